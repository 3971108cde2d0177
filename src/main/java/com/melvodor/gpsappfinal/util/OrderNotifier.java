/*
 * Turns an incoming order JSON string into a notification and a sticky event, and schedules the
 * timeout that follows. handleNewOrder calls showNewOrder, which parses the JSON into an Order
 * with readOrder, queues an OrderPushReceivedJob when parsing succeeds, then always posts the
 * notification and the OrderInfo event through showOrderNotification. handleNewOrder then posts a
 * NotificationTimeoutTask for 30 seconds later. The order's "id" field is the notification id,
 * which ties the notification, its PendingIntent and the timeout together.
 */
package com.melvodor.gpsappfinal.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.melvodor.gpsappfinal.MyApplication;
import com.melvodor.gpsappfinal.NewOrder;
import com.melvodor.gpsappfinal.Order;
import com.melvodor.gpsappfinal.R;
import com.melvodor.gpsappfinal.events.OrderInfo;
import com.melvodor.gpsappfinal.jobs.OrderPushReceivedJob;
import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderNotifier {

    public static void handleNewOrder(Context context, String orderJson) {
        SharedPreferences preferences = context.getSharedPreferences(PreferenceKeys.loginDataPrefName, Context.MODE_PRIVATE);
        OrderInfo orderInfo = showNewOrder(context, orderJson);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Milliseconds, so the timeout task runs 30 s after posting.
        int notifyTime = 30000;

        // Posted on the main looper, since a socket event arrives on a thread without one.
        new Handler(Looper.getMainLooper()).postDelayed(new NotificationTimeoutTask(notificationManager, orderInfo.getOrderId(), preferences, orderInfo.getOrder()), notifyTime);
    }

    /**
     * Parses the order, acknowledges it and shows its notification; returns the OrderInfo posted.
     */
    public static OrderInfo showNewOrder(Context context, String orderJson) {
        Order order = new Order();
        SharedPreferences preferences = context.getSharedPreferences(PreferenceKeys.loginDataPrefName, Context.MODE_PRIVATE);

        try {
            JSONObject jsonObject = new JSONObject(orderJson);
            readOrder(jsonObject, order);
            // Queued only when every field parsed.
            MyApplication.jobManager.addJobInBackground(new OrderPushReceivedJob(preferences.getString("dbid", null), order.getOrderNumber()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return showOrderNotification(orderJson, order, preferences.getString("dbid", null), context);
    }

    /**
     * Reads the order's JSON keys into the order, field by field, so a failure keeps those set
     * before it.
     */
    public static void readOrder(JSONObject jsonObject, Order order) throws JSONException {
        // Each getString throws JSONException when its key is absent, which stops reading at that
        // field.
        order.setVehicleType(jsonObject.getString("drop_address"));
        order.setDropCity(jsonObject.getString("customer_name"));
        order.setCustomerPhone(jsonObject.getString("drop_google_address"));
        order.setPickupCity(jsonObject.getString("client_name") + ", " + jsonObject.getString("pickup_address") + ", " + jsonObject.getString("pickup_google_address"));
        order.setPaymentMode(jsonObject.getString("bill_amount"));
        order.setCustomerName(jsonObject.getString("customer_phone"));
        order.setPickupLatitude(jsonObject.getString("drop_latitude"));
        order.setPickupLongitude(jsonObject.getString("drop_longitude"));
        order.setDestLatitude(jsonObject.getString("pickup_latitude"));
        order.setDestLongitude(jsonObject.getString("pickup_longitude"));
        order.setDropAddress(jsonObject.getString("order_ref_id"));
        // scheduled_pickup must contain a space followed by a time whose first two characters are
        // the 24-hour hour; otherwise indexing or parseInt throws, and showNewOrder's catch
        // handles it.
        String[] times = jsonObject.getString("scheduled_pickup").split(" ");
        int timeInt = Integer.parseInt(times[1].substring(0, 2));
        // Converts to 12-hour form and keeps the rest of the time: "14:30:00" becomes "02:30:00
        // P.M.", "12:05:00" stays "12:05:00 P.M.", and "00:15:00" becomes "12:15:00 A.M.".
        if (timeInt >= 12) {
            if (timeInt > 12) timeInt = timeInt - 12;
            order.setBookingTime(String.format(Locale.ENGLISH, "%02d", timeInt) + times[1].substring(2) + " P.M.");
        } else {
            if (timeInt == 0) timeInt = 12;
            order.setBookingTime(String.format(Locale.ENGLISH, "%02d", timeInt) + times[1].substring(2) + " A.M.");

        }
        // Set last, so any earlier failure leaves the order without a number.
        order.setOrderNumber(jsonObject.getString("id"));
    }

    /**
     * Parses the JSON a second time only for its "id"; if that fails the notification id stays 0,
     * so all such orders share id 0.
     */
    private static OrderInfo showOrderNotification(String notificationJson, Order order, String dbId, Context context) {

        int notificationId = 0;
        try {
            JSONObject jsonObject = new JSONObject(notificationJson);
            notificationId = Integer.parseInt(jsonObject.getString("id"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(context, NewOrder.class);
        intent.putExtra("dbid", dbId);
        intent.putExtra("new_order", order);
        intent.putExtra("play", 0);
        intent.putExtra("notifyId", notificationId);
        // The notification id is also the request code, so each order gets its own PendingIntent;
        // FLAG_UPDATE_CURRENT replaces the extras when an id repeats.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Off/on durations in ms starting with a 0 ms delay: four 500 ms buzzes separated by 200
        // ms pauses.
        long[] pattern = {0, 500, 200, 500, 200, 500, 200, 500, 200};
        Notification notification = new Notification.Builder(context)
                .setContentTitle("New Order")
                .setContentText("Accept/Decline")
                .setSmallIcon(R.drawable.melvodor)
                .setContentIntent(pendingIntent)
                .setVibrate(pattern)
                .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.order_tone)).build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Auto-cancel removes the notification when it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationId, notification);

        OrderInfo orderInfo = new OrderInfo(notificationId, order, 0);
        // Sticky, so a subscriber that registers after this post still receives the latest
        // OrderInfo.
        EventBus.getDefault().postSticky(orderInfo);
        return orderInfo;
    }

    /**
     * Builds the time in the fixed GMT+5:30 zone with %20, the URL-encoded space, between date and
     * time. Only the month is zero-padded: month 3, day 7 at 9:05:04 gives "-03-7%209:5:4" after
     * the year.
     */
    static String getCurrentTimestamp() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
        int month = calendar.get(Calendar.MONTH) + 1;
        String timestampText = "";
        if (month >= 10) {
            timestampText = calendar.get(Calendar.YEAR) + "-" + month + "-" + calendar.get(Calendar.DATE) + "%20" + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
        } else {
            timestampText = calendar.get(Calendar.YEAR) + "-0" + month + "-" + calendar.get(Calendar.DATE) + "%20" + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);

        }

        return timestampText;
    }

}

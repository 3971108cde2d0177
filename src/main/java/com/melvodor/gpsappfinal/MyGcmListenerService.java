/*
 * Shows each pushed message as a new order notification through OrderNotifier, and reads back the
 * order id and order. It then schedules a NotificationAckRunnable on the main thread 30000 ms
 * later, with the notification manager, that id and that order. The runnable receives this
 * service, so it can reach loginPrefs and formatTimestamp.
 */
package com.melvodor.gpsappfinal;

import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.gcm.GcmListenerService;
import com.melvodor.gpsappfinal.events.OrderInfo;
import com.melvodor.gpsappfinal.util.OrderNotifier;
import com.melvodor.gpsappfinal.util.PreferenceKeys;
import com.melvodor.gpsappfinal.util.TimestampFormatter;

/**
 * A pushed order, the same JSON as the socket's under "message", becomes an order notification
 * that is answered as timed out after 30 s.
 */
public class MyGcmListenerService extends GcmListenerService {
    SharedPreferences loginPrefs;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Read again on every message, before the runnable that holds this service is scheduled.
        loginPrefs = getSharedPreferences(PreferenceKeys.loginDataPrefName, MODE_PRIVATE);
        OrderInfo orderInfo = OrderNotifier.showNewOrder(this, data.getString("message"));
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        new Handler(Looper.getMainLooper()).postDelayed(new NotificationAckRunnable(this,
                notificationManager, orderInfo.getOrderId(), orderInfo.getOrder()), 30000);
    }

    String formatTimestamp() {
        return TimestampFormatter.formatTimestamp();
    }
}

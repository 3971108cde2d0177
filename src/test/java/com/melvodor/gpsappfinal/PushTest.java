/*
 * Tests the path of a new order from the backend to the driver's phone and back. The order arrives
 * either as a socket.io event picked up by SocketIOService or as a GCM start of
 * MyGcmListenerService, and is posted as a notification whose id is the order's id read as an int.
 * Each test then checks what the driver's answer, or the lack of one, leaves in backend.orders.
 * Opening NewOrder replays the notification's saved content intent, and timeouts are driven by
 * idling the paused main looper.
 */
package com.melvodor.gpsappfinal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.melvodor.gpsappfinal.service.SocketIOService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

public class PushTest extends AppTest {

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Sends the order as a GCM message to MyGcmListenerService; returns the order's id. */
    static String gcmPush(String pickup) throws Exception {
        // The order is registered through /admin/neworder before the push, and the call's message
        // is taken as the id; that same id is then added to the JSON sent as the push payload.
        JSONObject order = orderJson(pickup, "120");
        String id = call("/admin/neworder", order.toString()).getString("message");
        // The "from" extra and the message extra become the sender and data bundle that
        // onMessageReceived receives from onStartCommand.
        Intent message = new Intent(RuntimeEnvironment.getApplication(), MyGcmListenerService.class)
                .putExtra("from", "gcm").putExtra("message", order.put("id", id).toString());
        Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
        return id;
    }

    /** Opens NewOrder as the order's notification does. */
    static NewOrder openFromNotification(String id) {
        // Notifications are looked up by the order id parsed as an int, so an id that is not
        // numeric would throw NumberFormatException here.
        Notification notification = shadowOf(notifications()).getNotification(Integer.parseInt(id));
        // The shadow hands back the Intent wrapped by the PendingIntent, extras included, so
        // NewOrder starts with the same order the notification carries.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        // setup() runs the activity through create, start and resume, so its fields such as
        // currentOrder are filled before a test reads them.
        return Robolectric.buildActivity(NewOrder.class, intent).setup().get();
    }

    /** What the driver answered to the order, as the stand-in keeps it; empty until then. */
    static Map<?, ?> answer(String id, String dbId) {
        // answers is keyed by driver id and does not exist before the first answer; an empty map
        // stands in for both cases, so callers polling get("flag") never meet null.
        Map<?, ?> answers = (Map<?, ?>) backend.orders.get(id).get("answers");
        return answers == null || answers.get(dbId) == null ? Map.of() : (Map<?, ?>) answers.get(dbId);
    }

    /** 30 s after the notification it goes, and the order is answered as timed out. */
    static void timesOut(String id, String dbId) {
        // A positive next task time means something is scheduled on the main looper, so the
        // timeout has been posted and the idling below counts from it.
        waitFor(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        // 29 s is just short of the 30 s window, so the notification must still be present; the
        // extra second then crosses it and it must be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertNotNull(shadowOf(notifications()).getNotification(Integer.parseInt(id)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(notifications()).getNotification(Integer.parseInt(id)));
        // A flag of "1" in the driver's answer is what marks a timeout, as opposed to a plain
        // decline.
        waitFor(() -> "1".equals(answer(id, dbId).get("flag")));
    }

    @Test
    public void socketPushNotifiesThenTimesOut() throws Exception {
        loginAs("1");
        ServiceController<SocketIOService> service = Robolectric.buildService(SocketIOService.class).create();
        waitFor(() -> !backend.socket.getAllClients().isEmpty());
        String id = newOrder("3 Socket St", "150");
        // The "received" key shows the app reported receipt of the order; only then is the service
        // destroyed and its socket client awaited to go.
        waitFor(() -> backend.orders.get(id).containsKey("received"));
        service.destroy();
        waitFor(() -> backend.socket.getAllClients().isEmpty());

        // The notification is posted asynchronously after the socket event, so the test waits for
        // it before reading its title and intent.
        waitFor(() -> shadowOf(notifications()).getNotification(Integer.parseInt(id)) != null);
        Notification notification = shadowOf(notifications()).getNotification(Integer.parseInt(id));
        assertEquals("New Order", shadowOf(notification).getContentTitle().toString());
        assertEquals(NewOrder.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        timesOut(id, "1");
    }

    @Test
    public void gcmPushNotifiesThenTimesOut() throws Exception {
        loginAs("1");
        String id = gcmPush("4 Gcm St");
        assertEquals("02:30:00 P.M.", openFromNotification(id).currentOrder.getBookingTime());
        waitFor(() -> backend.orders.get(id).containsKey("received"));
        timesOut(id, "1");
    }

    @Test
    public void acceptGivesTheDriverTheOrder() throws Exception {
        loginAs("2");
        String id = gcmPush("5 Accept St");
        NewOrder screen = openFromNotification(id);
        // Cancelling the notification and finishing the screen are checked at once, while the
        // backend's status changes asynchronously and is polled.
        screen.findViewById(R.id.accept).performClick();

        assertNull(shadowOf(notifications()).getNotification(Integer.parseInt(id)));
        assertTrue(screen.isFinishing());
        waitFor(() -> "accepted".equals(backend.orders.get(id).get("status")));
        assertEquals("2", backend.orders.get(id).get("driver"));
    }

    @Test
    public void declineTellsTheMainScreen() throws Exception {
        // Starts the main screen as driver 3 rather than only logging in, since the decline is
        // expected to show there as a toast.
        MainActivityTest.start("3");
        String id = gcmPush("6 Decline St");
        openFromNotification(id).findViewById(R.id.decline).performClick();

        waitFor(() -> "Order declined".equals(ShadowToast.getTextOfLatestToast()));
        // The declining driver's answer records accepted as "false", and the order is left without
        // a driver.
        waitFor(() -> "false".equals(answer(id, "3").get("accepted")));
        assertNull(backend.orders.get(id).get("driver"));
    }
}

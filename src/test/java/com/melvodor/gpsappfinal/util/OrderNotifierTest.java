/*
 * Tests OrderNotifier under Robolectric. readOrder is checked for turning a scheduled pickup into
 * a twelve-hour booking time, and handleNewOrder for still posting a notification when the order
 * JSON lacks most fields. Two current-timestamp formatters are checked for how they pad the date.
 * pickupTime builds an order with orderJson, replaces scheduled_pickup and reads back
 * getBookingTime.
 */
package com.melvodor.gpsappfinal.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.melvodor.gpsappfinal.AppTest;
import com.melvodor.gpsappfinal.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class OrderNotifierTest {

    static String pickupTime(String scheduled) throws Exception {
        Order order = new Order();
        OrderNotifier.readOrder(AppTest.orderJson("1 Time St", "10").put("scheduled_pickup", scheduled).put("id", "1"), order);
        return order.getBookingTime();
    }

    @Test
    public void pickupTimeIsShownOnTheTwelveHourClock() throws Exception {
        // Hour 00 becomes 12 A.M. and noon stays 12 P.M.; 14:30 becomes 02:30 P.M., with the hour
        // padded to two digits.
        assertEquals("12:10:00 A.M.", pickupTime("2026-12-15 00:10:00"));
        assertEquals("09:05:00 A.M.", pickupTime("2026-12-15 09:05:00"));
        assertEquals("12:15:00 P.M.", pickupTime("2026-12-15 12:15:00"));
        assertEquals("02:30:00 P.M.", pickupTime("2026-12-15 14:30:00"));
        assertEquals("11:45:00 P.M.", pickupTime("2026-12-15 23:45:00"));
    }

    @Test
    public void anOrderThatDoesNotParseIsStillNotified() {
        Context context = RuntimeEnvironment.getApplication();
        // Only id and drop_address are given; the notification must still be posted under id 77.
        OrderNotifier.handleNewOrder(context, "{\"id\":\"77\",\"drop_address\":\"7 Lake Road\"}");
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(77);
        Order shown = (Order) shadowOf(notification.contentIntent).getSavedIntent().getSerializableExtra("new_order");
        // The drop address is expected as the shown order's vehicle type, and the missing order
        // number stays null.
        assertEquals("7 Lake Road", shown.getVehicleType());
        assertNull(shown.getOrderNumber());
    }

    @Test
    public void bothTimestampsPadTheMonthButOnlyOneTheDay() {
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
        // Calendar.MONTH counts from zero, hence the +1; December gives "-12-".
        String date = now.get(Calendar.YEAR) + String.format(Locale.ENGLISH, "-%02d-", now.get(Calendar.MONTH) + 1);
        // "%20" is matched literally between date and time, and each time field may have one or
        // two digits, so unpadded values such as 9 also match.
        String time = "%20\\d{1,2}:\\d{1,2}:\\d{1,2}";
        // TimestampFormatter pads the day to two digits while getCurrentTimestamp does not: the
        // 5th gives "-12-05" against "-12-5".
        assertTrue(TimestampFormatter.formatTimestamp().matches(date + String.format(Locale.ENGLISH, "%02d", now.get(Calendar.DATE)) + time));
        assertTrue(OrderNotifier.getCurrentTimestamp().matches(date + now.get(Calendar.DATE) + time));
    }
}

/*
 * Runs once on the main thread, 30 seconds after OrderNotifier.handleNewOrder posts it for an
 * order. It removes that order's notification and queues an OrderResponseJob with the stored dbid,
 * the order and a timestamp from OrderNotifier.getCurrentTimestamp.
 */
package com.melvodor.gpsappfinal.util;

import android.app.NotificationManager;
import android.content.SharedPreferences;

import com.melvodor.gpsappfinal.MyApplication;
import com.melvodor.gpsappfinal.Order;
import com.melvodor.gpsappfinal.jobs.OrderResponseJob;
import de.greenrobot.event.EventBus;

final class NotificationTimeoutTask implements Runnable {
    final NotificationManager notificationManager;
    final int notificationId;
    final SharedPreferences preferences;
    final Order order;

    NotificationTimeoutTask(NotificationManager notificationManager, int notificationId, SharedPreferences preferences, Order order) {
        this.notificationManager = notificationManager;
        this.notificationId = notificationId;
        this.preferences = preferences;
        this.order = order;
    }

    @Override
    public void run() {
        // Cancelling an id whose notification is already gone has no effect.
        notificationManager.cancel(notificationId);
        String timestampText = OrderNotifier.getCurrentTimestamp();
        MyApplication.jobManager.addJobInBackground(new OrderResponseJob(preferences.getString("dbid", null), order, timestampText, false, 1));
        EventBus.getDefault().unregister(this);
    }
}

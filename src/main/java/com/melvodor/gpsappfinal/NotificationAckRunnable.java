/*
 * Runs follow-up work for an order notification. It cancels the notification by id, takes a
 * timestamp from the service's formatter, queues an OrderResponseJob for the order with the stored
 * driver id, and unregisters itself from the default EventBus.
 */
package com.melvodor.gpsappfinal;

import android.app.NotificationManager;

import com.melvodor.gpsappfinal.jobs.OrderResponseJob;

import de.greenrobot.event.EventBus;

class NotificationAckRunnable implements Runnable {
    final MyGcmListenerService service;
    final NotificationManager notificationManager;
    final int notificationId;
    final Order order;

    NotificationAckRunnable(MyGcmListenerService service, NotificationManager notificationManager, int notificationId, Order order) {
        this.service = service;
        this.notificationManager = notificationManager;
        this.notificationId = notificationId;
        this.order = order;
    }

    @Override
    public void run() {
        notificationManager.cancel(notificationId);
        String ts = service.formatTimestamp();
        // A missing "dbid" preference is passed on to the job as null.
        MyApplication.jobManager.addJobInBackground(new OrderResponseJob(service.loginPrefs.getString("dbid", null),
                order, ts, false, 1));
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Handles the accept button on a new order. It removes the order's notification, queues an
 * accepting response job with a fresh timestamp, and closes the order screen.
 */
package com.melvodor.gpsappfinal;

import android.view.View;

import com.melvodor.gpsappfinal.jobs.OrderResponseJob;

class AcceptOrderListener implements View.OnClickListener {

    final NewOrder order;

    AcceptOrderListener(NewOrder order) {
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        order.notificationManager.cancel(order.notifyId);
        // Stored on the order first, so the response job built below receives the same timestamp.
        order.timestamp = order.formatTimestamp();
        MyApplication.jobManager.addJobInBackground(new OrderResponseJob(order.dbId, NewOrder.currentOrder, order.timestamp, true, 0));
        // Finishes the most recently created NewOrder, reached through the static instance rather
        // than through the order field.
        NewOrder.instance.finish();
    }
}

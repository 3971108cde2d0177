/*
 * Handles the decline button on a new order. The notification is removed, a response job with
 * accepted set to false is queued, and the list screen is told to reload.
 */
package com.melvodor.gpsappfinal;

import android.view.View;

import com.melvodor.gpsappfinal.events.ClearDataEvent;
import com.melvodor.gpsappfinal.jobs.OrderResponseJob;

import de.greenrobot.event.EventBus;

class DeclineOrderListener implements View.OnClickListener {

    final NewOrder order;

    DeclineOrderListener(NewOrder order) {
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        order.notificationManager.cancel(order.notifyId);
        order.timestamp = order.formatTimestamp();
        // Same steps as the accept listener, but the job gets false, and a ClearDataEvent is
        // posted before the screen closes.
        MyApplication.jobManager.addJobInBackground(new OrderResponseJob(order.dbId, NewOrder.currentOrder, order.timestamp, false, 0));
        // While MainActivity is registered (between its onStart and onStop), this event makes it
        // show "Order declined" and fetch the orders again.
        EventBus.getDefault().post(new ClearDataEvent());
        NewOrder.instance.finish();
    }
}

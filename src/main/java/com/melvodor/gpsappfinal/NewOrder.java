/*
 * Reads the order, driver id and notification id from the launching intent. It shows the order's
 * details and gives the accept and decline buttons listeners that send the answer. Those listeners
 * reach this screen's notificationManager, notifyId, dbId and timestamp, and use the statics
 * instance and currentOrder.
 */
package com.melvodor.gpsappfinal;

import android.app.NotificationManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

import com.melvodor.gpsappfinal.util.TimestampFormatter;

/**
 * Opened from a new order's notification: shows the order and sends the driver's answer.
 */
public class NewOrder extends ActionBarActivity {
    /**
     * The most recently created screen; both listeners finish this one.
     */
    static NewOrder instance;
    /**
     * Static, and read by both listeners when they queue OrderResponseJob.
     */
    static Order currentOrder;

    NotificationManager notificationManager;
    int notifyId;
    String dbId;
    /**
     * Written by a listener just before its job is queued.
     */
    String timestamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order);
        instance = this;
        currentOrder = (Order) getIntent().getSerializableExtra("new_order");
        dbId = getIntent().getStringExtra("dbid");
        // Defaults to 0 when the extra is missing.
        notifyId = getIntent().getIntExtra("notifyId", 0);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        ((TextView) findViewById(R.id.order_details)).setText("Pickup: " + currentOrder.getPickupCity()
                + "\nPickup by " + currentOrder.getBookingTime()
                + "\nCustomer Name: " + currentOrder.getDropCity()
                + "\nFull Address: " + currentOrder.getVehicleType()
                + "\nAmount: Rs. " + currentOrder.getPaymentMode());
        findViewById(R.id.accept).setOnClickListener(new AcceptOrderListener(this));
        findViewById(R.id.decline).setOnClickListener(new DeclineOrderListener(this));
    }

    String formatTimestamp() {
        return TimestampFormatter.formatTimestamp();
    }
}

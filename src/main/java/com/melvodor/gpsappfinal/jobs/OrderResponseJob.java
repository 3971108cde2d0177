/*
 * Sends the driver's accept or decline answer for an order. It then posts the server's "message"
 * as an OrderMessageEvent carrying the order and the answer, whatever the response status.
 */
package com.melvodor.gpsappfinal.jobs;

import com.melvodor.gpsappfinal.Order;
import com.melvodor.gpsappfinal.events.OrderMessageEvent;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class OrderResponseJob extends ServerJob {
    final String dbId, timestamp;
    final Order order;
    final boolean accepted;
    final int flag;

    public OrderResponseJob(String dbId, Order order, String timestamp, boolean accepted, int flag) {
        this.dbId = dbId;
        this.order = order;
        this.timestamp = timestamp;
        this.accepted = accepted;
        this.flag = flag;
    }

    @Override
    public void onRun() throws Throwable {
        // The timestamp comes ready for the URL, its space written as %20.
        JSONObject json = post("orderresponse", "dbid=" + dbId + "&oid=" + order.getOrderNumber()
                + "&time=" + timestamp + "&accepted=" + accepted + "&flag=" + flag);
        // A reply without "message" throws here, and then no event is posted.
        EventBus.getDefault().post(new OrderMessageEvent(order, json.getString("message"), accepted));
    }
}

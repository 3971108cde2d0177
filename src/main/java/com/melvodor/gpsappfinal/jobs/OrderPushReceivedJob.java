/*
 * Tells the server that the order with this number reached the device, for this driver id.
 */
package com.melvodor.gpsappfinal.jobs;

public class OrderPushReceivedJob extends ServerJob {
    final String dbId, orderNumber;

    public OrderPushReceivedJob(String dbId, String orderNumber) {
        this.dbId = dbId;
        this.orderNumber = orderNumber;
    }

    @Override
    public void onRun() throws Throwable {
        post("orderreceived", "dbid=" + dbId + "&oid=" + orderNumber);
    }
}

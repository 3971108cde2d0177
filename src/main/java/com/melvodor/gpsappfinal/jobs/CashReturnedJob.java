/*
 * Tells the server that cash was returned for the pickup. The id is sent as is and the pickup
 * URL-encoded.
 */
package com.melvodor.gpsappfinal.jobs;

public class CashReturnedJob extends ServerJob {
    final String dbId, pickup;

    public CashReturnedJob(String dbId, String pickup) {
        this.dbId = dbId;
        this.pickup = pickup;
    }

    @Override
    public void onRun() throws Throwable {
        post("cashreturned", "dbid=" + dbId + "&pickup=" + encode(pickup));
    }
}

/*
 * Posts an empty body to the complete URL the caller gives, not one built on the server base. The
 * reply must still parse as JSON.
 */
package com.melvodor.gpsappfinal.jobs;

import com.melvodor.gpsappfinal.Order;

import org.apache.http.entity.StringEntity;

public class DeliveryReportJob extends ServerJob {
    final Order order;
    final String url;
    final int position;

    public DeliveryReportJob(Order order, String url, int position) {
        this.order = order;
        this.url = url;
        this.position = position;
    }

    @Override
    public void onRun() throws Throwable {
        send(url, new StringEntity(""));
    }
}

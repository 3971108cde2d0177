/*
 * Sends the delivery feedback as one POST whose query holds the driver id, the order number and
 * the text fields.
 */
package com.melvodor.gpsappfinal.jobs;

import com.melvodor.gpsappfinal.Order;

import java.io.File;

public class FeedbackJob extends ServerJob {
    final String dbId, comment, rating, signaturePath, note, extraNote, receivedBy;
    final Order order;

    public FeedbackJob(String dbId, Order order, String comment, String rating, String signaturePath, String note, String extraNote, String receivedBy) {
        this.dbId = dbId;
        this.order = order;
        this.comment = comment;
        this.rating = rating;
        this.signaturePath = signaturePath;
        this.note = note;
        this.extraNote = extraNote;
        this.receivedBy = receivedBy;
    }

    @Override
    public void onRun() throws Throwable {
        // The signature goes by its file name; there is none until the customer has signed.
        String signature = signaturePath == null ? "" : new File(signaturePath).getName();
        // Text fields are URL-encoded, so a null one arrives as "null" and "Left at door" as
        // "Left+at+door". dbId and rating go unencoded.
        post("feedback", "dbid=" + dbId + "&oid=" + order.getOrderNumber() + "&comment=" + encode(comment)
                + "&rating=" + rating + "&note=" + encode(note) + "&extra_note=" + encode(extraNote)
                + "&received_by=" + encode(receivedBy) + "&signature=" + encode(signature));
    }
}

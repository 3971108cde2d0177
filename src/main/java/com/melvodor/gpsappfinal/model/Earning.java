/*
 * Holds one earning as two strings, an order reference id and a payout, set by the constructor and
 * changeable through plain getters and setters.
 */
package com.melvodor.gpsappfinal.model;

public class Earning {
    String order_ref_id;
    String payout;

    public String getOrder_ref_id() {
        return order_ref_id;
    }

    public void setOrder_ref_id(String order_ref_id) {
        this.order_ref_id = order_ref_id;
    }

    public String getPayout() {
        return payout;
    }

    public void setPayout(String payout) {
        this.payout = payout;
    }

    public Earning(String order_ref_id, String payout) {
        this.order_ref_id = order_ref_id;
        this.payout = payout;

    }
}

/*
 * Reports whether fetching orders succeeded. The one-argument constructor leaves orders null, so
 * getOrders returns null for results built that way.
 */
package com.melvodor.gpsappfinal.events;

import com.melvodor.gpsappfinal.Order;

public class OrdersResult {
    boolean success;

    public boolean getSuccess() {
        return success;
    }

    Order[] orders;

    public OrdersResult(boolean success) {
        this.success = success;
    }

    public Order[] getOrders() {
        return orders;
    }

    public OrdersResult(boolean success, Order[] orders) {
        this.success = success;
        this.orders = orders;
    }
}

/*
 * Bundles an Order with an order id and a quantity. The constructor sets all three once, and
 * afterwards they are read through the getters.
 */
package com.melvodor.gpsappfinal.events;

import com.melvodor.gpsappfinal.Order;

public class OrderInfo {
    int orderId;
    Order order;
    int quantity;

    public int getOrderId() {
        return orderId;
    }

    public Order getOrder() {
        return order;
    }

    public int getQuantity() {
        return quantity;
    }

    public OrderInfo(int orderId, Order order, int quantity) {
        this.orderId = orderId;
        this.quantity = quantity;
        this.order = order;
    }
}

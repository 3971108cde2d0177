package com.melvodor.gpsappfinal.service;

import b.b.c.b_2;

import com.melvodor.gpsappfinal.util.OrderNotifier;

/**
 * The first argument must be the order JSON as a String, or the cast throws ClassCastException.
 */
class SocketOrderListener implements b_2 {
    final SocketIOService service;

    SocketOrderListener(SocketIOService service) {
        this.service = service;
    }

    @Override
    public void a(Object... args) {
        OrderNotifier.handleNewOrder(service,(String) args[0]);
    }
}

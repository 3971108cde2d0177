/*
 * Bridges socket events to OrderNotifier: the first event argument, cast to String, is the order
 * JSON, and the service serves as the Context.
 */
package com.melvodor.gpsappfinal.service;

import io.socket.emitter.Emitter;

import com.melvodor.gpsappfinal.util.OrderNotifier;

class SocketOrderListener implements Emitter.Listener {
    final SocketIOService service;

    SocketOrderListener(SocketIOService service) {
        this.service = service;
    }

    @Override
    public void call(Object... args) {
        OrderNotifier.handleNewOrder(service,(String) args[0]);
    }
}

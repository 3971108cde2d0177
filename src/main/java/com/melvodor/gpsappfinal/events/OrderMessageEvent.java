/*
 * Carries an Order, a message and a boxed confirmed flag. Only the message has a getter, so code
 * outside this package can read only the message.
 */
package com.melvodor.gpsappfinal.events;

import com.melvodor.gpsappfinal.Order;

public class OrderMessageEvent {
    Order order;
    String message;
    Boolean confirmed;
    public OrderMessageEvent(Order order,String message,Boolean confirmed){
        this.order=order;
        this.message=message;
        this.confirmed=confirmed;
    }

    public String getMessage() {
        return message;
    }
}

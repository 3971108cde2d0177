/*
 * Holds a boxed success flag and a message; with no constructor both start null.
 */
package com.melvodor.gpsappfinal.events;

public class ResultEvent {
    Boolean success;
    String message;


    public Boolean getSuccess() {
        return success;
    }


    public String getMessage() {
        return message;
    }


}

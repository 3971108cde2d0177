/*
 * Wraps a single String of text, set once at construction.
 */
package com.melvodor.gpsappfinal.events;

public class TextEvent {
    String text;

    public TextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

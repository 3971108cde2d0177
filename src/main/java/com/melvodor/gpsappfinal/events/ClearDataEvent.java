/*
 * Marker event with no fields; its type alone is the message.
 */
package com.melvodor.gpsappfinal.events;

public class ClearDataEvent {
}

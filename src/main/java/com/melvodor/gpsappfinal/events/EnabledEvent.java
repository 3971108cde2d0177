/*
 * Holds one enabled flag; with no constructor it starts false.
 */
package com.melvodor.gpsappfinal.events;

public class EnabledEvent {
    boolean enabled;

    public boolean getEnabled() {
        return enabled;
    }
}

/*
 * Wraps one boxed Boolean flag, which may be null.
 */
package com.melvodor.gpsappfinal.events;

public class FlagEvent {
    Boolean flag;
    public FlagEvent(Boolean flag){
        this.flag=flag;
    }

    public Boolean getFlag() {
        return flag;
    }
}

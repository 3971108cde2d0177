/*
 * Carries the remaining credits as a String, which EarningsActivity puts straight into a TextView.
 */
package com.melvodor.gpsappfinal.events;

public class RemainingCreditsEvent {
    String remainingCredits;

    public RemainingCreditsEvent(String remainingCredits) {
        this.remainingCredits = remainingCredits;
    }

    public String getRemainingCredits() {
        return remainingCredits;
    }
}

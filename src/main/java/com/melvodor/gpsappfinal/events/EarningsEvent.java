/*
 * Carries a list of Earning rows, which EarningsActivity copies into its own adapter list.
 */
package com.melvodor.gpsappfinal.events;

import com.melvodor.gpsappfinal.model.Earning;

import java.util.ArrayList;

public class EarningsEvent {
    ArrayList<Earning> earnings = new ArrayList<>();

    public EarningsEvent(ArrayList<Earning> earnings) {
        this.earnings = earnings;
    }

    public ArrayList<Earning> getEarnings() {
        return earnings;
    }
}

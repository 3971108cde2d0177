/*
 * Keeps feedback.receivedBy in step with the receiver spinner. Each selection stores the selected
 * item's text, and a cleared selection falls back to "Self".
 */
package com.melvodor.gpsappfinal;

import android.view.View;
import android.widget.AdapterView;

public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final Feedback feedback;

    public SpinnerSelectionListener(Feedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        feedback.receivedBy = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        feedback.receivedBy = "Self";
    }
}

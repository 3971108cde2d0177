/*
 * Opens the Signature screen for the feedback's order. Feedback is not finished, so closing
 * Signature returns to it.
 */
package com.melvodor.gpsappfinal;

import android.content.Intent;
import android.view.View;

class OpenSignatureListener implements View.OnClickListener {
    final Feedback feedback;

    OpenSignatureListener(Feedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(feedback, Signature.class);
        intent.putExtra("order", feedback.order);

        feedback.startActivity(intent);
    }
}

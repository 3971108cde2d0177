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
        Intent intent1 = new Intent(feedback, Signature.class);
        intent1.putExtra("order", feedback.order);

        feedback.startActivity(intent1);
    }
}

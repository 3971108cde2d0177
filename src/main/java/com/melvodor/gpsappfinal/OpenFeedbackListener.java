/*
 * Moves from the Calculator screen to Feedback, passing the current order as the "order" extra.
 * Calculator is then finished, so back does not return to it.
 */
package com.melvodor.gpsappfinal;

import android.content.Intent;
import android.view.View;

class OpenFeedbackListener implements View.OnClickListener {
    final Calculator calculator;

    OpenFeedbackListener(Calculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(calculator, Feedback.class);
        intent.putExtra("order", calculator.order);

        calculator.startActivity(intent);
        calculator.finish();
    }
}

/*
 * Screen that reads the order from the "order" extra and gives its feedback button a listener. The
 * listener receives this activity, and through it the order.
 */
package com.melvodor.gpsappfinal;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

public class Calculator extends ActionBarActivity {
    Order order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        order = (Order) getIntent().getSerializableExtra("order");
        findViewById(R.id.feedback).setOnClickListener(new OpenFeedbackListener(this));
    }
}

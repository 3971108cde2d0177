/*
 * The signature is drawn on a MainDrawingView. Its drawing cache is turned on before the Save
 * button gets SaveSignatureListener, which receives this activity and, through it, the view and
 * the order.
 */
package com.melvodor.gpsappfinal;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * The customer signs for the order; Save writes the signature for the feedback to send.
 */
public class Signature extends ActionBarActivity {
    MainDrawingView drawingView;
    Order order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        // The order arrives as a serializable "order" extra.
        order = (Order) getIntent().getSerializableExtra("order");
        drawingView = (MainDrawingView) findViewById(R.id.signature_view);
        // SaveSignatureListener saves the drawing cache.
        drawingView.setDrawingCacheEnabled(true);
        findViewById(R.id.save).setOnClickListener(new SaveSignatureListener(this));
    }
}

/*
 * Collects delivery feedback for the order in the "order" extra. The spinner, signature, photo and
 * submit buttons each get a listener that holds this activity and reads or writes its fields. A
 * photo taken here is processed and uploaded in the background once the camera reports success.
 */
package com.melvodor.gpsappfinal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;

import com.melvodor.gpsappfinal.jobs.ImageProcessJob;
import com.melvodor.gpsappfinal.util.PreferenceKeys;

import java.io.File;

/**
 * The delivered order's feedback: comment, notes, rating, who received it, a signature and a photo.
 */
public class Feedback extends ActionBarActivity {
    /**
     * Request code matched in onActivityResult. It differs from MainActivity's bill code, so each
     * screen answers only its own capture.
     */
    static final int PHOTO_REQUEST = 1343;

    /**
     * Static, so it outlives this activity; it is null until a signature path is stored.
     */
    static String signaturePath;

    EditText noteField, extraNoteField, commentField;
    RatingBar ratingBar;
    String note, extraNote, rating, comment, receivedBy;
    String safeComment = "";
    /**
     * The logged-in driver's id from the login preferences, or null if none was saved.
     */
    String dbId;
    Order order;
    /**
     * Must point at the camera's file before the result arrives, because the upload job reads it
     * then.
     */
    File capturedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        order = (Order) getIntent().getSerializableExtra("order");
        dbId = getSharedPreferences(PreferenceKeys.loginDataPrefName, MODE_PRIVATE).getString("dbid", null);
        noteField = (EditText) findViewById(R.id.note);
        extraNoteField = (EditText) findViewById(R.id.extra_note);
        commentField = (EditText) findViewById(R.id.comment);
        ratingBar = (RatingBar) findViewById(R.id.rating);
        ((Spinner) findViewById(R.id.received_by)).setOnItemSelectedListener(new SpinnerSelectionListener(this));
        findViewById(R.id.signature).setOnClickListener(new OpenSignatureListener(this));
        findViewById(R.id.photo).setOnClickListener(new PhotoCaptureListener(this));
        findViewById(R.id.submit).setOnClickListener(new SubmitFeedbackListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture uploads nothing. The order's drop address is sent as the job's
        // option and "option_delivery" as its type.
        if (requestCode == PHOTO_REQUEST && resultCode == RESULT_OK) {
            MyApplication.jobManager.addJobInBackground(new ImageProcessJob(capturedImage, order.getDropAddress(), "option_delivery"));
        }
    }
}

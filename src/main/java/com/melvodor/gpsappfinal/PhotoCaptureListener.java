package com.melvodor.gpsappfinal;

import android.view.View;

import com.melvodor.gpsappfinal.util.PhotoFileHelper;

class PhotoCaptureListener implements View.OnClickListener {
    final Feedback feedback;

    PhotoCaptureListener(Feedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public void onClick(View v) {
        PhotoFileHelper captureHelper = new PhotoFileHelper();
        feedback.capturedImage = captureHelper.captureImage(feedback, 1343);

    }
}

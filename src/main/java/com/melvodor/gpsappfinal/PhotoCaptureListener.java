/*
 * Starts a camera capture through PhotoFileHelper with Feedback.PHOTO_REQUEST as the request code,
 * and stores what captureImage returns in feedback.capturedImage.
 */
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
        feedback.capturedImage = new PhotoFileHelper().captureImage(feedback, Feedback.PHOTO_REQUEST);
    }
}

/*
 * Starts a camera capture for the bill photo and keeps the returned file on MainActivity.
 * MainActivity's onActivityResult matches BILL_PHOTO_REQUEST once the capture succeeds.
 */
package com.melvodor.gpsappfinal;

import android.view.View;

import com.melvodor.gpsappfinal.util.PhotoFileHelper;

class BillPhotoListener implements View.OnClickListener {
    final MainActivity activity;

    BillPhotoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.imageFile = new PhotoFileHelper().captureImage(activity, MainActivity.BILL_PHOTO_REQUEST);
    }
}

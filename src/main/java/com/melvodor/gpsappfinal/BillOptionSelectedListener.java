/*
 * Queues a background image-processing job when the user picks an entry in a single-choice bill
 * dialog. The job gets the activity's image file, the chosen position as text (the first entry
 * gives "0") and the tag "option_bill".
 */
package com.melvodor.gpsappfinal;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melvodor.gpsappfinal.jobs.ImageProcessJob;

class BillOptionSelectedListener implements MaterialDialog.ListCallbackSingleChoice {
    final MainActivity activity;

    BillOptionSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        MyApplication.jobManager.addJobInBackground(new ImageProcessJob(activity.imageFile, position + "", "option_bill"));
        return true;
    }
}

package com.melvodor.gpsappfinal;

import android.view.View;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.q;
import com.melvodor.gpsappfinal.jobs.ImageProcessJob;

class BillOptionSelectedListener implements q {
    final MainActivity activity;

    BillOptionSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(f dialog, View itemView, int position, CharSequence text) {
        MyApplication.jobManager.b(new ImageProcessJob(activity.imageFile, position + "", "option_bill"));
        return true;
    }
}

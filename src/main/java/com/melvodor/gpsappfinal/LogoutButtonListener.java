/*
 * On click, shows MainActivity's progress indicator and clears the application cache through
 * CacheHelper; it does not stop services or end the process.
 */
package com.melvodor.gpsappfinal;

import android.view.View;

import com.melvodor.gpsappfinal.util.CacheHelper;

class LogoutButtonListener implements View.OnClickListener {
    final MainActivity activity;

    LogoutButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showProgress();
        CacheHelper.clearCache(MyApplication.appContext);
    }
}

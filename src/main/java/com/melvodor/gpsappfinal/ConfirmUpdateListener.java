/*
 * Confirming the update dialog closes it, then opens this app's store page through a market URI
 * built from the package name of the task's activity.
 */
package com.melvodor.gpsappfinal;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ConfirmUpdateListener implements DialogInterface.OnClickListener {
    final CheckVersionTask task;

    ConfirmUpdateListener(CheckVersionTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        task.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + task.activity.getPackageName())));
    }
}

/*
 * Carries out sign-out after the user confirms. It closes the dialog, shows a "Please Wait"
 * progress dialog, stops the location and socket services, and then kills the app's own process.
 */
package com.melvodor.gpsappfinal;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;

import com.melvodor.gpsappfinal.service.LocationService;
import com.melvodor.gpsappfinal.service.SocketIOService;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    LogoutConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage(Html.fromHtml("<b>Please Wait</b><br/>Loading..."));
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.show();
        activity.stopService(new Intent(activity.getBaseContext(), LocationService.class));
        activity.stopService(new Intent(activity.getBaseContext(), SocketIOService.class));

        // Ends the process at once, so the progress dialog is shown only briefly and all in-memory
        // state, including static fields, is lost.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}

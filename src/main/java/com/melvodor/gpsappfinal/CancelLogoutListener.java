/*
 * Handles the negative button of the sign-out dialog by cancelling it, without stopping services
 * or ending the session.
 */
package com.melvodor.gpsappfinal;

import android.content.DialogInterface;

class CancelLogoutListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CancelLogoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

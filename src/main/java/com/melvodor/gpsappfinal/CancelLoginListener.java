/*
 * Handles "NO" on the login confirmation dialog by cancelling it, so the user stays on the login
 * screen.
 */
package com.melvodor.gpsappfinal;

import android.content.DialogInterface;

class CancelLoginListener implements DialogInterface.OnClickListener {
    final LoginTask task;

    CancelLoginListener(LoginTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

/*
 * Handles "NO" on the update prompt built by CheckVersionTask by cancelling the dialog; nothing
 * else happens.
 */
package com.melvodor.gpsappfinal;

import android.content.DialogInterface;

class CancelUpdateListener implements DialogInterface.OnClickListener {
    final CheckVersionTask task;

    CancelUpdateListener(CheckVersionTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

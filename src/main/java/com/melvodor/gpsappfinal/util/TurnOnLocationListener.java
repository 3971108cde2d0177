/*
 * Click handler for the GPS prompt's neutral button: it starts TurnOnLocationActivity from the
 * context the dialog was built with, ignoring which dialog and button fired.
 */
package com.melvodor.gpsappfinal.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.melvodor.gpsappfinal.activity.TurnOnLocationActivity;

final class TurnOnLocationListener implements DialogInterface.OnClickListener {
    final Context context;

    TurnOnLocationListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(context, TurnOnLocationActivity.class);
        context.startActivity(intent);
    }
}

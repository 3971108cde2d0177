/*
 * Click handler for the GPS prompt that opens the system location source settings screen with the
 * context the dialog was built from; the clicked dialog and button are ignored.
 */
package com.melvodor.gpsappfinal.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class LocationSettingsListener implements DialogInterface.OnClickListener {
    final Context context;

    LocationSettingsListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent callGPSSettingIntent = new Intent(
                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(callGPSSettingIntent);
    }
}

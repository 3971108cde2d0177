package com.melvodor.gpsappfinal.activity;

import android.content.IntentSender;
import android.support.annotation.NonNull;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

/**
 * Raw ResultCallback. onResult casts to LocationSettingsResult, so it fits only a PendingResult of
 * that type.
 */
class LocationSettingsCallback implements ResultCallback {
    final TurnOnLocationActivity activity;

    LocationSettingsCallback(TurnOnLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(@NonNull Result result) {
        // Any other Result type throws ClassCastException here.
        handleResult((LocationSettingsResult) result);
    }

    public void handleResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        // RESOLUTION_REQUIRED asks the user. SUCCESS and every other code end the activity.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied. But could be fixed by showing the user
                // a dialog.
                try {
                    //Show the dialog by calling startResolutionForResult(),
                    //and check the result in onActivityResult().
                    status.startResolutionForResult(activity, 1483);
                } catch (IntentSender.SendIntentException e) {
                    // Ignore the error.
                }
                break;
            default:
                activity.finish();
                break;
        }
    }
}

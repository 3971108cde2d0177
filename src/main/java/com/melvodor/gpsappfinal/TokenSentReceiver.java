/*
 * Dismisses the login screen's progress dialog whenever its registered broadcast arrives. It then
 * reads the sentTokenToServer flag from the default shared preferences, which defaults to false
 * when the key is absent.
 */
package com.melvodor.gpsappfinal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class TokenSentReceiver extends BroadcastReceiver {
    final LoginActivity activity;

    TokenSentReceiver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The activity's progressDialog must already exist when the broadcast arrives.
        activity.progressDialog.dismiss();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        boolean sentToken = sharedPreferences
                .getBoolean("sentTokenToServer", false);
        if (sentToken) {
        }
    }
}

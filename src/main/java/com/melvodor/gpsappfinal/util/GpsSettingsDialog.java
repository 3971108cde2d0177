/*
 * Checks whether the GPS provider is on and, while it is off, shows a prompt offering the system
 * location settings or an in-app screen to turn GPS on. The dialog and the context it was built
 * with are kept in static fields between calls, so repeated checks reuse one dialog;
 * checkGpsAndShowDialog dismisses and clears both once GPS is seen on.
 */
package com.melvodor.gpsappfinal.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;

import com.melvodor.gpsappfinal.MyApplication;

public class GpsSettingsDialog {
    private static Dialog gpsDialog=null;
    private static Context dialogContext=null;
    public GpsSettingsDialog(){

    }

    public static boolean isGpsEnabled() {
        // Uses the application context, so no caller context is needed; only the GPS provider is
        // tested, not network location.
        LocationManager manager = (LocationManager) MyApplication.appContext.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private static Dialog buildGpsDialog(Context context) {
        AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(context);
        dialogBuilder.setMessage("Please turn on location and gps");
        // Not cancelable, so back presses and outside taps do not close it.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("Location Settings",new LocationSettingsListener(context));
        dialogBuilder.setNeutralButton("Turn on GPS",new TurnOnLocationListener(context));
        return dialogBuilder.create();
    }

    /**
     * Returns true while GPS is off and the prompt is showing. The dialog is built with the caller's
     * context and reused by that caller until GPS is seen on; another caller gets its own.
     */
    public static boolean checkGpsAndShowDialog(Context context){
        boolean result=false;
        if(!isGpsEnabled()) {
            if(gpsDialog==null || dialogContext!=context) {
                gpsDialog = GpsSettingsDialog.buildGpsDialog(context);
                dialogContext = context;
            }
            gpsDialog.show();
            result=true;
        }
        else{
            if(gpsDialog!=null && gpsDialog.isShowing()){
                gpsDialog.dismiss();
            }
            gpsDialog=null;
            dialogContext=null;
            result=false;
        }
        return result;
    }
}

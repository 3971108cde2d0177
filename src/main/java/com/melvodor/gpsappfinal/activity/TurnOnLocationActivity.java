/*
 * Checks whether the device's location settings suit a high-accuracy request and, if they do not,
 * lets Play services ask the user to change them. onCreate builds and connects a GoogleApiClient
 * with LocationServices, then builds the request and sends the settings check at once.
 * LocationSettingsCallback either starts the resolution dialog with request code 1483 or finishes
 * the activity. The dialog's answer comes back through onActivityResult, and the client is
 * disconnected in onDestroy.
 */
package com.melvodor.gpsappfinal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

/**
 * Sets no layout. It runs a location settings check and finishes when no resolution is needed, or
 * once the resolution dialog returns, in every case.
 */
public class TurnOnLocationActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private GoogleApiClient apiClient;

    private LocationRequest locationRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        apiClient.connect();
        // Also starts the settings check, right after connect() returns rather than from
        // onConnected, which does nothing.
        createLocationRequest();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {

    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    protected void createLocationRequest() {
        locationRequest = new LocationRequest();
        // Both intervals are 10 * 1000 = 10000 ms: the request asks for an update every 10 seconds
        // and accepts none faster.
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(10 * 1000);
        //if displacement is less than 10 meter, onlocationchanged is not called
        locationRequest.setSmallestDisplacement(10f);
        // The settings check measures the device against this request, so this priority decides
        // which settings it asks for.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        checkLocationSettings(locationRequest);

    }

    void checkLocationSettings(LocationRequest locationRequest) {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());

        // The callback keeps this activity so that it can start the resolution dialog or finish
        // the activity.
        result.setResultCallback(new LocationSettingsCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Must match the request code that LocationSettingsCallback passes to
            // startResolutionForResult.
            case 1483:
                switch (resultCode) {
                    // Whether or not the user turned location on, the activity ends; the answer is
                    // only logged.
                    case Activity.RESULT_OK:
                        Log.d("google map fragment", "location turned on");
                        finish();
                        break;
                    case Activity.RESULT_CANCELED:
                        Log.d("google map fragment", "location not turned on");
                        finish();
                        break;
                    default:
                        finish();
                        break;
                }
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with connect() in onCreate.
        apiClient.disconnect();
        super.onDestroy();
    }
}

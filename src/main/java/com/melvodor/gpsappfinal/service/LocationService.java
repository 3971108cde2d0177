/*
 * Runs as a sticky foreground service that tracks the device through the fused location provider
 * and forwards each accepted fix. onStartCommand reads the time and distance limits from the login
 * preferences, builds two location requests and connects two API clients. Once both clients report
 * connected, onConnected subscribes this same listener through both of them, one request by
 * elapsed time and one by distance moved. onLocationChanged filters fixes by accuracy and by
 * implied speed, adds each step to a running distance kept in the distance preferences, and queues
 * a SaveCoordsJob with the coordinates. onDestroy removes both subscriptions before disconnecting
 * the clients.
 */
package com.melvodor.gpsappfinal.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.melvodor.gpsappfinal.MyApplication;
import com.melvodor.gpsappfinal.R;
import com.melvodor.gpsappfinal.jobs.SaveCoordsJob;
import com.melvodor.gpsappfinal.util.CacheHelper;
import com.melvodor.gpsappfinal.util.PreferenceKeys;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class LocationService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener{

    /**
     * Returned from every onStartCommand; START_STICKY asks the system to recreate the service
     * after it is killed.
     */
    int startMode;
    boolean allowRebind;
    /**
     * Each accepted step is added here and then written back to the distance preferences under
     * distanceKey.
     */
    private float totalDistance;
    /**
     * primaryClient carries the displacement request and secondaryClient the timed one; both are
     * rebuilt on every start.
     */
    GoogleApiClient primaryClient,secondaryClient;
    LocationRequest displacementRequest,timedRequest;
    SharedPreferences loginPrefs,distancePrefs;
    SharedPreferences.Editor distanceEditor;
    /**
     * Wall-clock time of the last accepted fix; 0 means none yet, which skips the speed check for
     * the first fix.
     */
    long lastUpdateTime=0L;
    /**
     * Set together with lastUpdateTime on every accepted fix, so it is non-null whenever
     * lastUpdateTime is nonzero.
     */
    Location lastLocation;
    String dbId;
    /**
     * minTimeMillis is the stored minutes converted to milliseconds; minDistance is the stored
     * value, used as meters of smallest displacement.
     */
    int minTimeMillis,minDistance;

    public LocationService(){
        startMode=START_STICKY;
        allowRebind=true;
    }

    /**
     * Builds both requests from minTimeMillis and minDistance, so it must run after onStartCommand
     * has read those values.
     */
    protected void initLocationRequests(){
        displacementRequest=new LocationRequest();
        displacementRequest.setSmallestDisplacement(minDistance);
        displacementRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // With both intervals at zero, delivery on this request is limited only by the smallest
        // displacement.
        displacementRequest.setInterval(0);
        displacementRequest.setFastestInterval(0);
        timedRequest=new LocationRequest();
        // The timed request delivers at most one fix per minTimeMillis, since its fastest interval
        // equals its interval.
        timedRequest.setFastestInterval(minTimeMillis);
        timedRequest.setInterval(minTimeMillis);
        timedRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * All setup is done in onStartCommand instead, so the limits and clients are refreshed on each
     * start.
     */
    @Override
    public void onCreate(){
    }

    @Override
    public int onStartCommand(Intent i, int flags, int startId) {
        Notification n = new Notification.Builder(this)
                .setContentTitle("Background Location Sending Service")
                .setContentText("Running")
                .setSmallIcon(R.drawable.melvodor)
                .getNotification();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        n.flags |= Notification.FLAG_FOREGROUND_SERVICE;

        // startId doubles as the notification id; the service stays in the foreground with this
        // notification shown.
        startForeground(startId, n);

        loginPrefs=getSharedPreferences(PreferenceKeys.loginDataPrefName,MODE_PRIVATE);
        distancePrefs=getSharedPreferences(PreferenceKeys.distancePrefName,MODE_PRIVATE);
        distanceEditor=distancePrefs.edit();
        // Goes on from the stored total, so a restarted service keeps the distance so far.
        totalDistance=distancePrefs.getFloat(PreferenceKeys.distanceKey,0);
        dbId=loginPrefs.getString("dbid",null);
        // Both keys must hold integer strings: a missing key gives null and parseInt throws. A
        // stored "5" becomes 5 * 60 * 1000 = 300000 ms.
        minTimeMillis = Integer.parseInt(loginPrefs.getString(PreferenceKeys.minTimeKey, null)) * 60 * 1000;
        minDistance=Integer.parseInt(loginPrefs.getString(PreferenceKeys.minDistKey, null));
        Log.d("LocationActivity", "dbid is :" + dbId);
        initLocationRequests();
        // A second start replaces the clients of the first.
        if(primaryClient!=null){
            stopLocationUpdates();
            primaryClient.disconnect();
            secondaryClient.disconnect();
        }
        // Both clients register this service for connection callbacks, so onConnected runs for
        // each client that connects.
        primaryClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        primaryClient.connect();
        secondaryClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        secondaryClient.connect();

        return startMode;
    }

    @Override
    public IBinder onBind(Intent i) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return allowRebind;
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d("LocationActivity","onConnected - isConnected ...............: " + primaryClient.isConnected());
        // Updates start only on the callback that finds both clients connected, so neither request
        // starts on a half-ready pair.
        if(primaryClient.isConnected() && secondaryClient.isConnected()){
            startTimedUpdates();
            startLocationUpdates();
        }
    }

    // Trigger new location updates on displacement
    protected void startLocationUpdates(){
        LocationServices.FusedLocationApi.requestLocationUpdates(primaryClient, displacementRequest, this);
    }

    void startTimedUpdates(){
        LocationServices.FusedLocationApi.requestLocationUpdates(secondaryClient, timedRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("LocationActivity", "Connection failed: " + connectionResult.toString());
    }

    /**
     * Fixes from both requests arrive here, so timed and displacement fixes share one filter and
     * one running total.
     */
    @Override
    public void onLocationChanged(Location location) {
        CacheHelper.update(this);
        Log.d("LocationActivity","Firing onLocationChanged..............................................");
        // A fix is dropped here only when both hold: an accuracy radius over 2000 m and a reported
        // speed over 40 m/s.
        if(location.getAccuracy()>2000&&location.getSpeed()>40) {
            Log.d("LocationActivity", "Location Not enough Accurate:" + location.getAccuracy());
        } else {
            if(lastUpdateTime!=0) {
                float distance = lastLocation.distanceTo(location);
                long currentTime = System.currentTimeMillis();
                // Meters per millisecond times 1000 is meters per second, and times 18/5 is km/h:
                // 100 m over 5000 ms gives 20 m/s, which is 72 km/h.
                float speedInKm = distance * 1000 / (currentTime - lastUpdateTime) * 18 / 5;
                // A jump above 100 km/h is discarded without touching lastUpdateTime or
                // lastLocation, so the next fix is measured against the last accepted one.
                if (speedInKm > 100) return;
                lastUpdateTime=currentTime;
            } else {
                lastUpdateTime=System.currentTimeMillis();
            }

            Double latitude=location.getLatitude();
            Double longitude=location.getLongitude();
            Log.d("LocationActivity",latitude + "  " + longitude);

            // The first accepted fix has nothing to measure from, so it only becomes lastLocation.
            if(lastLocation!=null){
                // Meters, added to the stored distance.
                totalDistance=totalDistance+lastLocation.distanceTo(location);
                distanceEditor.putString("latitude",String.valueOf(latitude));
                distanceEditor.putString("longitude",String.valueOf(longitude));
                distanceEditor.putFloat(PreferenceKeys.distanceKey,totalDistance);
                distanceEditor.apply();
            }

            lastLocation=location;
            // Every accepted fix, the first included, is queued for saving with the dbid read at
            // start.
            MyApplication.jobManager.addJobInBackground(new SaveCoordsJob(dbId,String.valueOf(latitude),String.valueOf(longitude)));
        }
    }

    /**
     * Each client is checked on its own, so one still connecting does not block removal from the
     * other.
     */
    protected void stopLocationUpdates() {
        if(primaryClient.isConnected()) LocationServices.FusedLocationApi.removeLocationUpdates(primaryClient, this);
        if(secondaryClient.isConnected()) LocationServices.FusedLocationApi.removeLocationUpdates(secondaryClient, this);
        Log.d("LocationActivity", "Location update stopped .......................");
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Updates are removed before disconnecting because removal needs a connected client; a
        // client that has not connected yet has none to remove.
        stopLocationUpdates();
        primaryClient.disconnect();
        secondaryClient.disconnect();
        stopForeground(true);
    }
}

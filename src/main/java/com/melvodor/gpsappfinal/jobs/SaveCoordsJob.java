/*
 * Sends the driver's latitude and longitude as strings formatted by the caller. None of the values
 * is URL-encoded.
 */
package com.melvodor.gpsappfinal.jobs;

public class SaveCoordsJob extends ServerJob {
    final String dbId, latitude, longitude;

    public SaveCoordsJob(String dbId, String latitude, String longitude) {
        this.dbId = dbId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onRun() throws Throwable {
        post("savecoords", "dbid=" + dbId + "&latitude=" + latitude + "&longitude=" + longitude);
    }
}

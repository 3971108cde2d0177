/*
 * Reports the installed version to the server. The id is sent as is and the version URL-encoded,
 * so a null version becomes "null".
 */
package com.melvodor.gpsappfinal.jobs;

public class AppVersionJob extends ServerJob {
    final String dbId, version;

    public AppVersionJob(String dbId, String version) {
        this.dbId = dbId;
        this.version = version;
    }

    @Override
    public void onRun() throws Throwable {
        post("appversion", "dbid=" + dbId + "&version=" + encode(version));
    }
}

/*
 * Holds the app-wide singletons created at process start: the application context and the job
 * queue that every ServerJob runs on. Both are null until onCreate has run, and serverUrl gives
 * the base of every request URL.
 */
package com.melvodor.gpsappfinal;

import android.app.Application;
import android.content.Context;

import com.path.android.jobqueue.JobManager;

public class MyApplication extends Application {
    public static Context appContext;
    public static JobManager jobManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        jobManager = new JobManager(this);
    }

    /**
     * The server every URL starts from: the system property "server.url", else the app's server.
     */
    public static String serverUrl() {
        return System.getProperty("server.url", "http://203.0.113.10");
    }
}

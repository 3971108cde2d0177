package com.melvodor.gpsappfinal.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import b.b.b.ac;
import b.b.b.b_2;
import b.b.b.c_2;

import java.net.URISyntaxException;

public class SocketIOService extends Service {

    private ac socket;
    /**
     * Static, so at most one lock exists per process. The isHeld check keeps it acquired at most
     * once, and a single release frees it.
     */
    private static PowerManager.WakeLock wakeLock = null;
    @Override
    public void onCreate() {
        super.onCreate();
        acquireWakeLock(this);
        connectSocket();
    }

    void connectSocket(){
        c_2 options = new c_2();
        options.c = true;
        try {
            socket = b_2.a("http://localhost", options);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        registerOrderListener();
        socket.b();
    }

    void registerOrderListener(){
        socket.a("newOrder",new SocketOrderListener(this));
    }

    /**
     * Created once with the application context because the lock outlives any one service
     * instance.
     */
    private static synchronized PowerManager.WakeLock getWakeLock(Context context) {
        if (wakeLock == null) {
            //lazy loading: first call, create wakeLock via PowerManager.
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial lock keeps the CPU running while the screen is off.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SocketIO Service");
        }
        return wakeLock;
    }

    public static void acquireWakeLock(Context context) {
        PowerManager.WakeLock wakeLock = getWakeLock(context.getApplicationContext());
        if(!wakeLock.isHeld()){
            wakeLock.acquire();
        }
    }

    void releaseWakeLock(){
        if (wakeLock != null)
            wakeLock.release();
    }

    @Override
    public void onDestroy() {
       releaseWakeLock();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

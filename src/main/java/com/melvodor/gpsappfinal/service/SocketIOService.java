/*
 * Keeps a Socket.IO connection open in a background service and turns each "newOrder" event into
 * an order notification through SocketOrderListener. onCreate takes a partial wake lock so the CPU
 * stays awake, then creates the socket, registers the listener and connects; onDestroy disconnects
 * and releases the lock. The wake lock is a lazily created static shared by every instance.
 */
package com.melvodor.gpsappfinal.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;

public class SocketIOService extends Service {

    private Socket socket;
    private static PowerManager.WakeLock wakeLock = null;
    @Override
    public void onCreate() {
        super.onCreate();
        acquireWakeLock(this);
        connectSocket();
    }

    void connectSocket(){
        IO.Options options = new IO.Options();
        // forceNew makes the client open its own connection rather than reuse a cached one for the
        // same address.
        options.forceNew = true;
        try {
            socket = IO.socket("http://localhost", options);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // The listener is attached before connect so no event can arrive unhandled.
        registerOrderListener();
        socket.connect();
    }

    void registerOrderListener(){
        socket.on("newOrder",new SocketOrderListener(this));
    }

    private static synchronized PowerManager.WakeLock getWakeLock(Context context) {
        if (wakeLock == null) {
            //lazy loading: first call, create wakeLock via PowerManager.
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SocketIO Service");
        }
        return wakeLock;
    }

    public static void acquireWakeLock(Context context) {
        PowerManager.WakeLock wakeLock = getWakeLock(context.getApplicationContext());
        // The isHeld check keeps a second acquire from stacking, so the single release in
        // onDestroy frees the lock.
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
        // A stopped service takes no more orders.
        socket.disconnect();
        releaseWakeLock();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

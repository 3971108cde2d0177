/*
 * Feeds GPS fixes to LocationService through Robolectric's LocationManager shadow and checks the
 * running distance in the Distance preferences and the points the backend records for driver 2.
 * Another test checks how many location listeners remain after a repeated start or a stop that
 * comes before the service's clients connect.
 */
package com.melvodor.gpsappfinal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.melvodor.gpsappfinal.service.LocationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

public class LocationServiceTest extends AppTest {

    static void fix(double latitude, float accuracy, float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(77.59);
        location.setAccuracy(accuracy);
        location.setSpeed(speed);
        // Both clocks are set to now so each fix is timed against the one before it.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
        // Idling delivers the fix to the service's listener before the next call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean sent(double latitude) {
        List<String[]> track = backend.tracks.get("2");
        // A track point's first element is its latitude as text, compared exactly with the value
        // passed to fix.
        return track != null && track.stream().anyMatch(point -> Double.parseDouble(point[0]) == latitude);
    }

    @Test
    public void fixesAddDistanceAndArePostedButJumpsAreDropped() throws Exception {
        loginAs("2");
        // Starts the running total at 1000 m so the test can see exactly what the fixes add.
        RuntimeEnvironment.getApplication().getSharedPreferences("Distance", 0).edit().putFloat("distance", 1000f).commit();
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        fix(12.9700, 5, 0);
        // Sleeping over a second keeps the next fix more than a second after the last one.
        Thread.sleep(1100);
        // About 22 m in a second: 80 km/h.
        fix(12.9702, 5, 10);
        Thread.sleep(1100);
        // About 1.1 km in a second.
        fix(12.9802, 5, 10);
        // Close by, but both inaccurate and fast.
        fix(12.9703, 3000, 50);

        float distance = RuntimeEnvironment.getApplication().getSharedPreferences("Distance", 0).getFloat("distance", 0);
        // 0.0002 degrees of latitude is about 22 m, so only the second fix adds distance: 1000 +
        // about 22.1, within 0.5.
        assertEquals(1022.1, distance, 0.5);
        waitFor(() -> sent(12.9700) && sent(12.9702));
        assertFalse(sent(12.9802));
        assertFalse(sent(12.9703));
    }

    @Test
    public void aSecondStartOrAnEarlyStopLeavesNoExtraUpdates() {
        loginAs("2");
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        service.startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // A repeated start must not register listeners beyond the two expected here.
        assertEquals(2, shadowOf(locations).getLocationUpdateListeners().size());
        service.destroy();

        // Stopped before its clients connect: the controller would let them connect first.
        LocationService early = Robolectric.buildService(LocationService.class).create().get();
        // Called directly, without idling, so destroy runs before anything the start posted to the
        // main looper; the later idle must then leave no listener registered.
        early.onStartCommand(null, 0, 1);
        early.onDestroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }
}

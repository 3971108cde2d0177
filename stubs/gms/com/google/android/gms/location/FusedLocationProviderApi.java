package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play services' fused location provider: fixes come from Android's
 * LocationManager, GPS provider, on the main looper. A new request for the same client and
 * listener replaces the old one. Like the real one, it takes calls on connected clients only.
 */
public class FusedLocationProviderApi {
    private final Map<List<Object>, android.location.LocationListener> registered = new HashMap<>();

    /**
     * Returns nothing, where the real call returns a PendingResult of Status, and fixes come only
     * from the GPS provider whatever priority the request has.
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        removeLocationUpdates(client, listener);
        android.location.LocationListener fixes = listener::onLocationChanged;
        registered.put(Arrays.asList(client, listener), fixes);
        manager(client).requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval,
                request.smallestDisplacement, fixes, Looper.getMainLooper());
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        android.location.LocationListener fixes = registered.remove(Arrays.asList(client, listener));
        if (fixes != null) {
            manager(client).removeUpdates(fixes);
        }
    }

    static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}

/*
 * Answers fused-location calls from the platform LocationManager in this stub, unlike Google Play
 * services, whose client combines sources itself and completes its Tasks later. Here every
 * returned Task is complete on return, and getLastLocation is simply the newest last known fix.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Stand-in for the fused location provider's client (see LocationServices). It answers from the
 * device's LocationManager: the last location is the newest last known fix of its providers, and
 * a location request is handed each fix that the enabled providers report, on the given Looper,
 * until its updates are removed. The members the app does not call throw.
 */
final class DeviceLocationClient implements FusedLocationProviderClient {

    private final LocationManager manager;
    private final Map<LocationCallback, android.location.LocationListener> listeners = new HashMap<>();

    DeviceLocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public Task<Location> getLastLocation() {
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return Tasks.forResult(newest);
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        android.location.LocationListener listener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // A fix already queued when the updates were removed is dropped.
                if (listeners.get(callback) == this) {
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                }
            }
        };
        listeners.put(callback, listener);
        for (String provider : manager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                // Only the request's minimum update interval is passed on, with no minimum
                // distance; its priority is ignored, unlike the real client.
                manager.requestLocationUpdates(provider, request.getMinUpdateIntervalMillis(), 0F, listener, looper);
            }
        }
        return Tasks.forResult(null);
    }

    @Override
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        android.location.LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            manager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }

    private static UnsupportedOperationException notUsed() {
        return new UnsupportedOperationException("not used by the app");
    }

    /**
     * These throw UnsupportedOperationException, where the real client carries them out.
     */
    @Override public ApiKey<Api.ApiOptions.NoOptions> getApiKey() { throw notUsed(); }
    @Override public Task<Void> flushLocations() { throw notUsed(); }
    @Override public Task<Location> getCurrentLocation(int priority, CancellationToken token) { throw notUsed(); }
    @Override public Task<Location> getCurrentLocation(CurrentLocationRequest request, CancellationToken token) { throw notUsed(); }
    @Override public Task<Location> getLastLocation(LastLocationRequest request) { throw notUsed(); }
    @Override public Task<LocationAvailability> getLocationAvailability() { throw notUsed(); }
    @Override public Task<Void> removeLocationUpdates(PendingIntent intent) { throw notUsed(); }
    @Override public Task<Void> removeLocationUpdates(LocationListener listener) { throw notUsed(); }
    @Override public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent intent) { throw notUsed(); }
    @Override public Task<Void> requestLocationUpdates(LocationRequest request, LocationListener listener, Looper looper) { throw notUsed(); }
    @Override public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, LocationCallback callback) { throw notUsed(); }
    @Override public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, LocationListener listener) { throw notUsed(); }
    @Override public Task<Void> setMockLocation(Location location) { throw notUsed(); }
    @Override public Task<Void> setMockMode(boolean mockMode) { throw notUsed(); }
}

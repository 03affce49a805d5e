package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.location.zzbz;

/**
 * Stand-in for play-services-location's LocationServices; compiled from stubs/, it overwrites the
 * served class (the served library stays for geofencing, requests and results). The served fused
 * location client asks Google Play services, which this host lacks, for every fix; this one hands
 * out DeviceLocationClient, which answers from the device's LocationManager. The geofencing
 * client is the served one.
 */
public class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new DeviceLocationClient(activity);
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new DeviceLocationClient(context);
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        return new zzbz(context);
    }
}

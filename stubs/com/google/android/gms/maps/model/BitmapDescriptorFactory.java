package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK's marker images (see SupportMapFragment): the default marker in a hue.
 */
public final class BitmapDescriptorFactory {

    public static final float HUE_AZURE = 210.0F;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}

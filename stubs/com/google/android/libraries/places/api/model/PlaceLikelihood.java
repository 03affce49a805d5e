package com.google.android.libraries.places.api.model;

/**
 * Stand-in for a "device is probably here" candidate of the Places SDK for Android, which no
 * package registry serves: a place and how likely (0 to 1) the device is at it. The place search
 * service is not reached in this build, so none is ever produced.
 */
public abstract class PlaceLikelihood {

    public abstract Place getPlace();

    public abstract double getLikelihood();
}

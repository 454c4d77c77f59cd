/*
 * Stand-in for Google Play services. On a real device Play services is an app of its own, and
 * its client library cannot connect to it here. This class names the status codes of a
 * location settings check.
 */
package com.google.android.gms.location;

/**
 * Status codes of LocationSettingsResult.
 */
public final class LocationSettingsStatusCodes {

    /** The settings allow the requests. */
    public static final int SUCCESS = 0;
    /** Location is off; Status.startResolutionForResult lets the user turn it on. */
    public static final int RESOLUTION_REQUIRED = 6;

    private LocationSettingsStatusCodes() {
    }
}

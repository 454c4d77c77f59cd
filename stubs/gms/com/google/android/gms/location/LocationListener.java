/*
 * Stand-in for Google Play services. On a real device Play services is an app of its own, and
 * its client library cannot connect to it here. This listener receives the locations the
 * stand-in's fused provider hands out (in mock mode, the mock locations).
 */
package com.google.android.gms.location;

import android.location.Location;

/**
 * Receives location updates asked for with FusedLocationProviderApi.requestLocationUpdates.
 */
public interface LocationListener {

    void onLocationChanged(Location location);
}

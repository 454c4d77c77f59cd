/*
 * Stand-in for Google Play services. On a real device Play services is an app of its own, and
 * its client library cannot connect to it here. This class (not public) is the geofence that
 * Geofence.Builder builds, with the region the stand-in's GeofencingApi tests locations
 * against.
 */
package com.google.android.gms.location;

import android.location.Location;

/**
 * A geofence with its circle and transition types.
 */
final class CircularGeofence implements Geofence {

    private final String mRequestId;
    private final double mLatitude;
    private final double mLongitude;
    private final float mRadius;
    private final int mTransitionTypes;

    CircularGeofence(String requestId, double latitude, double longitude, float radius, int transitionTypes) {
        mRequestId = requestId;
        mLatitude = latitude;
        mLongitude = longitude;
        mRadius = radius;
        mTransitionTypes = transitionTypes;
    }

    @Override
    public String getRequestId() {
        return mRequestId;
    }

    int getTransitionTypes() {
        return mTransitionTypes;
    }

    /** Whether the location lies within the radius of the center. */
    boolean contains(Location location) {
        float[] distance = new float[1];
        Location.distanceBetween(mLatitude, mLongitude, location.getLatitude(), location.getLongitude(), distance);
        return distance[0] <= mRadius;
    }
}

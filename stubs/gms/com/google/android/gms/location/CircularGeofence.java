/*
 * Stand-in for Google Play services. On a real device Play services is an app of its own, and
 * its client library cannot connect to it here. This class (not public) is the geofence that
 * Geofence.Builder builds, with the region the stand-in's GeofencingApi tests locations
 * against.
 */
package com.google.android.gms.location;

import android.location.Location;
import android.os.SystemClock;

/**
 * A geofence with its circle, transition types and expiry time.
 */
final class CircularGeofence implements Geofence {

    private final String mRequestId;
    private final double mLatitude;
    private final double mLongitude;
    private final float mRadius;
    private final int mTransitionTypes;
    /** SystemClock.elapsedRealtime() after which it is gone, or NEVER_EXPIRE. */
    private final long mExpirationTime;

    CircularGeofence(String requestId, double latitude, double longitude, float radius, int transitionTypes, long expirationDuration) {
        mRequestId = requestId;
        mLatitude = latitude;
        mLongitude = longitude;
        mRadius = radius;
        mTransitionTypes = transitionTypes;
        mExpirationTime = expirationDuration < 0 ? NEVER_EXPIRE : SystemClock.elapsedRealtime() + expirationDuration;
    }

    @Override
    public String getRequestId() {
        return mRequestId;
    }

    int getTransitionTypes() {
        return mTransitionTypes;
    }

    boolean isExpired() {
        return mExpirationTime != NEVER_EXPIRE && SystemClock.elapsedRealtime() > mExpirationTime;
    }

    /** Whether the location lies within the radius of the center. */
    boolean contains(Location location) {
        float[] distance = new float[1];
        Location.distanceBetween(mLatitude, mLongitude, location.getLatitude(), location.getLongitude(), distance);
        return distance[0] <= mRadius;
    }

    @Override
    public String toString() {
        return "Geofence{" + mRequestId + ": " + mLatitude + "," + mLongitude + " r=" + mRadius + "}";
    }
}

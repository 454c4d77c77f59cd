/*
 * Stand-in for Google Play services. On a real device Play services is an app of its own, and
 * its client library cannot connect to it here. This interface is a circular region watched by
 * the stand-in's GeofencingApi; its Builder makes one.
 */
package com.google.android.gms.location;

/**
 * A circle around a point, told apart by its request id.
 */
public interface Geofence {

    /** The device entered the circle. */
    int GEOFENCE_TRANSITION_ENTER = 1;
    /** The device left the circle. */
    int GEOFENCE_TRANSITION_EXIT = 2;
    /** Expiration duration of a geofence that stays until removed. */
    long NEVER_EXPIRE = -1L;

    String getRequestId();

    final class Builder {

        private String mRequestId;
        private double mLatitude;
        private double mLongitude;
        private float mRadius;
        private int mTransitionTypes;

        public Builder() {
        }

        public Builder setRequestId(String requestId) {
            mRequestId = requestId;
            return this;
        }

        /** Radius in meters around the point. */
        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            mLatitude = latitude;
            mLongitude = longitude;
            mRadius = radius;
            return this;
        }

        /** GEOFENCE_TRANSITION_ENTER and/or GEOFENCE_TRANSITION_EXIT. */
        public Builder setTransitionTypes(int transitionTypes) {
            mTransitionTypes = transitionTypes;
            return this;
        }

        /** The stand-in keeps every geofence until it is removed. */
        public Builder setExpirationDuration(long durationMillis) {
            return this;
        }

        public Geofence build() {
            // Builds without checks, unlike Play services, which throws IllegalArgumentException
            // if the request id, region, transition types or expiration is unset.
            return new CircularGeofence(mRequestId, mLatitude, mLongitude, mRadius, mTransitionTypes);
        }
    }
}

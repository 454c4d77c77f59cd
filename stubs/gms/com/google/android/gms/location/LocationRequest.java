/*
 * Stand-in for Google Play services. On a real device Play services is an app of its own, and
 * its client library cannot connect to it here. This class holds what a caller asks of the
 * fused location provider; the stand-in delivers mock locations whenever they are set, so it
 * does not time updates by these values.
 */
package com.google.android.gms.location;

/**
 * How often and how precisely locations are wanted.
 */
public final class LocationRequest {

    /** Most precise locations, typically from GPS. */
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long mInterval;
    private long mFastestInterval;
    private int mPriority;

    /**
     * Fields start at 0, unlike Play services, whose defaults are balanced power priority and a
     * one-hour interval.
     */
    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /** Wished time between updates, in milliseconds. */
    public LocationRequest setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    /** Shortest time between updates the caller can handle, in milliseconds. */
    public LocationRequest setFastestInterval(long millis) {
        mFastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        mPriority = priority;
        return this;
    }

    @Override
    public String toString() {
        return "LocationRequest{priority=" + mPriority + ", interval=" + mInterval
                + ", fastestInterval=" + mFastestInterval + "}";
    }
}

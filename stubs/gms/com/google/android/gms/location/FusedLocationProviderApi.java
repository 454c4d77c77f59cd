/*
 * Stand-in for Google Play services. On a real device Play services is an app of its own, and
 * its client library cannot connect to it here. This class is the fused location provider of a
 * device with no location fix of its own: locations come only from setMockLocation in mock
 * mode. Each mock location goes to every registered listener and then to the geofences, which
 * fire for the ones it enters.
 */
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Location updates of the device; reached as LocationServices.FusedLocationApi.
 */
public final class FusedLocationProviderApi {

    private static final int SUCCESS = 0;
    /** Answer to setMockLocation outside mock mode. */
    private static final int ERROR = 13;

    private final List<LocationListener> mListeners = new ArrayList<>();
    private boolean mMockMode;
    private Location mLastMockLocation;

    FusedLocationProviderApi() {
    }

    /**
     * Registers the listener for every later location. The request's interval is not used: mock
     * locations arrive when they are set.
     */
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        // No location permission is checked, unlike Play services, which throws SecurityException
        // without one.
        LocationServices.checkConnected(client);
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        return new PendingResult<>(new Status(SUCCESS));
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        LocationServices.checkConnected(client);
        mListeners.remove(listener);
        return new PendingResult<>(new Status(SUCCESS));
    }

    /**
     * Mock mode must be on before setMockLocation is heard.
     */
    public PendingResult<Status> setMockMode(GoogleApiClient client, boolean isMockMode) {
        LocationServices.checkConnected(client);
        mMockMode = isMockMode;
        return new PendingResult<>(new Status(SUCCESS));
    }

    /**
     * In mock mode, makes the location the device's: every listener gets it, then every kept
     * geofence it newly enters fires. Outside mock mode the location is ignored and the status
     * is an error.
     */
    public PendingResult<Status> setMockLocation(GoogleApiClient client, Location location) {
        LocationServices.checkConnected(client);
        if (!mMockMode) {
            return new PendingResult<>(new Status(ERROR));
        }
        mLastMockLocation = location;
        // A copy, as a listener may remove itself while being told.
        for (LocationListener listener : new ArrayList<>(mListeners)) {
            // Called on the calling thread before setMockLocation returns; Play services delivers
            // later on a looper.
            listener.onLocationChanged(location);
        }
        LocationServices.GeofencingApi.onLocation(client.getContext(), location);
        return new PendingResult<>(new Status(SUCCESS));
    }

    /** The device's current location, or null before the first mock location. */
    Location getLastMockLocation() {
        return mLastMockLocation;
    }

    void clear() {
        mListeners.clear();
        mMockMode = false;
        mLastMockLocation = null;
    }
}

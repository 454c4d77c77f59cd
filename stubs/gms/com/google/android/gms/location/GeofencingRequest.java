/*
 * Stand-in for Google Play services. On a real device Play services is an app of its own, and
 * its client library cannot connect to it here. This class is the set of geofences handed to
 * GeofencingApi.addGeofences, with the initial trigger that says whether a geofence the device
 * is already inside fires on being added.
 */
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

/**
 * Geofences to add, made with a Builder.
 */
public final class GeofencingRequest {

    private final List<Geofence> mGeofences;
    private final int mInitialTrigger;

    private GeofencingRequest(List<Geofence> geofences, int initialTrigger) {
        mGeofences = geofences;
        mInitialTrigger = initialTrigger;
    }

    List<Geofence> getGeofences() {
        return mGeofences;
    }

    /** Transition bits to fire at once for a device already inside; ENTER is 1. */
    int getInitialTrigger() {
        return mInitialTrigger;
    }

    public static final class Builder {

        private final List<Geofence> mGeofences = new ArrayList<>();
        private int mInitialTrigger;

        public Builder() {
        }

        public Builder setInitialTrigger(int initialTrigger) {
            mInitialTrigger = initialTrigger;
            return this;
        }

        /** Takes geofences made by Geofence.Builder. */
        public Builder addGeofences(List<Geofence> geofences) {
            // Any Geofence is taken here; one not from Geofence.Builder fails with
            // ClassCastException in addGeofences, where Play services throws
            // IllegalArgumentException here.
            mGeofences.addAll(geofences);
            return this;
        }

        /** As Play services does, refuses a request with no geofence. */
        public GeofencingRequest build() {
            if (mGeofences.isEmpty()) {
                throw new IllegalArgumentException("No geofence has been added to this request.");
            }
            return new GeofencingRequest(new ArrayList<>(mGeofences), mInitialTrigger);
        }
    }
}

/*
 * Stand-in for Google Play services. On a real device Play services is an app of its own, and
 * its client library cannot connect to it here. This class reads back the geofence event that
 * the stand-in's GeofencingApi puts in the fill-in Intent of a geofence's PendingIntent.
 */
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * A geofence transition: which geofences, which way, and where the device was.
 */
public final class GeofencingEvent {

    private static final String EXTRA_TRANSITION = "com.google.android.gms.location.GeofencingEvent.TRANSITION";
    private static final String EXTRA_REQUEST_IDS = "com.google.android.gms.location.GeofencingEvent.REQUEST_IDS";
    private static final String EXTRA_LOCATION = "com.google.android.gms.location.GeofencingEvent.LOCATION";

    private final int mTransition;
    private final List<Geofence> mTriggeringGeofences;
    private final Location mTriggeringLocation;

    private GeofencingEvent(int transition, List<Geofence> triggeringGeofences, Location triggeringLocation) {
        mTransition = transition;
        mTriggeringGeofences = triggeringGeofences;
        mTriggeringLocation = triggeringLocation;
    }

    /**
     * Reads the event from an Intent sent by a geofence; null for a null Intent. An Intent that
     * carries no event gives one whose hasError() is true.
     */
    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        if (!intent.hasExtra(EXTRA_TRANSITION)) {
            return new GeofencingEvent(-1, null, null);
        }
        List<Geofence> geofences = new ArrayList<>();
        ArrayList<String> requestIds = intent.getStringArrayListExtra(EXTRA_REQUEST_IDS);
        if (requestIds != null) {
            for (String requestId : requestIds) {
                geofences.add(new TriggeringGeofence(requestId));
            }
        }
        return new GeofencingEvent(intent.getIntExtra(EXTRA_TRANSITION, -1), geofences,
                (Location) intent.getParcelableExtra(EXTRA_LOCATION));
    }

    /**
     * The fill-in Intent sent with a geofence's PendingIntent.
     */
    static Intent toFillInIntent(int transition, List<Geofence> geofences, Location location) {
        ArrayList<String> requestIds = new ArrayList<>(geofences.size());
        for (Geofence geofence : geofences) {
            requestIds.add(geofence.getRequestId());
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_TRANSITION, transition);
        intent.putStringArrayListExtra(EXTRA_REQUEST_IDS, requestIds);
        intent.putExtra(EXTRA_LOCATION, location);
        return intent;
    }

    public boolean hasError() {
        return mTriggeringGeofences == null;
    }

    /** Geofence.GEOFENCE_TRANSITION_ENTER or _EXIT, or -1 on error. */
    public int getGeofenceTransition() {
        return mTransition;
    }

    /** The geofences (only their request ids), or null on error. */
    public List<Geofence> getTriggeringGeofences() {
        return mTriggeringGeofences;
    }

    public Location getTriggeringLocation() {
        return mTriggeringLocation;
    }

    /**
     * A geofence known by its request id only, as the event carries no more of it.
     */
    private static final class TriggeringGeofence implements Geofence {

        private final String mRequestId;

        TriggeringGeofence(String requestId) {
            mRequestId = requestId;
        }

        @Override
        public String getRequestId() {
            return mRequestId;
        }

        @Override
        public String toString() {
            return "Geofence{" + mRequestId + "}";
        }
    }
}

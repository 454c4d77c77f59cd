/*
 * Stand-in for Google Play services. On a real device Play services is an app of its own, and
 * its client library cannot connect to it here. This class keeps the geofences added with their
 * PendingIntent, as Play services does for the device. When a mock location newly enters some of
 * them, it sends each PendingIntent once with a fill-in Intent holding the event
 * (GeofencingEvent.fromIntent reads it back). The fill-in's extras are added to those of the
 * PendingIntent's own intent, which needs a mutable PendingIntent (no FLAG_IMMUTABLE).
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Geofences of the device; reached as LocationServices.GeofencingApi.
 */
public final class GeofencingApi {

    private static final String TAG = "GeofencingApi";
    private static final int SUCCESS = 0;

    private final List<KeptGeofence> mKept = new ArrayList<>();

    GeofencingApi() {
    }

    /**
     * Keeps the geofences for the PendingIntent; one with the request id of a kept geofence
     * replaces it. With an ENTER initial trigger, those holding the current mock location fire
     * at once.
     */
    public PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent pendingIntent) {
        // No location permission is checked, unlike Play services, which throws SecurityException
        // without one.
        LocationServices.checkConnected(client);
        Location location = LocationServices.FusedLocationApi.getLastMockLocation();
        boolean triggerEnter = (request.getInitialTrigger() & Geofence.GEOFENCE_TRANSITION_ENTER) != 0;
        List<Geofence> entered = new ArrayList<>();
        for (Geofence geofence : request.getGeofences()) {
            CircularGeofence circle = (CircularGeofence) geofence;
            removeRequestId(circle.getRequestId());
            KeptGeofence kept = new KeptGeofence(circle, pendingIntent);
            kept.inside = location != null && circle.contains(location);
            if (kept.inside && triggerEnter && firesOnEnter(circle)) {
                entered.add(circle);
            }
            // No count is kept, unlike Play services, which refuses more than 100 geofences per
            // app.
            mKept.add(kept);
        }
        if (!entered.isEmpty()) {
            sendEnter(client.getContext(), pendingIntent, entered, location);
        }
        return new PendingResult<>(new Status(SUCCESS));
    }

    /**
     * Drops every geofence kept with an equal PendingIntent.
     */
    public PendingResult<Status> removeGeofences(GoogleApiClient client, PendingIntent pendingIntent) {
        LocationServices.checkConnected(client);
        removePendingIntent(pendingIntent);
        return new PendingResult<>(new Status(SUCCESS));
    }

    /**
     * The device is now at the location: fires, once per PendingIntent, the geofences it entered.
     */
    void onLocation(Context context, Location location) {
        Map<PendingIntent, List<Geofence>> entered = new LinkedHashMap<>();
        for (KeptGeofence kept : mKept) {
            boolean inside = kept.geofence.contains(location);
            // Only entering fires; leaving a geofence with EXIT set sends nothing here, unlike
            // Play services.
            if (inside && !kept.inside && firesOnEnter(kept.geofence)) {
                List<Geofence> geofences = entered.get(kept.pendingIntent);
                if (geofences == null) {
                    geofences = new ArrayList<>();
                    entered.put(kept.pendingIntent, geofences);
                }
                geofences.add(kept.geofence);
            }
            kept.inside = inside;
        }
        for (Map.Entry<PendingIntent, List<Geofence>> entry : entered.entrySet()) {
            sendEnter(context, entry.getKey(), entry.getValue(), location);
        }
    }

    void clear() {
        mKept.clear();
    }

    private static boolean firesOnEnter(CircularGeofence geofence) {
        return (geofence.getTransitionTypes() & Geofence.GEOFENCE_TRANSITION_ENTER) != 0;
    }

    /**
     * A cancelled PendingIntent can no longer be told, so its geofences are dropped.
     */
    private void sendEnter(Context context, PendingIntent pendingIntent, List<Geofence> geofences, Location location) {
        try {
            pendingIntent.send(context, 0, GeofencingEvent.toFillInIntent(Geofence.GEOFENCE_TRANSITION_ENTER, geofences, location));
        } catch (PendingIntent.CanceledException e) {
            Log.w(TAG, "PendingIntent cancelled, removing its geofences", e);
            removePendingIntent(pendingIntent);
        }
    }

    private void removeRequestId(String requestId) {
        Iterator<KeptGeofence> iterator = mKept.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().geofence.getRequestId().equals(requestId)) {
                iterator.remove();
            }
        }
    }

    private void removePendingIntent(PendingIntent pendingIntent) {
        Iterator<KeptGeofence> iterator = mKept.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().pendingIntent.equals(pendingIntent)) {
                iterator.remove();
            }
        }
    }

    /**
     * A geofence with the PendingIntent it fires and whether the device was last inside it.
     */
    private static final class KeptGeofence {

        final CircularGeofence geofence;
        final PendingIntent pendingIntent;
        boolean inside;

        KeptGeofence(CircularGeofence geofence, PendingIntent pendingIntent) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
        }
    }
}

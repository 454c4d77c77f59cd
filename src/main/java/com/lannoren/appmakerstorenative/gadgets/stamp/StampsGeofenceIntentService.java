package com.lannoren.appmakerstorenative.gadgets.stamp;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Woken by the geofences StampGeo registers. On entering, it posts the stamp notification for
 * each triggering geofence; the index after the last '_' of the request id ("<id>_<index>")
 * picks the entry in the list the intent carries.
 */
public class StampsGeofenceIntentService extends IntentService {

    private static final String TAG = "StampsGeofenceService";

    /** Extra holding a Bundle with the "stamp_radius_list" parcelable list. */
    public static final String GEOFENCES_LIST_ARG = "geofences_list_arg";

    public StampsGeofenceIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // An event with an error is only logged; nothing is retried.
        if (geofencingEvent == null || geofencingEvent.hasError()) {
            Log.e(TAG, "No geofence event in " + intent);
            return;
        }
        // Exit and dwell transitions are ignored.
        if (geofencingEvent.getGeofenceTransition() != Geofence.GEOFENCE_TRANSITION_ENTER) {
            return;
        }
        Bundle bundle = intent.getBundleExtra(GEOFENCES_LIST_ARG);
        if (bundle == null) {
            return;
        }
        // On a device the bundle arrives parcelled, and only the app's class loader knows
        // StampRadius.
        bundle.setClassLoader(StampRadius.class.getClassLoader());
        ArrayList<StampRadius> stampRadiusList = bundle.getParcelableArrayList("stamp_radius_list");
        if (stampRadiusList == null) {
            return;
        }
        List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();
        for (Geofence geofence : triggeringGeofences) {
            String requestId = geofence.getRequestId();
            // "12_3" gives index 3. The part before the separator is not used, so the list must
            // hold the entries in the order their geofences were given indexes.
            int separator = requestId.lastIndexOf('_');
            int index;
            try {
                // An id without '_' gives -1 and is skipped below.
                index = separator < 0 ? -1 : Integer.parseInt(requestId.substring(separator + 1));
            } catch (NumberFormatException e) {
                Log.w(TAG, "Bad geofence request id " + requestId);
                continue;
            }
            // An index outside the list is skipped without a notification.
            if (index >= 0 && index < stampRadiusList.size()) {
                StampGeoService.notifyStamp(this, stampRadiusList.get(index));
            }
        }
    }
}

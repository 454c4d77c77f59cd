/*
 * Registers location-based stamp gadgets with the geofencing service. initStampGeo creates a
 * LocationSettingsApiResolver with StampGeoService's location request and starts a loader over the
 * stamp_item rows. onLoadFinished turns each row into StampRadius entries, then an
 * AsyncQueryHandler looks up the stamp gadgets to attach their titles. After the resolver connects
 * and resolves the location settings, and only while online, the list goes to StampGeoService.
 * When the Play services client is connected, the geofences bound to StampsGeofenceIntentService
 * are replaced with the new set. Connectivity is checked both when the rows load and again after
 * resolution.
 */
package com.lannoren.appmakerstorenative.gadgets.stamp;

import android.app.Activity;
import android.app.LoaderManager;
import android.app.PendingIntent;
import android.content.AsyncQueryHandler;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.AppProvider;
import com.lannoren.appmakerstorenative.data.entity.StampExtraLocation;
import com.lannoren.appmakerstorenative.utils.CheckInternetConnection;
import com.lannoren.appmakerstorenative.utils.CursorUtils;
import com.lannoren.appmakerstorenative.utils.LocationSettingsApiResolver;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StampGeo implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The only loader id handled by onCreateLoader and onLoadFinished.
     */
    private static final int LOADER_STAMP = 1;

    private FragmentActivity activity;
    private LocationSettingsApiResolver mLocationSettingsApiResolver;

    public StampGeo(FragmentActivity activity, LocationSettingsApiResolver locationSettingsApiResolver) {
        this.activity = activity;
        mLocationSettingsApiResolver = locationSettingsApiResolver;
    }

    /**
     * Returns the same resolver that the query handler later uses to connect.
     */
    public static LocationSettingsApiResolver initStampGeo(FragmentActivity activity){
        LocationSettingsApiResolver locationSettingsApiResolver = new LocationSettingsApiResolver(activity, StampGeoService.generateLocationRequest());
        StampGeo stampGeo = new StampGeo(activity, locationSettingsApiResolver);
        stampGeo.start();
        return locationSettingsApiResolver;
    }

    public void start() {
        // If a loader with this id already exists for the activity, LoaderManager reuses it
        // instead of creating a new one.
        activity.getLoaderManager().initLoader(LOADER_STAMP, Bundle.EMPTY, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Any id other than LOADER_STAMP leaves this null.
        CursorLoader cl = null;
        switch (id) {
            case LOADER_STAMP:
                // Rows come back ordered by parent_id, so entries for the same gadget are next to
                // each other in the list.
                cl = new CursorLoader(activity, AppProvider.contentUriNoNotify("stamp_item"), null, null, null,
                        "parent_id");
                break;
        }
        return cl;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case LOADER_STAMP:
                // Nothing is registered when there are no stamp rows or no connection at load
                // time.
                if (cursor.moveToFirst() && CheckInternetConnection.isConnect(activity)) {
                    ArrayList<StampRadius> stampRadiusList = new ArrayList<>(cursor.getCount());
                    int columnIndexRadius = cursor.getColumnIndex("radius");
                    int columnIndexLatitude = cursor.getColumnIndex("latitude");
                    int columnIndexLongitude = cursor.getColumnIndex("longitude");
                    int columnIndexInterval = cursor.getColumnIndex("interval_minutes");
                    int columnIndexGadgetId = cursor.getColumnIndex("parent_id");
                    int columnIndexId = cursor.getColumnIndex("_id");
                    // Each row yields one entry per location in its JSON list, plus one for its
                    // own latitude and longitude when both are non-null. All of them share the
                    // row's interval, parent_id and _id. For example, a row with two extra
                    // locations and its own coordinates gives three entries.
                    do {
                        int gadgetId = cursor.getInt(columnIndexGadgetId);
                        int id = cursor.getInt(columnIndexId);
                        int interval = cursor.getInt(columnIndexInterval);
                        String locationsJson = CursorUtils.getString(cursor, "locations");
                        Type stampExtraLocationListType = new TypeToken<List<StampExtraLocation>>() {
                        }.getType();
                        // Gson returns null for a null or empty JSON string, which the next check
                        // skips.
                        List<StampExtraLocation> stampExtraLocations = new Gson().fromJson(locationsJson, stampExtraLocationListType);
                        if (stampExtraLocations != null) {
                            for (StampExtraLocation stampExtraLocation : stampExtraLocations) {
                                stampRadiusList.add(new StampRadius(stampExtraLocation.radius, stampExtraLocation.latitude, stampExtraLocation.longitude, interval, gadgetId, id));
                            }
                        }

                        String latitude = cursor.getString(columnIndexLatitude);
                        String longitude = cursor.getString(columnIndexLongitude);
                        if (latitude != null && longitude != null) {
                            stampRadiusList.add(new StampRadius(cursor.getInt(columnIndexRadius), latitude, longitude, interval, gadgetId, id));
                        }
                    } while (cursor.moveToNext());
                    // Stops here when no row had any location.
                    if (stampRadiusList.size() == 0) {
                        return;
                    }
                    StampAsyncQueryHandler stampAsyncQueryHandler = new StampAsyncQueryHandler(activity, mLocationSettingsApiResolver);
                    // The list travels as the query cookie. The query asks for gadget rows whose
                    // key equals the stamp string resource, so titles can be matched by _id.
                    stampAsyncQueryHandler.startQuery(0, stampRadiusList, AppProvider.contentUriNoNotify("gadget"), new String[]{"_id", "key", "title"}, "key = ?", new String[]{activity.getString(R.string.stamp)}, "_id");
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    private static class StampAsyncQueryHandler extends AsyncQueryHandler {

        private final Activity mActivity;
        private LocationSettingsApiResolver mLocationSettingsApiResolver;

        public StampAsyncQueryHandler(Activity activity, LocationSettingsApiResolver locationSettingsApiResolver) {
            super(activity.getContentResolver());
            mActivity = activity;
            mLocationSettingsApiResolver = locationSettingsApiResolver;
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            super.onQueryComplete(token, cookie, cursor);

            // The cookie is the list passed to startQuery in onLoadFinished.
            final ArrayList<StampRadius> stampRadiusList = (ArrayList<StampRadius>) cookie;

            if (cursor.moveToFirst()) {
                int columnIndexId = cursor.getColumnIndex("_id");
                int columnIndexTitle = cursor.getColumnIndex("title");
                do {
                    long gadgetId = cursor.getLong(columnIndexId);
                    String titleGadget = cursor.getString(columnIndexTitle);
                    // Several entries can share one gadget, so each of them gets the title;
                    // entries with no matching gadget row keep no title.
                    for (StampRadius stampRadius : stampRadiusList) {
                        if (stampRadius.getGadgetId() == gadgetId) {

                            stampRadius.setTitleGadget(titleGadget);
                        }
                    }
                } while (cursor.moveToNext());
            }
            // The handler receives the cursor, so it closes it once the titles are copied.
            cursor.close();

            // The runnable runs after the location settings are resolved, so connectivity is
            // checked again at that point.
            mLocationSettingsApiResolver.connectAndResolve(new Runnable() {
                @Override
                public void run() {
                    if (CheckInternetConnection.isConnect(mActivity)) {

                        // The service receives the whole list, including entries that addGeofences
                        // later skips.
                        Intent startServiceIntent = new Intent(mActivity, StampGeoService.class);
                        startServiceIntent.putParcelableArrayListExtra("stamp_radius_list", stampRadiusList);
                        mActivity.startService(startServiceIntent);


                        GoogleApiClient googleApiClient = mLocationSettingsApiResolver.getGoogleApiClient();
                        // Check if connected to the Play services.
                        if (googleApiClient != null && googleApiClient.isConnected()) {
                            addGeofences(mActivity, googleApiClient, stampRadiusList);
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds one geofence for each usable entry and replaces the earlier registrations bound to
     * the same PendingIntent.
     */
    private static void addGeofences(Activity activity, GoogleApiClient googleApiClient, ArrayList<StampRadius> stampRadiusList){
        List<Geofence> geofenceList = new ArrayList<>();
        Geofence geofence;
        for(int i = 0; i < stampRadiusList.size(); i++){
            StampRadius stampRadius = stampRadiusList.get(i);
            String latitude = stampRadius.getLatitude();
            String longitude = stampRadius.getLongitude();
            // Entries with empty coordinates or a radius of zero or below are skipped, but they
            // stay in the bundle sent to the intent service.
            if(!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude) && stampRadius.getRadius() > 0) {
                geofence = new Geofence.Builder()
                        .setRequestId(stampRadius.getId() + "_" + i)
                        .setCircularRegion(Double.parseDouble(latitude), Double.parseDouble(longitude), stampRadius.getRadius())
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                        .build();
                geofenceList.add(geofence);
            }
        }
        Intent intentGeofencesService = new Intent(activity, StampsGeofenceIntentService.class);


        Bundle b = new Bundle();
        b.putParcelableArrayList("stamp_radius_list", stampRadiusList);
        intentGeofencesService.putExtra(StampsGeofenceIntentService.GEOFENCES_LIST_ARG, b);
        // Request code 0 with FLAG_UPDATE_CURRENT matches the PendingIntent of earlier calls and
        // replaces its extras. That lets the removal below reach geofences registered before.
        PendingIntent geofencePendingIntent = PendingIntent.getService(activity, 0, intentGeofencesService, PendingIntent.FLAG_UPDATE_CURRENT);

        // Removing first makes the new set replace the old one instead of adding to it.
        LocationServices.GeofencingApi.removeGeofences(googleApiClient, geofencePendingIntent);

        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // The INITIAL_TRIGGER_ENTER flag indicates that geofencing service should trigger a
        // GEOFENCE_TRANSITION_ENTER notification when the geofence is added and if the device
        // is already inside that geofence.
        builder.setInitialTrigger(Geofence.GEOFENCE_TRANSITION_ENTER);
        // A request with no geofence is refused, so with no entry left only the removal above runs.
        if (geofenceList.isEmpty()) {
            return;
        }
        builder.addGeofences(geofenceList);
        // The result is only logged; a failure does not change anything here.
        LocationServices.GeofencingApi.addGeofences(
                googleApiClient,
                builder.build(),
                geofencePendingIntent
        ).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                Log.e("StampService", "Geofence onResult(): " + status);
            }
        });
    }
}

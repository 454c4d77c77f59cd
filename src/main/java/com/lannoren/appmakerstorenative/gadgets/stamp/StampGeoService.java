package com.lannoren.appmakerstorenative.gadgets.stamp;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.lannoren.appmakerstorenative.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Follows the device's location while running and notifies the stamp gadget of every entry whose
 * circle holds the location, at most once per entry's interval. Started by StampGeo with the
 * "stamp_radius_list" extra; a later start replaces the list.
 */
public class StampGeoService extends Service implements GoogleApiClient.ConnectionCallbacks, LocationListener {

    private static final String TAG = "StampGeoService";
    private static final String STAMP_RADIUS_LIST_ARG = "stamp_radius_list";

    /**
     * Intervals in milliseconds; stamp intervals are in minutes and are multiplied by
     * MS_PER_MINUTE.
     */
    private static final long UPDATE_INTERVAL_MS = 60 * 1000;
    private static final long FASTEST_UPDATE_INTERVAL_MS = 30 * 1000;
    private static final long MS_PER_MINUTE = 60 * 1000;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Replaced whole by each start that carries the extra; a start without it keeps the current
     * list.
     */
    private ArrayList<StampRadius> mStampRadiusList = new ArrayList<>();
    /** elapsedRealtime of each entry's last notification, by entry key. */
    private final HashMap<String, Long> mLastNotified = new HashMap<>();

    /**
     * High accuracy updates about once a minute; stamp intervals are counted in minutes.
     */
    public static LocationRequest generateLocationRequest() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(UPDATE_INTERVAL_MS);
        locationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_MS);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            ArrayList<StampRadius> stampRadiusList = intent.getParcelableArrayListExtra(STAMP_RADIUS_LIST_ARG);
            if (stampRadiusList != null) {
                mStampRadiusList = stampRadiusList;
            }
        }
        // Built once and kept across starts, so a second start neither makes a new client nor
        // reconnects one that is connected.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .build();
        }
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
        // The list only travels in the intent, so a restarted service gets it back this way.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        try {
            // Without location permission no updates ever arrive; the service keeps running but
            // never notifies.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, generateLocationRequest(), this);
        } catch (SecurityException e) {
            Log.e(TAG, "No location permission", e);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // The client reconnects by itself; the request stays registered.
    }

    @Override
    public void onLocationChanged(Location location) {
        // Time since boot rather than the wall clock, so changing the clock does not shorten or
        // stretch an interval.
        long now = SystemClock.elapsedRealtime();
        // distanceBetween writes the distance in meters into the first slot; one buffer is reused
        // for every entry.
        float[] distance = new float[1];
        for (StampRadius stampRadius : mStampRadiusList) {
            // Entries without coordinates are skipped.
            if (TextUtils.isEmpty(stampRadius.getLatitude()) || TextUtils.isEmpty(stampRadius.getLongitude())) {
                continue;
            }
            try {
                Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                        Double.parseDouble(stampRadius.getLatitude()), Double.parseDouble(stampRadius.getLongitude()), distance);
            } catch (NumberFormatException e) {
                Log.w(TAG, "Bad coordinates for stamp " + stampRadius.getId(), e);
                continue;
            }
            // A distance equal to the radius still counts as inside.
            if (distance[0] > stampRadius.getRadius()) {
                continue;
            }
            // The row id alone is shared by the row's locations, so the point is part of the key.
            String key = stampRadius.getId() + "_" + stampRadius.getLatitude() + "_" + stampRadius.getLongitude();
            // Times are kept for the life of the service; a new list keeps the times of keys that
            // appear again.
            Long lastNotified = mLastNotified.get(key);
            // The int interval times the long constant is a long, so large intervals do not
            // overflow. An interval of 30 gives 1,800,000 ms; 0 notifies on every update inside
            // the circle.
            if (lastNotified == null || now - lastNotified >= stampRadius.getInterval() * MS_PER_MINUTE) {
                mLastNotified.put(key, now);
                notifyStamp(this, stampRadius);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Updates can only be removed through a connected client.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }

    /**
     * Posts the notification naming the entry's stamp gadget, under the entry's id, so a new one
     * for the same stamp replaces the old. Also used by StampsGeofenceIntentService.
     */
    static void notifyStamp(Context context, StampRadius stampRadius) {
        String title = stampRadius.getTitleGadget();
        // Without a gadget title the app's own label is named.
        if (title == null) {
            title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.stamp_notification_title))
                .setContentText(String.format(context.getString(R.string.stamp_notification_text), title))
                .setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(stampRadius.getId(), builder.build());
    }
}

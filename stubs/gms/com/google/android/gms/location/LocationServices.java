/*
 * Stand-in for Google Play services. On a real device Play services is an app of its own, and
 * its client library cannot connect to it here. This class is the entry to the location APIs.
 * Like Play services on a device, the APIs are one per device, whichever client calls them: the
 * activity, the service and a test each make their own client and see the same listeners,
 * geofences and mock location.
 */
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The location APIs of Play services.
 */
public final class LocationServices {

    /** Added to a GoogleApiClient that uses the APIs below. */
    public static final Api API = new Api();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static final GeofencingApi GeofencingApi = new GeofencingApi();

    public static final SettingsApi SettingsApi = new SettingsApi();

    /**
     * The application the device state belongs to. Under Robolectric every test has a new
     * application, so a client of a new one finds no listeners, geofences or mock location left
     * from an earlier test.
     */
    private static Context sApplication;

    private LocationServices() {
    }

    /**
     * Throws as Play services does when a call comes before the client has connected, and starts
     * a fresh device for a new application.
     */
    static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        Context application = client.getContext().getApplicationContext();
        if (application != sApplication) {
            sApplication = application;
            FusedLocationApi.clear();
            GeofencingApi.clear();
        }
    }
}

/*
 * Stand-in for Google Play services. On a real device Play services is an app of its own, and
 * its client library cannot connect to it here. This class checks the location settings as
 * Play services would: they are met when the device's location is on, as Android's
 * LocationManager says (under Robolectric, ShadowLocationManager.setLocationEnabled sets it).
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Checks whether the device's settings allow location requests; reached as
 * LocationServices.SettingsApi.
 */
public final class SettingsApi {

    SettingsApi() {
    }

    /**
     * Answers SUCCESS when location is on, else RESOLUTION_REQUIRED, whose status opens the
     * location settings screen from startResolutionForResult.
     */
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        LocationServices.checkConnected(client);
        LocationManager locationManager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        // The request is ignored in this stub, unlike Play services, which weighs its priorities
        // and BLE need.
        int statusCode = locationManager.isLocationEnabled()
                ? LocationSettingsStatusCodes.SUCCESS
                : LocationSettingsStatusCodes.RESOLUTION_REQUIRED;
        return new PendingResult<>(new LocationSettingsResult(new Status(statusCode)));
    }
}

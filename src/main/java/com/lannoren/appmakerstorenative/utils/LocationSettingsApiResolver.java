package com.lannoren.appmakerstorenative.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

/**
 * Connects to Play services and makes sure the location settings allow the request before
 * running a task. When the user must change them, the settings screen is started for a result;
 * the activity hands that result to {@link #onActivityResult(int, int, Intent)}.
 */
public class LocationSettingsApiResolver implements GoogleApiClient.ConnectionCallbacks {

    private static final String TAG = "LocationSettingsResolver";

    /** Request code of the settings resolution. */
    public static final int REQUEST_CHECK_SETTINGS = 0x1001;

    private final Activity mActivity;
    private final LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    private Runnable mOnResolved;

    public LocationSettingsApiResolver(Activity activity, LocationRequest locationRequest) {
        mActivity = activity;
        mLocationRequest = locationRequest;
    }

    /**
     * Runs the task once connected and the settings are met, at once or after the user turned
     * location on.
     */
    public void connectAndResolve(Runnable onResolved) {
        // Stored before connecting, so the connect callback or onActivityResult runs the newest
        // task. An earlier task not yet run is dropped.
        mOnResolved = onResolved;
        // The client is built once and reused by every later call.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .build();
        }
        // onConnected does not fire again on a connected client, so the check has to start here.
        if (mGoogleApiClient.isConnected()) {
            checkLocationSettings();
        } else {
            // The check starts from onConnected once this connection succeeds.
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Runs on every connection, including a reconnect after a suspension, so the task can run
        // again.
        checkLocationSettings();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // The client reconnects by itself.
    }

    private void checkLocationSettings() {
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest)
                .build();
        LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, settingsRequest)
                .setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {
                        Status status = result.getStatus();
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                runOnResolved();
                                break;
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    // The system dialog's answer comes back to the activity's
                                    // onActivityResult under REQUEST_CHECK_SETTINGS. The activity
                                    // must forward it, or the task never runs.
                                    status.startResolutionForResult(mActivity, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException e) {
                                    // The task is not run; only this log remains.
                                    Log.e(TAG, "Cannot start the settings resolution", e);
                                }
                                break;
                            default:
                                // The settings cannot be changed from here, so the task is not
                                // run.
                                Log.w(TAG, "Location settings cannot be met: " + status);
                                break;
                        }
                    }
                });
    }

    /**
     * Runs the task when the settings resolution came back with RESULT_OK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A declined dialog or another request code is ignored, so the task runs only after the
        // user turned location on.
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode == Activity.RESULT_OK) {
            runOnResolved();
        }
    }

    /**
     * Null until connectAndResolve has run once.
     */
    public GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClient;
    }

    private void runOnResolved() {
        // Null before the first connectAndResolve.
        if (mOnResolved != null) {
            mOnResolved.run();
        }
    }
}

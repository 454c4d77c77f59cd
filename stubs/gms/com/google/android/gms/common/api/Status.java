/*
 * Stand-in for Google Play services. On a real device Play services is an app of its own, and
 * its client library cannot connect to it here. This class is the status of a call; the only
 * resolution the stand-in offers is turning location on, so "resolution required" opens the
 * system's location settings screen.
 */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.provider.Settings;

/**
 * Status code of a call: 0 is success, 6 means the user must change a setting first.
 */
public final class Status implements Result {

    private static final int SUCCESS = 0;
    private static final int RESOLUTION_REQUIRED = 6;

    private final int mStatusCode;

    public Status(int statusCode) {
        mStatusCode = statusCode;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public boolean isSuccess() {
        // Only code 0 counts here; Play services treats every code at or below 0 as success.
        return mStatusCode == SUCCESS;
    }

    /**
     * For "resolution required", opens the location settings screen; its result comes back to
     * the activity's onActivityResult with this request code. Other statuses have nothing to
     * resolve, so nothing is started.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (mStatusCode == RESOLUTION_REQUIRED) {
            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
        }
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + mStatusCode + "}";
    }
}

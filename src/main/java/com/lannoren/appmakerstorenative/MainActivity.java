/*
 * On creation, starts the stamp geofences through StampGeo and keeps the
 * LocationSettingsApiResolver it returns. Every activity result is then passed to that resolver.
 */
package com.lannoren.appmakerstorenative;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lannoren.appmakerstorenative.gadgets.stamp.StampGeo;
import com.lannoren.appmakerstorenative.utils.LocationSettingsApiResolver;

/**
 * The launcher: starts the stamp geofences.
 */
public class MainActivity extends AppCompatActivity {

    private LocationSettingsApiResolver locationSettingsApiResolver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationSettingsApiResolver = StampGeo.initStampGeo(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered, so the resolver must check requestCode itself; it
        // is always set, since onCreate runs before any result.
        locationSettingsApiResolver.onActivityResult(requestCode, resultCode, data);
    }
}

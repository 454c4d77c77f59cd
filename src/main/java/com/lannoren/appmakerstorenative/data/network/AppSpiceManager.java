/*
 * Ties the RoboSpice manager to ApiSpiceService, so requests executed through it run in that
 * service.
 */
package com.lannoren.appmakerstorenative.data.network;

import com.octo.android.robospice.SpiceManager;

/**
 * Runs requests through ApiSpiceService.
 */
public class AppSpiceManager extends SpiceManager {
    public AppSpiceManager() {
        super(ApiSpiceService.class);
    }
}

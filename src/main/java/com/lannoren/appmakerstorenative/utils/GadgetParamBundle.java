package com.lannoren.appmakerstorenative.utils;

import android.os.Bundle;

/**
 * The arguments a gadget screen is opened with: its gadget's id and the id of the row it shows.
 */
public class GadgetParamBundle {

    public static final String GADGET_ID = "gadget_id";
    public static final String PARENT_ID = "parent_id";

    /**
     * Both ids go in as longs under the keys the getters below read.
     */
    public static Bundle newBundle(long gadgetId, long parentId) {
        Bundle bundle = new Bundle();
        bundle.putLong(GADGET_ID, gadgetId);
        bundle.putLong(PARENT_ID, parentId);
        return bundle;
    }

    public static long getGadgetId(Bundle bundle) {
        // A bundle without the key reads as 0, so a missing id cannot be told apart from id 0.
        return bundle.getLong(GADGET_ID);
    }

    public static long getParentId(Bundle bundle) {
        return bundle.getLong(PARENT_ID);
    }
}

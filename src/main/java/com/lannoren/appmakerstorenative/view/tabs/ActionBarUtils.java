package com.lannoren.appmakerstorenative.view.tabs;

import android.app.Activity;

public class ActionBarUtils {

    /** The activity's title is what its action bar shows. */
    public static void setTitle(Activity activity, String title) {
        // This touches the window's views, so call it from the main thread.
        activity.setTitle(title);
    }
}

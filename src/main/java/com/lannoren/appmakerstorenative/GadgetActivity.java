/*
 * Opens one screen that hosts a fragment chosen at run time. start() packs a fragment class name
 * and an argument bundle into the intent's extras, and onCreate reads them back to build that
 * fragment and place it in the activity's content view.
 */
package com.lannoren.appmakerstorenative;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows one gadget screen: the fragment named in the intent, with the intent's arguments.
 */
public class GadgetActivity extends AppCompatActivity {

    public static final String FRAGMENT_CLASS = "fragment_class";
    public static final String FRAGMENT_ARGS = "fragment_args";

    /**
     * The class name must name a Fragment subclass that Fragment.instantiate can load. The bundle
     * becomes that fragment's arguments.
     */
    public static void start(Context context, String fragmentClassName, Bundle args) {
        Intent intent = new Intent(context, GadgetActivity.class);
        intent.putExtra(FRAGMENT_CLASS, fragmentClassName);
        intent.putExtra(FRAGMENT_ARGS, args);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(FRAGMENT_CLASS),
                    getIntent().getBundleExtra(FRAGMENT_ARGS));
            // Adding to android.R.id.content places the fragment in the window's root container,
            // so the activity needs no layout of its own.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}

/*
 * Base for gadget screens. It ties a spice manager to the fragment's start and stop, so requests
 * run only while the fragment is started. It reads the gadget and parent ids from the arguments
 * that GadgetParamBundle builds, and it routes loader creation to the subclass's
 * onCursorLoaderCreate. Subclasses pass this fragment as the loader callbacks and execute requests
 * through getSpiceManager.
 */
package com.lannoren.appmakerstorenative.gadgets;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.lannoren.appmakerstorenative.data.network.AppSpiceManager;
import com.lannoren.appmakerstorenative.utils.GadgetParamBundle;

/**
 * A gadget screen: its ids come from the arguments, its requests run while it is started, and its
 * loaders are made by onCursorLoaderCreate.
 */
public abstract class BaseGadgetFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * One manager per fragment, created with it and reused across every start and stop cycle.
     */
    private final AppSpiceManager spiceManager = new AppSpiceManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets any gadget screen add menu items; TakeAwayMainFragment puts its cart badge there.
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        spiceManager.start(getActivity());
    }

    @Override
    public void onStop() {
        if (spiceManager.isStarted()) {
            // The check keeps a stop from reaching a manager that never started.
            spiceManager.shouldStop();
        }
        super.onStop();
    }

    public AppSpiceManager getSpiceManager() {
        return spiceManager;
    }

    public long getGadgetId() {
        return GadgetParamBundle.getGadgetId(getArguments());
    }

    public long getParentId() {
        return GadgetParamBundle.getParentId(getArguments());
    }

    public boolean isSearchable() {
        return false;
    }

    public Uri getContentUri() {
        return null;
    }

    public abstract CursorLoader onCursorLoaderCreate(Context context, int id, Bundle payload);

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // A subclass that returns null, as TakeAwayCartFragment does, must never init a loader.
        return onCursorLoaderCreate(getActivity(), id, args);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}

/*
 * Lists the items and categories under one parent of a take-away gadget. The rows come from a
 * local view in two loader steps: first the gadget's settings, then the rows, because the adapter
 * needs the settings. Tapping a row opens an item screen, or a new instance of this list for a
 * category. The adapter's row buttons send add-one or remove-one requests, and each answer updates
 * the cart badge in the action bar. The cart is also fetched on every resume, and the cart icon
 * opens TakeAwayCartFragment with the privacy policy settings.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.GadgetActivity;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.AppProvider;
import com.lannoren.appmakerstorenative.data.DataStore;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayAddToCartEntity;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayAddToCartResponse;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayCartItemsResponse;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayAddToCartRequest;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayRemoveFromCartRequest;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayShowCartItemsRequest;
import com.lannoren.appmakerstorenative.gadgets.BaseGadgetFragment;
import com.lannoren.appmakerstorenative.utils.CursorUtils;
import com.lannoren.appmakerstorenative.utils.GadgetParamBundle;
import com.lannoren.appmakerstorenative.utils.Toaster;

import java.util.ArrayList;

/**
 * The take-away list: the items and categories of one parent (0 at the top) of the gadget. A tap
 * opens an item, or the list of a category; the row buttons add or take off one piece.
 */
public class TakeAwayMainFragment extends BaseGadgetFragment {

    /**
     * The settings loader must finish before LOADER_ITEMS is started.
     */
    private static final int LOADER_SETTINGS = 1;
    private static final int LOADER_ITEMS = 2;

    private ListView mListView;
    private TakeAwayFragmentAdapter mAdapter;
    /**
     * Stays null until the settings loader finishes; openCart allows for that.
     */
    private DataStore.KeyValueSaveable.Result mSettings;
    /**
     * Set in onCreateOptionsMenu and null until the menu is built, so every badge write checks it
     * first.
     */
    private TextView tvBadgeCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = new ListView(getActivity());
        mListView.setId(android.R.id.list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cursor cursor = (Cursor) mAdapter.getItem(position);
                // An item opens its screen; any other row is a category and opens its own list.
                String fragment = "item".equals(CursorUtils.getString(cursor, "take_away_item_type"))
                        ? TakeAwayItemFragment.class.getCanonicalName()
                        : TakeAwayMainFragment.class.getCanonicalName();
                // The list's row id becomes the parent id of the next screen, so a category opens
                // a list of its own children.
                GadgetActivity.start(getActivity(), fragment, GadgetParamBundle.newBundle(getGadgetId(), id));
            }
        });
        return mListView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter reads the currency from the settings, so the list loads after them.
        getLoaderManager().initLoader(LOADER_SETTINGS, Bundle.EMPTY, this);
    }

    @Override
    public CursorLoader onCursorLoaderCreate(Context context, int id, Bundle payload) {
        // Any id other than LOADER_SETTINGS builds the items query: rows of this parent within
        // this gadget, in stored position order. For example, parent 0 and gadget 5 give the
        // top-level rows of gadget 5.
        if (id == LOADER_SETTINGS) {
            return new DataStore.KeyValueSaveable.Loader(context, getGadgetId());
        }
        // One row per item: the joined size and children rows are grouped, the children counted.
        return new CursorLoader(context,
                AppProvider.contentUriGroupBy("take_away_price_view", "_id"),
                TakeAwayFragmentAdapter.PROJECTION,
                "take_away_item_parent_id = ? AND take_away_item_root_id = ?",
                new String[]{String.valueOf(getParentId()), String.valueOf(getGadgetId())},
                "take_away_item_position");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (loader.getId() == LOADER_SETTINGS) {
            mSettings = new DataStore.KeyValueSaveable.Result(data);
            // initLoader keeps an existing loader with the same id, so when the settings load
            // again the items query is not restarted.
            getLoaderManager().initLoader(LOADER_ITEMS, Bundle.EMPTY, this);
        } else if (mAdapter == null) {
            mAdapter = new TakeAwayFragmentAdapter(getActivity(), data, mSettings);
            mAdapter.setOnInnerButtonClicked(new TakeAwayFragmentAdapter.OnInnerButtonClicked() {
                @Override
                public void addRemoveItemClicked(long productId, boolean isAdd) {
                    if (isAdd) {
                        addOnePiece(productId);
                    } else {
                        removeOnePiece(productId);
                    }
                }
            });
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.swapCursor(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Only the items cursor belongs to the adapter, so the adapter is cleared only when that
        // loader resets.
        if (loader.getId() == LOADER_ITEMS && mAdapter != null) {
            mAdapter.swapCursor(null);
        }
    }

    /**
     * Asks for one piece with no sub-products. The answer reports how many pieces were actually
     * added and the cart's new piece count.
     */
    private void addOnePiece(long productId) {
        TakeAwayAddToCartEntity entity = new TakeAwayAddToCartEntity();
        entity.item.productId = productId;
        entity.item.quantity = 1;
        entity.item.subProductIds = new ArrayList<>();
        getSpiceManager().execute(new TakeAwayAddToCartRequest(getActivity(), getGadgetId(), entity),
                new BaseErrorRequestListener<TakeAwayAddToCartResponse>(getActivity()) {
                    @Override
                    public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                        Toaster.showShort(getActivity(), errorResponse.error.message);
                    }

                    @Override
                    public void onRequestSuccess(TakeAwayAddToCartResponse result) {
                        // An itemsAdded value below 1 means nothing was added because that
                        // quantity is not available. The badge is still refreshed with the count
                        // the server sent.
                        if (result.itemsAdded < 1) {
                            Toaster.showLong(getActivity(), getString(R.string.take_away_such_quantity_is_not_available));
                        }
                        // Uses the server's itemsCount directly instead of recounting the cart
                        // lines.
                        showBadgeCount(result.itemsCount, tvBadgeCount);
                    }
                });
    }

    private void removeOnePiece(long productId) {
        // The removal answer is the whole cart, so the shared CartListener recounts the badge from
        // its lines.
        getSpiceManager().execute(new TakeAwayRemoveFromCartRequest(getActivity(), getGadgetId(), productId),
                new CartListener());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.take_away_menu, menu);
        // The cart entry has its own action view, so the click is wired to its image button.
        RelativeLayout item = (RelativeLayout) MenuItemCompat.getActionView(menu.findItem(R.id.take_away_cart));
        // Kept for later badge updates. A cart answer that arrives before this line runs leaves no
        // badge to change.
        tvBadgeCount = (TextView) item.findViewById(R.id.tvCount);
        ((ImageButton) item.findViewById(R.id.ivBucket)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCart();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge each time the screen comes back, for example after the cart changed
        // on another screen.
        getSpiceManager().execute(new TakeAwayShowCartItemsRequest(getActivity(), getGadgetId()), new CartListener());
    }

    private void openCart() {
        // mSettings is null if the cart is tapped before the settings load; the cart then opens
        // without a policy.
        DataStore.KeyValueSaveable privacyPolicy = mSettings == null ? null : mSettings.get(TakeAwayItemFragment.PRIVACY_POLICY);
        DataStore.KeyValueSaveable privacyPolicyText = mSettings == null ? null : mSettings.get(TakeAwayItemFragment.PRIVACY_POLICY_TEXT);
        Bundle b = TakeAwayCartFragment.newInstanceBundle(getGadgetId(),
                privacyPolicy != null && privacyPolicy.getAsBoolean(),
                privacyPolicyText == null ? null : privacyPolicyText.getAsString());
        GadgetActivity.start(getActivity(), TakeAwayCartFragment.class.getCanonicalName(), b);
    }

    /** Shows the pieces in the cart on the badge; the badge may not exist yet. */
    public static void updateBadgeCounter(TakeAwayCartItemsResponse response, TextView tvBadgeCount) {
        // Sums quantities, not lines, so lines with quantities 2 and 3 give 5. A null response or
        // a null item list gives 0, which hides the badge.
        int count = 0;
        if (response != null && response.items != null) {
            for (TakeAwayCartItemsResponse.Item item : response.items) {
                count += item.quantity;
            }
        }
        showBadgeCount(count, tvBadgeCount);
    }

    private static void showBadgeCount(int count, TextView tvBadgeCount) {
        if (tvBadgeCount != null) {
            // A count of 0 hides the badge. The text is still set, so the badge is correct when it
            // shows again.
            tvBadgeCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            tvBadgeCount.setText(String.valueOf(count));
        }
    }

    /** Puts the cart's pieces on the badge; a failure shows its message. */
    private class CartListener extends BaseErrorRequestListener<TakeAwayCartItemsResponse> {
        CartListener() {
            super(getActivity());
        }

        @Override
        public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
            Toaster.showShort(getActivity(), errorResponse.error.message);
        }

        @Override
        public void onRequestSuccess(TakeAwayCartItemsResponse response) {
            // Cart answers from both the show and the remove requests go through this same
            // recount.
            updateBadgeCounter(response, tvBadgeCount);
        }
    }
}

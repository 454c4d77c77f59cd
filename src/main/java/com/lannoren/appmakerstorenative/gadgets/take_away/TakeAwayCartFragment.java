/*
 * Shows a take-away gadget's cart as the server reports it. On every resume it requests the cart,
 * rebuilds one text line per item and writes the total. The privacy policy flag and text come from
 * arguments built by newInstanceBundle, which TakeAwayMainFragment.openCart fills from the
 * gadget's settings. No loader is used here.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayCartItemsResponse;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayShowCartItemsRequest;
import com.lannoren.appmakerstorenative.gadgets.BaseGadgetFragment;
import com.lannoren.appmakerstorenative.utils.GadgetParamBundle;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.lannoren.appmakerstorenative.view.tabs.ActionBarUtils;

import java.math.BigDecimal;

/**
 * The server's cart of a take-away gadget: each line's title, quantity and price, the total, and
 * the privacy policy when the gadget has one.
 */
public class TakeAwayCartFragment extends BaseGadgetFragment {

    private LinearLayout mCartItems;
    private TextView mCartTotal;

    /**
     * The parent id is 0 because the cart belongs to the gadget as a whole. The keys are
     * TakeAwayItemFragment's constants, so settings and arguments share the same names.
     */
    public static Bundle newInstanceBundle(long gadgetId, boolean privacyPolicy, String privacyPolicyText) {
        Bundle b = GadgetParamBundle.newBundle(gadgetId, 0);
        b.putBoolean(TakeAwayItemFragment.PRIVACY_POLICY, privacyPolicy);
        b.putString(TakeAwayItemFragment.PRIVACY_POLICY_TEXT, privacyPolicyText);
        return b;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gadget_take_away_cart, container, false);
        mCartItems = (LinearLayout) view.findViewById(R.id.cart_items);
        mCartTotal = (TextView) view.findViewById(R.id.cart_total);
        // When the flag is false, the policy view is left as the layout defines it.
        if (getArguments().getBoolean(TakeAwayItemFragment.PRIVACY_POLICY)) {
            TextView privacyPolicy = (TextView) view.findViewById(R.id.privacy_policy);
            privacyPolicy.setVisibility(View.VISIBLE);
            privacyPolicy.setText(getArguments().getString(TakeAwayItemFragment.PRIVACY_POLICY_TEXT));
        }
        ActionBarUtils.setTitle(getActivity(), getString(R.string.take_away_cart));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen fetches the cart again.
        getSpiceManager().execute(new TakeAwayShowCartItemsRequest(getActivity(), getGadgetId()),
                new BaseErrorRequestListener<TakeAwayCartItemsResponse>(getActivity()) {
                    @Override
                    public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                        Toaster.showShort(getActivity(), errorResponse.error.message);
                    }

                    @Override
                    public void onRequestSuccess(TakeAwayCartItemsResponse response) {
                        showCart(response);
                    }
                });
    }

    private void showCart(TakeAwayCartItemsResponse response) {
        // The old lines are cleared first; otherwise each new fetch would add a second copy of the
        // cart below the first.
        mCartItems.removeAllViews();
        // Summed exactly from the prices as they read (3 x 1.1 gives 3.3, not a float's
        // 3.3000002), then shown the way a price reads.
        BigDecimal total = BigDecimal.ZERO;
        for (TakeAwayCartItemsResponse.Item item : response.items) {
            TextView line = new TextView(getActivity());
            // The line shows the unit price, not the price times the quantity.
            line.setText(item.title + " x " + item.quantity + "   " + item.price);
            mCartItems.addView(line);
            total = total.add(new BigDecimal(String.valueOf(item.price)).multiply(BigDecimal.valueOf(item.quantity)));
        }
        // The exact sum is turned into a float only to print it, so 4.3 is shown as "4.3".
        mCartTotal.setText(getString(R.string.take_away_cart_total, String.valueOf(total.floatValue())));
    }

    @Override
    public CursorLoader onCursorLoaderCreate(Context context, int id, Bundle payload) {
        // Returning null does no harm because this screen never calls initLoader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    }
}

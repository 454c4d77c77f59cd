/*
 * Shows the details of one take-away catalogue item and lets the user add it, with a chosen size,
 * quantity and optional extras, to a server-side cart. Loading runs as a chain: the settings
 * loader starts the sub-product and price loaders, and the price loader in turn starts the content
 * loader. That order matters because the main view reads the currency and the no-price flag set by
 * earlier steps. Sub-product controls built from the loaded rows are kept in a list, and their
 * view ids are read back to form the add-to-cart request. A cart badge in the options menu is
 * refreshed on resume and after each add.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.lannoren.appmakerstorenative.GadgetActivity;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.AppProvider;
import com.lannoren.appmakerstorenative.data.DataStore;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayAddToCartEntity;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayAddToCartResponse;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayCartItemsResponse;
import com.lannoren.appmakerstorenative.data.network.AppSpiceManager;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayAddToCartRequest;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayGadgetItemRequest;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayShowCartItemsRequest;
import com.lannoren.appmakerstorenative.gadgets.BaseGadgetFragment;
import com.lannoren.appmakerstorenative.glide_transformations.LogoTransformation;
import com.lannoren.appmakerstorenative.utils.CheckInternetConnection;
import com.lannoren.appmakerstorenative.utils.CursorUtils;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.lannoren.appmakerstorenative.view.CustomWebView;
import com.lannoren.appmakerstorenative.view.QuantityPicker;
import com.lannoren.appmakerstorenative.view.tabs.ActionBarUtils;
import com.bumptech.glide.Glide;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.octo.android.robospice.retry.DefaultRetryPolicy;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.Nullable;

/**
 * Detail screen for the item whose id comes from getParentId(); that id filters the content, price
 * and sub-product queries and becomes the product id sent to the cart.
 */
public class TakeAwayItemFragment extends BaseGadgetFragment {

    public static final String TAG = TakeAwayItemFragment.class.getSimpleName();
    public static final String SHOW_PHOTO_ON_CATEGORY_DETAILS_PAGE = "show_photo_on_category_details_page";
    public static final String PRIVACY_POLICY = "privacy_policy";
    public static final String PRIVACY_POLICY_TEXT = "privacy_policy_text";
    /**
     * Loader ids are told apart in onLoadFinished, so each must stay distinct; the sub-product
     * loader uses 4, not 3.
     */
    private static final int LOADER_PRICE = 1;
    private static final int LOADER_CONTENT = 2;
    private static final int LOADER_SUB_PRODUCTS = 4;
    private static final int LOADER_SETTINGS = 5;
    /**
     * Columns read by initSubProductsView: each row joins one sub-product option (price id, name,
     * price) to its group (group id, group name, limited flag).
     */
    private static String[] PROJECTION_SUB_PRODUCTS_VIEW = new String[]{
            "take_away_item_subproduct_parent_id",
            "take_away_item_price_name",
            "take_away_item_subproduct__id",
            "take_away_item_price_remote_id",
            "take_away_item_price_price",
            "take_away_item_subproduct_is_limited",
            "take_away_item_subproduct_name"};
    private TextView mCategoryView;
    private LinearLayout mCategoryContainer;
    private LinearLayout mVendorLayout;
    private TextView mVendorViewValue;
    private TextView mTitleView;
    private CustomWebView mDescriptionView;
    private ImageView mImageView;
    private LinearLayout mStatusLayout;
    private TextView mStatusView;
    private TextView mPriceView;
    private Spinner mPriceSpinnerView;
    private QuantityPicker quantityPicker;
    private LinearLayout llQuantityContainer;
    private TextView textViewPriceLabel;
    /**
     * Created on the first price load and then reused, so a reload only swaps its cursor.
     */
    private SimpleCursorAdapter mPriceSpinnerAdapter;
    private Button mAddToCartView;
    /**
     * Currency code from the gadget settings, falling back to "USD"; it is filled before the
     * price, content and sub-product loaders start, so their labels can use it.
     */
    private String mCurrency;
    private ViewGroup mSubProductsView;
    private TextView tvPiecesInPack;
    private TextView tvRemainItemsAlert;
    private TextView tvForOnePiece;
    private TextView mSubtitleView;
    private TextView tvNotAvailableForOrder;
    private TextView tvBarcode1;
    private TextView tvBarcode2;


    private TextView tvRemainQuantity;
    private LinearLayout llRemainQuantity;
    private LinearLayout llDiscount;
    private LinearLayout llPiecesInPack;
    private TextView tvOldPrice;

    private TextView tvCurrency;
    private TextView tvDiscount;

    /**
     * Set when the price table has no rows for this item; initMainView then hides ordering
     * controls if the item's own price is also not above zero.
     */
    private boolean priceNone = false;
    /**
     * From the "show_subproducts" setting; when true each sub-product group is built expanded.
     */
    private boolean showSubProducts = false;
    /**
     * One entry per sub-product group, in the order the groups were added to the layout; null
     * until sub-product rows load, in which case the request carries an empty id list.
     */
    private ArrayList<SubProductsViews> subProductsViewsArrayList;
    /**
     * Count view inside the cart menu action; null until onCreateOptionsMenu runs, which
     * setBadgeCount checks for.
     */
    private TextView tvBadgeCount;
    /**
     * Privacy-policy flag and text from the settings, passed on to the cart screen; the text is
     * read only when the flag is true.
     */
    private boolean privacyPolicy;
    private String privacyPolicyText;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the loader chain; the settings result must arrive first because it sets the
        // currency and display flags used by the later loaders.
        getLoaderManager().initLoader(LOADER_SETTINGS, Bundle.EMPTY, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every view once here; the loaders later fill them and switch their visibility.
        final View headerView = inflater.inflate(R.layout.fragment_gadget_take_away_detail, container, false);

        mSubProductsView = (ViewGroup) headerView.findViewById(R.id.take_away_subproducts);
        mTitleView = (TextView) headerView.findViewById(android.R.id.text1);
        mStatusLayout = (LinearLayout) headerView.findViewById(R.id.take_away_status_layout);
        mStatusView = (TextView) headerView.findViewById(R.id.take_away_status_value);
        mCategoryView = (TextView) headerView.findViewById(R.id.take_away_category_value);
        mCategoryContainer = (LinearLayout) headerView.findViewById(R.id.take_away_category_container);
        mVendorLayout = (LinearLayout) headerView.findViewById(R.id.take_away_vendor_layout);
        mVendorViewValue = (TextView) headerView.findViewById(R.id.take_away_vendor_value);
        mPriceView = (TextView) headerView.findViewById(R.id.take_away_price);
        mPriceSpinnerView = (Spinner) headerView.findViewById(R.id.take_away_price_spinner);
        mDescriptionView = (CustomWebView) headerView.findViewById(android.R.id.text2);
        mImageView = (ImageView) headerView.findViewById(R.id.image);
        mAddToCartView = (Button) headerView.findViewById(R.id.take_away_add_cart);
        quantityPicker = (QuantityPicker) headerView.findViewById(R.id.quantityPicker);
        llQuantityContainer = (LinearLayout) headerView.findViewById(R.id.llQuantityContainer);
        textViewPriceLabel = (TextView) headerView.findViewById(R.id.text_view_price_label);
        mSubtitleView = (TextView) headerView.findViewById(R.id.text_view_subtitle);
        tvPiecesInPack = (TextView) headerView.findViewById(R.id.tvPiecesInPack);
        tvRemainItemsAlert = (TextView) headerView.findViewById(R.id.tvRemainItemsAlert);
        tvForOnePiece = (TextView) headerView.findViewById(R.id.tvForOnePiece);
        tvNotAvailableForOrder = (TextView) headerView.findViewById(R.id.tvNotAvailableForOrder);
        tvBarcode1 = (TextView) headerView.findViewById(R.id.tvBarcode1);
        tvBarcode2 = (TextView) headerView.findViewById(R.id.tvBarcode2);

        tvRemainQuantity = (TextView) headerView.findViewById(R.id.tvRemainQuantity);
        llRemainQuantity = (LinearLayout) headerView.findViewById(R.id.llRemainQuantity);
        llDiscount = (LinearLayout) headerView.findViewById(R.id.llDiscount);
        llPiecesInPack = (LinearLayout) headerView.findViewById(R.id.llPiecesInPack);
        tvOldPrice = (TextView) headerView.findViewById(R.id.take_away_initial_price);

        tvCurrency = (TextView) headerView.findViewById(R.id.take_away_currency);
        tvDiscount = (TextView) headerView.findViewById(R.id.tvDiscount);
        mAddToCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add is sent only when the picker reports a valid quantity; otherwise the
                // click does nothing here.
                if (quantityPicker.isCurrentQuantityValid())
                    addItemToCart(headerView);
            }
        });

        return headerView;
    }

    /**
     * Posts the cart entity built from the current selections, and only when a connection is
     * present; with no connection or no spice manager no request is sent.
     */
    private void addItemToCart(final View headerView) {
        if (CheckInternetConnection.isConnect(getActivity())) {
            TakeAwayAddToCartRequest request = new TakeAwayAddToCartRequest(getActivity(), getGadgetId(), getRequestEntity());
            // With the RoboSpice retry policy this allows one retry, 2500 ms after the first
            // failure, with a backoff multiplier of 1.
            request.setRetryPolicy(new DefaultRetryPolicy(1, 2500L, 1.0F));
            AppSpiceManager manager = getSpiceManager();
            if (manager != null) {
                manager.execute(request, new BaseErrorRequestListener<TakeAwayAddToCartResponse>(getActivity()) {

                    @Override
                    public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                        // Server errors are shown as a long snackbar anchored on the fragment's
                        // root view.
                        Snackbar.make(headerView, errorResponse.error.message, Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onRequestSuccess(TakeAwayAddToCartResponse result) {
                        if (null != result) {
                            // The badge takes the cart's total item count from the response, not
                            // the quantity just added.
                            setBadgeCount(result.itemsCount);
                            // An itemsAdded count below 1 means the server accepted none of the
                            // requested quantity, so the user is told that quantity is not
                            // available instead of seeing the success snackbar.
                            if (result.itemsAdded < 1)
                                Toaster.showLong(getActivity(), TakeAwayItemFragment.this.getString(R.string.take_away_such_quantity_is_not_available));
                            else
                                Snackbar.make(headerView, R.string.take_away_add_to_cart_success, Snackbar.LENGTH_LONG)
                                        .setAction(R.string.take_away_view_cart, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                openCart();
                                            }
                                        }).show();
                        }
                    }
                });
            }
        }
    }

    /**
     * Makes the badge visible and shows the count as text, even when the count is zero.
     */
    private void setBadgeCount(int count) {
        if (tvBadgeCount != null) {
            tvBadgeCount.setVisibility(View.VISIBLE);
            tvBadgeCount.setText(String.valueOf(count));
        }
    }

    /**
     * The cart entry uses a custom action view, so clicks are wired on its button rather than
     * handled as a menu item selection.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.take_away_menu, menu);
        final MenuItem itemCart = menu.findItem(R.id.take_away_cart);
        RelativeLayout item = (RelativeLayout) MenuItemCompat.getActionView(itemCart);
        // Keeps the badge view so later cart responses can update it.
        tvBadgeCount = (TextView) item.findViewById(R.id.tvCount);
        ImageButton btnCart = (ImageButton) item.findViewById(R.id.ivBucket);
        btnCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCart();
            }
        });
    }

    /**
     * Refreshes the badge every time the screen returns, so changes made on the cart screen show
     * up here.
     */
    @Override
    public void onResume() {
        super.onResume();
        fetchCartItems();
    }

    /**
     * Asks the server for the cart contents and passes the response to the main screen's badge
     * updater; a failure leaves the badge as it is.
     */
    private void fetchCartItems() {
        if (getSpiceManager() == null) return;
        getSpiceManager().execute(new TakeAwayShowCartItemsRequest(getActivity(), getGadgetId()), new BaseErrorRequestListener<TakeAwayCartItemsResponse>(getActivity()) {

            @Override
            public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {

            }

            @Override
            public void onRequestSuccess(TakeAwayCartItemsResponse response) {
                // isAdded guards against updating views after the fragment has left its activity
                // while the request was in flight.
                if (isAdded())
                    TakeAwayMainFragment.updateBadgeCounter(response, tvBadgeCount);
            }
        });
    }

    /**
     * Opens the cart in a gadget activity, passing the gadget id and the privacy-policy settings
     * loaded by the settings loader.
     */
    public void openCart() {
        if (getActivity() != null) {
            Bundle b = TakeAwayCartFragment.newInstanceBundle(getGadgetId(), privacyPolicy, privacyPolicyText);
            GadgetActivity.start(getActivity(), TakeAwayCartFragment.class.getCanonicalName(), b);
        }
    }

    @Override
    public boolean isSearchable() {
        return true;
    }

    @Override
    public Uri getContentUri() {
        return AppProvider.contentUriNoNotify("take_away_price_view");
    }

    /**
     * Builds the cursor loader for each id; every item query is filtered by getParentId(), and an
     * unknown id returns null.
     */
    @Override
    public CursorLoader onCursorLoaderCreate(Context context, int id, Bundle payload) {
        CursorLoader loader = null;
        switch (id) {
            case LOADER_PRICE:
                // Price rows for the item, all columns, used as size options for the spinner.
                loader = new CursorLoader(getActivity(),
                        AppProvider.contentUriNoNotify("take_away_item_price"),
                        null,
                        "parent_id = ?",
                        new String[]{Long.toString(getParentId())},
                        null
                );
                break;
            case LOADER_CONTENT:
                // The item row itself, matched on _id, from the view returned by getContentUri.
                loader = new CursorLoader(getActivity(),
                        getContentUri(),
                        null,
                        "_id = ?",
                        new String[]{String.valueOf(getParentId())},
                        "take_away_item_position");
                break;
            case LOADER_SUB_PRODUCTS:
                // Sub-product rows whose group belongs to this item, limited to the projection
                // above.
                loader = new CursorLoader(getActivity(),
                        AppProvider.contentUriNoNotify("take_away_subproduct_view"),
                        PROJECTION_SUB_PRODUCTS_VIEW,
                        "take_away_item_subproduct_parent_id = ? ",
                        new String[]{String.valueOf(getParentId())},
                        null);
                break;
            case LOADER_SETTINGS:
                // Settings stored as key-value data for this gadget.
                loader = new DataStore.KeyValueSaveable.Loader(getActivity(), getGadgetId());
                break;
        }
        return loader;
    }

    /**
     * Dispatches each finished load; the price and settings branches start the next loaders in the
     * chain.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case LOADER_PRICE:
                // With price rows present the spinner is built; with none the flag is set so
                // initMainView can hide the ordering controls.
                if (data.getCount() > 0) {
                    initPriceView(data);
                } else
                    priceNone = true;
                // The content loader starts only after prices are known, because initMainView
                // needs priceNone.
                getLoaderManager().initLoader(LOADER_CONTENT, Bundle.EMPTY, this);
                break;
            case LOADER_CONTENT:
                initMainView(data);
                break;
            case LOADER_SUB_PRODUCTS:
                if (data.getCount() > 0)
                    initSubProductsView(data);
                break;
            case LOADER_SETTINGS:
                final DataStore.KeyValueSaveable.Result settings = new DataStore.KeyValueSaveable.Result(data);
                try {
                    // Any failure in this nested lookup, such as a missing currency entry, falls
                    // back to "USD".
                    mCurrency = settings.get("currency").getAsChildrenObject().get("code").getAsString();
                } catch (Exception e) {
                    mCurrency = "USD";
                }
                // Unlike the currency, these settings have no fallback.
                showSubProducts = settings.get("show_subproducts").getAsBoolean();
                privacyPolicy = settings.get(PRIVACY_POLICY).getAsBoolean();
                if (privacyPolicy) {
                    privacyPolicyText = settings.get(PRIVACY_POLICY_TEXT).getAsString();
                }
                // Both loaders start only after the settings are read, so the currency and
                // showSubProducts are set when their results arrive.
                getLoaderManager().initLoader(LOADER_SUB_PRODUCTS, Bundle.EMPTY, this);
                getLoaderManager().initLoader(LOADER_PRICE, Bundle.EMPTY, this);
                break;
        }
    }

    /**
     * Sends a request for the latest server data of the item with the given id through the spice
     * manager.
     */
    private void updateItem(long itemId) {
        TakeAwayGadgetItemRequest request = new TakeAwayGadgetItemRequest(getActivity(), getGadgetId(), itemId);
        RequestListener<DataStore.TakeAwayGadgetItem> listener = new RequestListener<DataStore.TakeAwayGadgetItem>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {

            }

            @Override
            public void onRequestSuccess(DataStore.TakeAwayGadgetItem takeAwayGadgetItem) {
            }
        };
        getSpiceManager().execute(request, listener);
    }

    /**
     * Fills the detail views from the first row of the item cursor; with an empty cursor the views
     * keep their inflated state.
     */
    private void initMainView(Cursor data) {
        if (data.moveToFirst()) {
            String prefix = "take_away_item_";
            long id = CursorUtils.getLong(data, "_id");
            updateItem(id);
            int remainingQuantity = CursorUtils.getInt(data, prefix + "remaining_qty");
            int quantityInPack = CursorUtils.getInt(data, prefix + "pieces_in_pack");
            int remainingQuantityAlert = CursorUtils.getInt(data, prefix + "remaining_qty_alert");
            boolean remainingQuantityNotLimited = CursorUtils.getBoolean(data, prefix + "remaining_qty_not_limited");
            // The picker gets the stock limit and a flag that lifts it; remaining_qty matters only
            // when the item is limited.
            quantityPicker.setMaxQuantity(remainingQuantity);
            quantityPicker.setQuantityNotLimited(remainingQuantityNotLimited);
            // The low-stock alert shows only for limited items with stock above zero and below the
            // alert threshold; for example 3 left with a threshold of 5 shows the alert, while 0
            // left falls to the not-available branch below.
            if (!remainingQuantityNotLimited && remainingQuantity < remainingQuantityAlert && remainingQuantity > 0) {
                tvRemainItemsAlert.setText(String.format(getString(R.string.take_away_remain_items_alert), remainingQuantity));
                tvRemainItemsAlert.setVisibility(View.VISIBLE);
            }

            if (remainingQuantityNotLimited)
                llRemainQuantity.setVisibility(View.GONE);
            else
                tvRemainQuantity.setText(String.valueOf(remainingQuantity));
            // A pieces-per-pack value above zero shows the pack size and the per-piece price note.
            if (quantityInPack > 0) {
                tvPiecesInPack.setText(String.format(getString(R.string.take_away_pieces_in_pack), quantityInPack));
                llPiecesInPack.setVisibility(View.VISIBLE);
                tvForOnePiece.setVisibility(View.VISIBLE);
            }
            // A limited item with zero stock cannot be ordered: the add button and quantity picker
            // are hidden and a short message is shown.
            if (!remainingQuantityNotLimited && remainingQuantity == 0) {
                mAddToCartView.setVisibility(View.GONE);
                llQuantityContainer.setVisibility(View.GONE);
                tvNotAvailableForOrder.setVisibility(View.VISIBLE);
                Toaster.showShort(getActivity(), R.string.take_away_product_not_available_msg);
            }
            final String title = CursorUtils.getString(data, "take_away_item_title");
            String subtitle = CursorUtils.getString(data, "take_away_item_subtitle");
            if (!TextUtils.isEmpty(subtitle)) {
                mSubtitleView.setVisibility(View.VISIBLE);
                mSubtitleView.setText(subtitle);
            }
            String barcode1 = CursorUtils.getString(data, prefix + "barcode1");
            String barcode2 = CursorUtils.getString(data, prefix + "barcode2");
            if (!TextUtils.isEmpty(barcode1)) {
                tvBarcode1.setVisibility(View.VISIBLE);
                tvBarcode1.setText(barcode1);
            }
            if (!TextUtils.isEmpty(barcode2)) {
                tvBarcode2.setVisibility(View.VISIBLE);
                tvBarcode2.setText(barcode2);
            }
            // The item title is also used as the action bar title.
            ActionBarUtils.setTitle(getActivity(), title);
            String status = CursorUtils.getString(data, "take_away_item_status_name");
            if (!TextUtils.isEmpty(status)) {
                mStatusLayout.setVisibility(View.VISIBLE);
                mStatusView.setText(status);
            }
            String category = CursorUtils.getString(data, "take_away_item_parent_title");
            // The category block is hidden when the parent title is empty; otherwise the category
            // name is shown.
            if (TextUtils.isEmpty(category))
                mCategoryContainer.setVisibility(View.GONE);
            else
                mCategoryView.setText(category);
            String vendor = CursorUtils.getString(data, "take_away_item_vendor");
            if (!TextUtils.isEmpty(vendor)) {
                mVendorLayout.setVisibility(View.VISIBLE);
                mVendorViewValue.setText(vendor);
            }
            final String description = CursorUtils.getString(data, "take_away_item_description");
            String image = CursorUtils.getString(data, "take_away_item_photo1_original");
            mTitleView.setText(title);
            // Only a null description hides the web view; an empty string is still loaded.
            if (null != description) {
                mDescriptionView.setVisibility(View.VISIBLE);
                mDescriptionView.loadData(description);
            } else
                mDescriptionView.setVisibility(View.GONE);
            // The photo is loaded as a bitmap through the logo transformation; with no photo URL
            // the image view is hidden.
            if (!TextUtils.isEmpty(image)) {
                mImageView.setVisibility(View.VISIBLE);
                Glide.with(getActivity())
                        .load(image)
                        .asBitmap()
                        .transform(new LogoTransformation(getActivity()))
                        .into(mImageView);
            } else
                mImageView.setVisibility(View.GONE);


            int discount = CursorUtils.getInt(data, prefix + "discount");
            float oldPrice = CursorUtils.getFloat(data, prefix + "initial_price");
            // A discount above zero shows the percentage, strikes through the initial price and
            // turns the current price red; for example 20 shows as "20%" next to the
            // struck-through old price.
            if (discount > 0) {
                llDiscount.setVisibility(View.VISIBLE);
                tvDiscount.setText(discount + "%");
                tvOldPrice.setText(String.valueOf(oldPrice));
                tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mPriceView.setTextColor(Color.RED);
            } else {
                mPriceView.setTextColor(Color.BLACK);
                tvOldPrice.setText(null);
            }
            // The price is read by column index directly, not through CursorUtils as the other
            // fields are.
            float price = data.getFloat(data.getColumnIndex("take_away_item_price"));

            // A positive item price is shown as a single value with the currency and replaces the
            // spinner; otherwise the spinner is shown if price rows exist, and if none exist every
            // ordering control is hidden.
            if (price > 0) {
                mPriceView.setVisibility(View.VISIBLE);
                mPriceView.setText(String.valueOf(price));
                tvCurrency.setText(mCurrency);
                mPriceSpinnerView.setVisibility(View.GONE);
            } else {
                mPriceView.setVisibility(View.GONE);
                if (!priceNone)
                    mPriceSpinnerView.setVisibility(View.VISIBLE);
                else {
                    mPriceSpinnerView.setVisibility(View.GONE);
                    mAddToCartView.setVisibility(View.GONE);
                    tvForOnePiece.setVisibility(View.GONE);
                    llQuantityContainer.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the label's space in the layout.
                    textViewPriceLabel.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Shows the size spinner in place of the single price and binds it to the price rows.
     */
    private void initPriceView(Cursor data) {
        mPriceSpinnerView.setVisibility(View.VISIBLE);
        mPriceView.setVisibility(View.GONE);
        if (null == mPriceSpinnerAdapter) {
            mPriceSpinnerAdapter = new SimpleCursorAdapter(
                    getActivity(),
                    R.layout.fragment_gadget_take_away_spinner_item,
                    data,
                    new String[]{
                            "name",
                            "price",
                            "price"
                    },
                    new int[]{
                            android.R.id.text1,
                            android.R.id.text2,
                            R.id.take_away_currency
                    }, 0);
            mPriceSpinnerAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
                @Override
                public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
                    // Returning true only for the currency view lets the adapter bind name and
                    // price to the other two views by default.
                    if (view.getId() == R.id.take_away_currency) {
                        ((TextView) view).setText(mCurrency);
                        return true;
                    }
                    return false;
                }
            });
            mPriceSpinnerView.setAdapter(mPriceSpinnerAdapter);
        } else
            mPriceSpinnerAdapter.swapCursor(data);
    }

    /**
     * Collects the user's choices into the add-to-cart entity; sub-product ids are the view ids
     * set in initSubProductsView, which are the options' remote ids cast to int.
     */
    private TakeAwayAddToCartEntity getRequestEntity() {
        TakeAwayAddToCartEntity e = new TakeAwayAddToCartEntity();
        TakeAwayAddToCartEntity.Item item = e.item;
        item.subProductIds = new ArrayList<>();
        if (subProductsViewsArrayList != null) {
            for (SubProductsViews views : subProductsViewsArrayList) {
                // A limited group allows one choice, so only its checked radio button counts, and
                // a group with nothing checked adds nothing; other groups add every checked box.
                if (views.getIsLimited() == 1) {
                    int id = views.getRadioGroup().getCheckedRadioButtonId();
                    if (id != RadioGroup.NO_ID)
                        item.subProductIds.add(id);
                } else {
                    for (CheckBox checkBox : views.getCheckBoxArrayList()) {
                        if (checkBox.isChecked())
                            item.subProductIds.add(checkBox.getId());
                    }
                }
            }
        }
        // When the spinner is shown, its selected item is the price cursor at the chosen row, and
        // that row's remote_id becomes the priced size id.
        if (mPriceSpinnerView.getVisibility() == View.VISIBLE) {
            Cursor c = (Cursor) mPriceSpinnerView.getSelectedItem();
            item.pricedSizeId = c.getLong(c.getColumnIndex("remote_id"));
        }
        item.productId = getParentId();
        item.quantity = quantityPicker.getQuantity();
        return e;
    }

    /**
     * Groups the sub-product rows by group id and builds one expandable section per group: a radio
     * group for limited groups, checkboxes for the rest.
     */
    private void initSubProductsView(Cursor cursor) {
        if (cursor.moveToFirst()) {
            subProductsViewsArrayList = new ArrayList<>();
            int parentSubProductId;
            long subproductRemoteId;
            String priceName;
            String price;
            int isLimited;
            String nameGroupSubProducts;
            // A TreeMap keeps the groups in ascending group-id order, which is the order their
            // sections are added and listed in subProductsViewsArrayList.
            Map<Integer, SubProducts> subProductsMap = new TreeMap<>();
            do {
                parentSubProductId = CursorUtils.getInt(cursor, "take_away_item_subproduct__id");
                subproductRemoteId = CursorUtils.getLong(cursor, "take_away_item_price_remote_id");
                priceName = CursorUtils.getString(cursor, "take_away_item_price_name");
                price = CursorUtils.getString(cursor, "take_away_item_price_price");
                isLimited = CursorUtils.getInt(cursor, "take_away_item_subproduct_is_limited");
                nameGroupSubProducts = CursorUtils.getString(cursor, "take_away_item_subproduct_name");
                ArrayList<SubProducts.SubProductsItem> subProductsItemArrayList;
                // Rows of a group already seen append to that group's existing list; each row then
                // stores a new SubProducts, so the group name and limited flag come from the
                // group's last row.
                SubProducts subProducts = subProductsMap.get(parentSubProductId);
                if (subProducts != null)
                    subProductsItemArrayList = subProducts.getSubProductsItemArrayList();
                else
                    subProductsItemArrayList = new ArrayList<>();
                // The price arrives as a string; a value Float.parseFloat cannot read throws
                // NumberFormatException here.
                subProductsItemArrayList.add(new SubProducts.SubProductsItem(subproductRemoteId, priceName, Float.parseFloat(price)));
                subProductsMap.put(parentSubProductId, new SubProducts(isLimited, nameGroupSubProducts, subProductsItemArrayList));
            } while (cursor.moveToNext());

            // Old sections are removed first so a second load does not add the groups twice.
            if (mSubProductsView != null)
                mSubProductsView.removeAllViews();
            int padding = getResources().getDimensionPixelOffset(R.dimen.default_margin);

            for (Map.Entry<Integer, SubProducts> entry : subProductsMap.entrySet()) {
                ArrayList<SubProducts.SubProductsItem> subProductsItemArrayList = entry.getValue().getSubProductsItemArrayList();
                ExpandableLayout expandableLayout = (ExpandableLayout) View.inflate(getActivity(),
                        R.layout.fragment_gadget_take_away_detail_expanded_layout, null);
                expandableLayout.setPadding(0, padding, 0, 0);
                TextView textView = (TextView) expandableLayout.getHeaderLayout().findViewById(R.id.header_text);
                textView.setText(entry.getValue().getNameGroupSubProducts());

                LinearLayout contentLayout = (LinearLayout) expandableLayout.getContentLayout().findViewById(R.id.content_layout);
                if (entry.getValue().isLimited == 1) {
                    RadioGroup radioGroup = new RadioGroup(getActivity());
                    for (SubProducts.SubProductsItem item : subProductsItemArrayList) {
                        RadioButton radioButton = new RadioButton(getActivity());
                        // Labels read name, price and currency, for example "Cheese - 1.5 USD".
                        radioButton.setText(item.getName() + " - " + item.getPrice() + " " + mCurrency);
                        // The remote id becomes the view id so getRequestEntity can read the
                        // selection back without a separate lookup.
                        radioButton.setId((int) item.getRemoteId());
                        radioGroup.addView(radioButton);
                    }
                    contentLayout.addView(radioGroup);
                    // The flag 1 tells getRequestEntity to read the radio group; 0 below tells it
                    // to read the checkbox list.
                    subProductsViewsArrayList.add(new SubProductsViews(1, radioGroup));
                } else {
                    ArrayList<CheckBox> checkBoxArrayList = new ArrayList<>();
                    for (SubProducts.SubProductsItem item : subProductsItemArrayList) {
                        final CheckBox checkBox = new CheckBox(getActivity());
                        checkBox.setText(item.getName() + " - " + item.getPrice() + " " + mCurrency);
                        checkBox.setId((int) item.getRemoteId());
                        checkBoxArrayList.add(checkBox);
                        contentLayout.addView(checkBox);
                    }
                    subProductsViewsArrayList.add(new SubProductsViews(0, checkBoxArrayList));
                }
                // Sections start expanded only when the setting asks for it.
                if (showSubProducts)
                    expandableLayout.show();
                mSubProductsView.addView(expandableLayout);
            }
        }
    }


    /**
     * Holds the controls of one sub-product group; the limited flag decides which field is set:
     * the radio group for 1, the checkbox list for 0.
     */
    protected class SubProductsViews {

        private int isLimited;
        private RadioGroup radioGroup;
        private ArrayList<CheckBox> checkBoxArrayList;

        private SubProductsViews(int isLimited, RadioGroup radioGroup) {
            this.isLimited = isLimited;
            this.radioGroup = radioGroup;
        }

        private SubProductsViews(int isLimited, ArrayList<CheckBox> checkBoxArrayList) {
            this.isLimited = isLimited;
            this.checkBoxArrayList = checkBoxArrayList;
        }

        public int getIsLimited() {
            return isLimited;
        }

        public RadioGroup getRadioGroup() {
            return radioGroup;
        }

        public ArrayList<CheckBox> getCheckBoxArrayList() {
            return checkBoxArrayList;
        }
    }

    /**
     * One sub-product group as grouped from the cursor: its limited flag, display name and
     * options.
     */
    protected static class SubProducts {

        private int isLimited;
        private String nameGroupSubProducts;
        private ArrayList<SubProductsItem> subProductsItemArrayList;

        private SubProducts(int isLimited, String nameGroupSubProducts, ArrayList<SubProductsItem> subProductsItemArrayList) {
            this.isLimited = isLimited;
            this.nameGroupSubProducts = nameGroupSubProducts;
            this.subProductsItemArrayList = subProductsItemArrayList;
        }

        public int getIsLimited() {
            return isLimited;
        }

        public String getNameGroupSubProducts() {
            return nameGroupSubProducts;
        }

        public ArrayList<SubProductsItem> getSubProductsItemArrayList() {
            return subProductsItemArrayList;
        }

        public void setSubProductsItemArrayList(ArrayList<SubProductsItem> subProductsItemArrayList) {
            this.subProductsItemArrayList = subProductsItemArrayList;
        }

        /**
         * One selectable option: the server id sent with the cart request, its name, and its price
         * as shown in labels.
         */
        protected static class SubProductsItem {

            private long remoteId;
            private String name;
            private float price;

            private SubProductsItem(long remoteId, String name, float price) {
                this.remoteId = remoteId;
                this.name = name;
                this.price = price;
            }

            public long getRemoteId() {
                return remoteId;
            }

            public String getName() {
                return name;
            }

            public float getPrice() {
                return price;
            }

            /**
             * Joins name, id and price with commas, for example "Cheese, 12, 1.5".
             */
            @Override
            public String toString() {
                return this.name + ", " + this.remoteId + ", " + this.price;
            }
        }
    }
}

/*
 * Binds the rows of a take-away item cursor into list views. Every row gets an optional image, a
 * title and an optional subtitle. Rows whose type is "item" also get a vendor, a price with
 * currency, a struck-through old price when discounted, barcodes and add/remove buttons; other
 * rows show a child count instead. The constructor resolves column indexes and the currency once,
 * newView attaches the ViewHolder that bindView reads back, and button clicks go through
 * ButtonClickListener to the one registered OnInnerButtonClicked.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.DataStore;
import com.lannoren.appmakerstorenative.data.entity.Image;
import com.lannoren.appmakerstorenative.utils.CursorUtils;
import com.lannoren.appmakerstorenative.utils.Glider;

public class TakeAwayFragmentAdapter extends CursorAdapter {

    /**
     * The constructor and bindView look columns up by these exact strings, including the COUNT
     * expression, so a renamed entry here must be renamed there too, or getColumnIndex returns -1.
     * The photo columns share the "take_away_item_photo1_" prefix that bindView passes to
     * Image.getDeviceSizeUrlImage.
     */
    public static String[] PROJECTION = new String[]
            {
                    "_id",
                    "take_away_item_photo1_large",
                    "take_away_item_photo1_small",

                    "take_away_item_photo1_android_320",
                    "take_away_item_photo1_android_480",
                    "take_away_item_photo1_android_800",
                    "take_away_item_photo1_android_1280",
                    "take_away_item_photo1_android_1920",
                    "take_away_item_photo1_android_2560",
                    "take_away_item_photo1_original",

                    "take_away_item_title",
                    "take_away_item_description",
                    "take_away_item_subtitle",
                    "take_away_item_vendor",
                    "take_away_item_price",

                    "take_away_item_type",
                    "take_away_item_status_name",
                    "take_away_item_price_price",
                    "take_away_item_price_remote_id",
                    "COUNT(DISTINCT take_away_item_children__id)",

                    "take_away_item_parent_title",
                    "take_away_item_root_id",

                    "take_away_item_barcode1",
                    "take_away_item_barcode2",
                    "take_away_item_discount",
                    "take_away_item_initial_price"
            };

    /**
     * Receives the row's _id, with isAdd true for the add button and false for the remove button.
     */
    public interface OnInnerButtonClicked {
        void addRemoveItemClicked(long productId, boolean isAdd);
    }

    /**
     * Resolved once from the cursor given to the constructor, so any later cursor must have the
     * same column layout for these indexes to stay correct.
     */
    private final int mTitleIndex, mVendorIndex, mPriceIndex, mTypeIndex, mPriceCollectiveIndex, mCountIndex, mSubtitleIndex;

    private OnInnerButtonClicked mOnInnerButtonClicked;

    /**
     * Falls back to "USD" when the settings result lacks a currency code.
     */
    private String mCurrency;

    /**
     * The cursor must be non-null because its columns are read straight away. Any null link in the
     * currency chain (result, "currency", or "code") throws a NullPointerException, which the
     * catch turns into the "USD" default.
     */
    public TakeAwayFragmentAdapter(Context context, Cursor c, DataStore.KeyValueSaveable.Result result) {
        super(context, c, 0);
        mTitleIndex = c.getColumnIndex("take_away_item_title");
        mVendorIndex = c.getColumnIndex("take_away_item_vendor");
        mPriceIndex = c.getColumnIndex("take_away_item_price");
        mTypeIndex = c.getColumnIndex("take_away_item_type");
        mPriceCollectiveIndex = c.getColumnIndex("take_away_item_price_price");
        mCountIndex = c.getColumnIndex("COUNT(DISTINCT take_away_item_children__id)");
        mSubtitleIndex = c.getColumnIndex("take_away_item_subtitle");
        // Check the currency
        try {
            mCurrency =
            result.get("currency").getAsChildrenObject().get("code").getAsString();
        } catch (NullPointerException e) {
           mCurrency = "USD";
        }
    }

    /**
     * May stay unset or be set to null, in which case button clicks do nothing; the field is read
     * at click time, so setting it after rows are bound still works.
     */
    public void setOnInnerButtonClicked(OnInnerButtonClicked onInnerButtonClicked) {
        this.mOnInnerButtonClicked = onInnerButtonClicked;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        // Inflating with the parent but without attaching keeps the parent's layout params while
        // leaving attachment to the list.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_gadget_take_away_item, parent, false);
        // Caching the child views in the tag spares bindView repeated findViewById calls on every
        // recycled row.
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, Context context , Cursor cursor) {
        String tablePrefix = "take_away_item_";
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // An empty or null URL hides the image view, so a recycled row never keeps an old row's
        // picture visible.
        String value = Image.getDeviceSizeUrlImage(cursor, context, "take_away_item_photo1_");
        if (!TextUtils.isEmpty(value)) {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            Glider.show(context, value, viewHolder.imageView);
        } else {
            viewHolder.imageView.setVisibility(View.GONE);
        }

        viewHolder.textViewTitle.setText(cursor.getString(mTitleIndex));

        String subtitle = cursor.getString(mSubtitleIndex);
        if (TextUtils.isEmpty(subtitle)) {
            viewHolder.textViewSubtitle.setVisibility(View.GONE);
        } else {
            viewHolder.textViewSubtitle.setVisibility(View.VISIBLE);
            viewHolder.textViewSubtitle.setText(subtitle);
        }

        // Only the exact type "item" takes the priced branch; any other value, including null, is
        // treated as a group row.
        final String type = cursor.getString(mTypeIndex);
        if ("item".equals(type)) {
            // Clears a count left over from a recycled group row.
            viewHolder.textViewCount.setText(null);

            value = cursor.getString(mVendorIndex);
            if (TextUtils.isEmpty(value)) {
                viewHolder.vendorLayout.setVisibility(View.GONE);
            } else {
                viewHolder.vendorLayout.setVisibility(View.VISIBLE);
                viewHolder.textViewVendor.setText(value);
            }

            // A non-positive direct price falls back to the joined price column, e.g. price 0 and
            // joined price 4.5 give 4.5.
            float price = cursor.getFloat(mPriceIndex);
            if (price <= 0) { // we check price and remote_id: if one of them is present, so, show the add button
                price = cursor.getFloat(mPriceCollectiveIndex);
            }

            // The price and buttons show when the price is positive or a price remote id exists,
            // so price 0 with a remote id still shows "0.0" and both buttons.
            if (price > 0 || cursor.getString(cursor.getColumnIndex("take_away_item_price_remote_id")) != null) {
                viewHolder.textViewPrice.setText(String.valueOf(price));
                viewHolder.tvCurrency.setText(mCurrency);
                viewHolder.btnAddToCart.setVisibility(View.VISIBLE);
                viewHolder.btnRemoveFromCart.setVisibility(View.VISIBLE);

                // A new listener is made on each bind, because the view is recycled and must carry
                // this row's id rather than a previous one.
                long id = CursorUtils.getLong(cursor, "_id");
                viewHolder.btnAddToCart.setOnClickListener(new ButtonClickListener(id, true));
                viewHolder.btnRemoveFromCart.setOnClickListener(new ButtonClickListener(id, false));
            } else {
                // Clearing here stops a recycled view from showing another item's price and
                // currency.
                viewHolder.textViewPrice.setText(null);
                viewHolder.tvCurrency.setText(null);
                viewHolder.btnAddToCart.setVisibility(View.GONE);
                viewHolder.btnRemoveFromCart.setVisibility(View.GONE);
            }

            // Check product discount
            int discount = CursorUtils.getInt(cursor, tablePrefix + "discount");
            float initialPrice = CursorUtils.getFloat(cursor, tablePrefix + "initial_price");

            // Only a positive discount shows the old price; the else branch resets the color to
            // black because a recycled view may still be red from a discounted row.
            if (discount > 0) {
                viewHolder.tvOldPrice.setText(String.valueOf(initialPrice));
                viewHolder.tvOldPrice.setPaintFlags(viewHolder.tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.textViewPrice.setTextColor(Color.RED);
            } else {
                viewHolder.textViewPrice.setTextColor(Color.BLACK);
                viewHolder.tvOldPrice.setText(null);
            }

            // Each barcode line is hidden when its value is null or empty, hiding lines shown for
            // an earlier row.
            String itemBarcode1 = CursorUtils.getString(cursor, tablePrefix + "barcode1");
            String itemBarcode2 = CursorUtils.getString(cursor, tablePrefix + "barcode2");

            if (!TextUtils.isEmpty(itemBarcode1)) {
                viewHolder.tvBarcode1.setVisibility(View.VISIBLE);
                viewHolder.tvBarcode1.setText(itemBarcode1);
            } else {
                viewHolder.tvBarcode1.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(itemBarcode2)) {
                viewHolder.tvBarcode2.setVisibility(View.VISIBLE);
                viewHolder.tvBarcode2.setText(itemBarcode2);
            } else {
                viewHolder.tvBarcode2.setVisibility(View.GONE);
            }
        } else {
            // Non-item rows show only the child count; the item views are cleared, since a
            // recycled view may come from an item row.
            viewHolder.textViewCount.setText(String.valueOf(cursor.getInt(mCountIndex)));
            // These resets undo whatever an item row left visible, so every item-only view ends
            // hidden or blank for group rows.
            viewHolder.vendorLayout.setVisibility(View.GONE);
            viewHolder.textViewPrice.setText(null);
            viewHolder.tvCurrency.setText(null);
            viewHolder.tvOldPrice.setText(null);
            viewHolder.btnAddToCart.setVisibility(View.GONE);
            viewHolder.btnRemoveFromCart.setVisibility(View.GONE);
            viewHolder.tvBarcode1.setVisibility(View.GONE);
            viewHolder.tvBarcode2.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the views found once per inflated layout; the title sits on the framework's text1 id
     * rather than an app id.
     */
    protected class ViewHolder {
        private ImageView imageView;
        private TextView textViewTitle, textViewVendor, textViewCount, textViewPrice;
        private LinearLayout vendorLayout;
        private TextView textViewSubtitle;
        private Button btnRemoveFromCart, btnAddToCart;
        private TextView tvBarcode1, tvBarcode2;
        private TextView tvOldPrice, tvCurrency;

        public ViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.image);
            textViewTitle = (TextView) view.findViewById(android.R.id.text1);
            vendorLayout = (LinearLayout) view.findViewById(R.id.take_away_vendor_layout);
            textViewVendor = (TextView) view.findViewById(R.id.take_away_vendor_value);
            textViewCount = (TextView) view.findViewById(R.id.count);
            textViewPrice = (TextView) view.findViewById(R.id.take_away_price);
            textViewSubtitle = (TextView) view.findViewById(R.id.text_view_subtitle);
            tvBarcode1 = (TextView) view.findViewById(R.id.tvBarcode1);
            tvBarcode2 = (TextView) view.findViewById(R.id.tvBarcode2);
            btnRemoveFromCart = (Button) view.findViewById(R.id.btnRemoveFromCart);
            btnAddToCart = (Button) view.findViewById(R.id.btnAddToCart);
            tvOldPrice = (TextView) view.findViewById(R.id.take_away_initial_price);
            tvCurrency = (TextView) view.findViewById(R.id.take_away_currency);
        }
    }

    /**
     * Carries the product id and direction fixed at bind time, so the callback gets the row that
     * was showing when the button was set up.
     */
    private class ButtonClickListener implements View.OnClickListener {

        private long productId;
        private boolean isAdd;

        public ButtonClickListener(long productId, boolean isAdd) {
            this.productId = productId;
            this.isAdd = isAdd;
        }

        @Override
        public void onClick(View v) {
            // The null check lets taps pass silently when no listener has been registered.
            if (mOnInnerButtonClicked != null) {
                mOnInnerButtonClicked.addRemoveItemClicked(productId, isAdd);
            }
        }
    }

}

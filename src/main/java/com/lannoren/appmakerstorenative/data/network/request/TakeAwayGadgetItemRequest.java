/*
 * Fetches one item of a take-away gadget from the server through the Retrofit service, writes its
 * price, discount and stock fields into the local take_away_item row, and returns the fetched item
 * as the request result. The row is written inside loadDataFromNetwork, before any listener
 * receives the item.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.ContentValues;
import android.content.Context;

import com.lannoren.appmakerstorenative.data.AppProvider;
import com.lannoren.appmakerstorenative.data.DataStore;
import com.lannoren.appmakerstorenative.data.network.AppmakerstoreApi;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

/**
 * Fetches one take-away item and writes its fresh price and stock into its take_away_item row.
 */
public class TakeAwayGadgetItemRequest extends RetrofitSpiceRequest<DataStore.TakeAwayGadgetItem, AppmakerstoreApi> {

    private final Context context;
    private final long gadgetId;
    private final long itemId;

    public TakeAwayGadgetItemRequest(Context context, long gadgetId, long itemId) {
        super(DataStore.TakeAwayGadgetItem.class, AppmakerstoreApi.class);
        // Only the application context is kept, so the request holds no reference to the calling
        // activity.
        this.context = context.getApplicationContext();
        this.gadgetId = gadgetId;
        this.itemId = itemId;
    }

    @Override
    public DataStore.TakeAwayGadgetItem loadDataFromNetwork() throws Exception {
        // If this call throws, the exception leaves the method before the update, and the row
        // keeps its old values.
        DataStore.TakeAwayGadgetItem item = getService().getItem(gadgetId, itemId);
        // Only these seven columns go into the update, so the row's other columns keep their
        // stored values. The row is chosen by item.id from the response, not by the itemId passed
        // in.
        ContentValues values = new ContentValues();
        values.put("price", item.price);
        values.put("discount", item.discount);
        values.put("initial_price", item.initialPrice);
        values.put("remaining_qty", item.remainingQty);
        values.put("remaining_qty_alert", item.remainingQtyAlert);
        values.put("remaining_qty_not_limited", item.remainingQtyNotLimited);
        values.put("pieces_in_pack", item.piecesInPack);
        // No notification: the item screen's loader would reload and fetch the item again.
        context.getContentResolver().update(AppProvider.contentUriNoNotify("take_away_item", item.id),
                values, null, null);
        // The returned object is the same one whose values were just stored.
        return item;
    }
}

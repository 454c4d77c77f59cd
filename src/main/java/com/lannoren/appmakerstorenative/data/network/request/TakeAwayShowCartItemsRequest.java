/*
 * Fetches the current cart of a take-away gadget through showCart and returns it unchanged.
 * TakeAwayCartFragment and TakeAwayMainFragment both run it on every resume.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.data.entity.TakeAwayCartItemsResponse;
import com.lannoren.appmakerstorenative.data.network.AppmakerstoreApi;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

/**
 * Fetches the gadget's cart.
 */
public class TakeAwayShowCartItemsRequest extends RetrofitSpiceRequest<TakeAwayCartItemsResponse, AppmakerstoreApi> {

    private final long gadgetId;

    public TakeAwayShowCartItemsRequest(Context context, long gadgetId) {
        super(TakeAwayCartItemsResponse.class, AppmakerstoreApi.class);
        this.gadgetId = gadgetId;
    }

    @Override
    public TakeAwayCartItemsResponse loadDataFromNetwork() throws Exception {
        // Any exception from the call is not caught here, so it reaches the listener's failure
        // side.
        return getService().showCart(gadgetId);
    }
}

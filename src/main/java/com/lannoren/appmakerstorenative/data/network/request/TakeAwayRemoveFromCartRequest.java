/*
 * Asks the server, through removeFromCart, to take the product off the gadget's cart and returns
 * the cart response that the server sends back. The context argument is accepted but not stored.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.data.entity.TakeAwayCartItemsResponse;
import com.lannoren.appmakerstorenative.data.network.AppmakerstoreApi;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

/**
 * Takes one piece of a product off the gadget's cart; the answer is the cart.
 */
public class TakeAwayRemoveFromCartRequest extends RetrofitSpiceRequest<TakeAwayCartItemsResponse, AppmakerstoreApi> {

    private final long gadgetId;
    private final long productId;

    public TakeAwayRemoveFromCartRequest(Context context, long gadgetId, long productId) {
        super(TakeAwayCartItemsResponse.class, AppmakerstoreApi.class);
        this.gadgetId = gadgetId;
        this.productId = productId;
    }

    @Override
    public TakeAwayCartItemsResponse loadDataFromNetwork() throws Exception {
        // The response is returned as it came. In TakeAwayMainFragment, CartListener recounts the
        // badge from its lines.
        return getService().removeFromCart(gadgetId, productId);
    }
}

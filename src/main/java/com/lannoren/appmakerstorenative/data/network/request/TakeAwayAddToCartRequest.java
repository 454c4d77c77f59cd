/*
 * A RoboSpice request that posts the given entity to the gadget's cart. The spice service calls
 * loadDataFromNetwork and passes it the Retrofit AppmakerstoreApi from getService. The parsed
 * answer, or the failure, reaches the listener it was executed with.
 */
package com.lannoren.appmakerstorenative.data.network.request;

import android.content.Context;

import com.lannoren.appmakerstorenative.data.entity.TakeAwayAddToCartEntity;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayAddToCartResponse;
import com.lannoren.appmakerstorenative.data.network.AppmakerstoreApi;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

/**
 * Adds the entity's product to the gadget's cart.
 */
public class TakeAwayAddToCartRequest extends RetrofitSpiceRequest<TakeAwayAddToCartResponse, AppmakerstoreApi> {

    private final long gadgetId;
    private final TakeAwayAddToCartEntity entity;

    public TakeAwayAddToCartRequest(Context context, long gadgetId, TakeAwayAddToCartEntity entity) {
        // The two classes tell RoboSpice the result type and which Retrofit interface getService
        // must return.
        super(TakeAwayAddToCartResponse.class, AppmakerstoreApi.class);
        this.gadgetId = gadgetId;
        this.entity = entity;
    }

    @Override
    public TakeAwayAddToCartResponse loadDataFromNetwork() throws Exception {
        return getService().addToCart(gadgetId, entity);
    }
}

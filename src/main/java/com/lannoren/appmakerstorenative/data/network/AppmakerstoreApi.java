/*
 * Retrofit interface for the take-away endpoints. Each method makes a blocking call, fills the {…}
 * path segments from its @Path arguments and returns the parsed JSON body.
 */
package com.lannoren.appmakerstorenative.data.network;

import com.lannoren.appmakerstorenative.data.DataStore;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayAddToCartEntity;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayAddToCartResponse;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayCartItemsResponse;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * The backend's take-away calls.
 */
public interface AppmakerstoreApi {

    /**
     * The entity is sent as the JSON body; the answer gives the cart's piece count and how many
     * pieces were added.
     */
    @POST("/api/v1/take_away/{gadget_id}/cart")
    TakeAwayAddToCartResponse addToCart(@Path("gadget_id") long gadgetId, @Body TakeAwayAddToCartEntity entity);

    @GET("/api/v1/take_away/{gadget_id}/cart")
    TakeAwayCartItemsResponse showCart(@Path("gadget_id") long gadgetId);

    /** Takes one piece of the product off the cart and answers the cart. */
    @DELETE("/api/v1/take_away/{gadget_id}/cart/{product_id}")
    TakeAwayCartItemsResponse removeFromCart(@Path("gadget_id") long gadgetId, @Path("product_id") long productId);

    /**
     * Answers only the fields of an item that change, such as price and remaining quantities, not
     * the whole take_away_item row.
     */
    @GET("/api/v1/take_away/{gadget_id}/items/{item_id}")
    DataStore.TakeAwayGadgetItem getItem(@Path("gadget_id") long gadgetId, @Path("item_id") long itemId);
}

package com.lannoren.appmakerstorenative.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to an add-to-cart call: pieces now in the cart and pieces added.
 */
public class TakeAwayAddToCartResponse {
    @SerializedName("items_count")
    public int itemsCount;
    @SerializedName("items_added")
    public int itemsAdded;
}

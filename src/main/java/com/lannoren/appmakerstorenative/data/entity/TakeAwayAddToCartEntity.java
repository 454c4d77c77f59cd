/*
 * Gson turns this into the add-to-cart JSON: the fields sit inside an "item" object, with
 * snake_case names from the annotations.
 */
package com.lannoren.appmakerstorenative.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The body of an add-to-cart call.
 */
public class TakeAwayAddToCartEntity {

    public Item item = new Item();

    public static class Item {
        @SerializedName("product_id")
        public long productId;
        /**
         * Boxed so it can be null; Gson leaves null fields out of the JSON by default.
         */
        @SerializedName("priced_size_id")
        public Long pricedSizeId;
        public int quantity;
        @SerializedName("sub_product_ids")
        public List<Integer> subProductIds;
    }
}

/*
 * Gson fills items from the answer's "items" array, mapping each line's product_id onto productId.
 */
package com.lannoren.appmakerstorenative.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's cart: its lines.
 */
public class TakeAwayCartItemsResponse {

    public List<Item> items;

    public static class Item {
        @SerializedName("product_id")
        public long productId;
        public String title;
        public int quantity;
        public float price;
    }
}

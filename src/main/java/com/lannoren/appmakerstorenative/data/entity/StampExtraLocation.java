package com.lannoren.appmakerstorenative.data.entity;

/**
 * One extra location of a stamp item, from its locations JSON.
 */
public class StampExtraLocation {
    public int radius;
    /**
     * Kept as text, like stamp_item's latitude and longitude columns.
     */
    public String latitude;
    public String longitude;
}

/*
 * Holds one photo's URLs in nine string fields and moves them across parcels in a fixed field
 * order. The static helper reads from a cursor instead of the fields. It picks the android_ size
 * column that fits the screen width, falling back to larger sizes and then to the original.
 */
package com.lannoren.appmakerstorenative.data.entity;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lannoren.appmakerstorenative.utils.CursorUtils;

/**
 * Photo URLs by size, as the server sends them.
 */
public class Image implements Parcelable {

    /** Widths of the android_ sizes, smallest first. */
    private static final int[] ANDROID_SIZES = new int[]{320, 480, 800, 1280, 1920, 2560};

    /**
     * large and small are carried through parcels only; getDeviceSizeUrlImage never reads them.
     */
    public String large;
    public String small;
    public String android_320;
    public String android_480;
    public String android_800;
    public String android_1280;
    public String android_1920;
    public String android_2560;
    public String original;

    public Image() {
    }

    /**
     * Returns the <prefix>android_<width> column of the smallest size that is at least the screen's
     * width; when that is empty, the next larger sizes, then <prefix>original.
     */
    public static String getDeviceSizeUrlImage(Cursor cursor, Context context, String prefix) {
        // Example: width 1080 skips 320, 480 and 800, then tries 1280, 1920 and 2560 in turn.
        // Width 3000 matches no size except 2560, which always qualifies as the last one. If every
        // tried column is empty, the original column is used.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        for (int size : ANDROID_SIZES) {
            if (size >= screenWidth || size == ANDROID_SIZES[ANDROID_SIZES.length - 1]) {
                String url = CursorUtils.getString(cursor, prefix + "android_" + size);
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
            }
        }
        return CursorUtils.getString(cursor, prefix + "original");
    }

    /**
     * Reads the nine strings in exactly the order writeToParcel writes them; changing one order
     * without the other shifts every field.
     */
    protected Image(Parcel in) {
        this.large = in.readString();
        this.small = in.readString();
        this.android_320 = in.readString();
        this.android_480 = in.readString();
        this.android_800 = in.readString();
        this.android_1280 = in.readString();
        this.android_1920 = in.readString();
        this.android_2560 = in.readString();
        this.original = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.large);
        dest.writeString(this.small);
        dest.writeString(this.android_320);
        dest.writeString(this.android_480);
        dest.writeString(this.android_800);
        dest.writeString(this.android_1280);
        dest.writeString(this.android_1920);
        dest.writeString(this.android_2560);
        dest.writeString(this.original);
    }

    /**
     * Parcelable requires this static CREATOR; Android uses it to rebuild Image objects and arrays
     * from a parcel.
     */
    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}

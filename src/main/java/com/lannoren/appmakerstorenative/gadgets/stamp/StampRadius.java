package com.lannoren.appmakerstorenative.gadgets.stamp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One circle of a stamp item: a point with a radius in meters, the minimum interval in minutes
 * between two notifications, and the stamp gadget it belongs to. Several entries can share the
 * id of their stamp_item row.
 */
public class StampRadius implements Parcelable {

    private int radius;
    /**
     * Kept as text; StampGeoService skips entries whose coordinates are empty or do not parse as
     * numbers.
     */
    private String latitude;
    private String longitude;
    private int interval;
    private int gadgetId;
    private int id;
    private String titleGadget;

    /**
     * Radius in meters, interval in minutes; id is the stamp_item row id, which several entries
     * may share. The gadget title is set afterwards.
     */
    public StampRadius(int radius, String latitude, String longitude, int interval, int gadgetId, int id) {
        this.radius = radius;
        this.latitude = latitude;
        this.longitude = longitude;
        this.interval = interval;
        this.gadgetId = gadgetId;
        this.id = id;
    }

    public int getRadius() {
        return radius;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /** Minutes that must pass before the same entry notifies again. */
    public int getInterval() {
        return interval;
    }

    public int getGadgetId() {
        return gadgetId;
    }

    /** Id of the stamp_item row. */
    public int getId() {
        return id;
    }

    /** Title of the stamp gadget, named in the notification; null until StampGeo sets it. */
    public String getTitleGadget() {
        return titleGadget;
    }

    public void setTitleGadget(String titleGadget) {
        this.titleGadget = titleGadget;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below reads in this order.
        dest.writeInt(this.radius);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeInt(this.interval);
        dest.writeInt(this.gadgetId);
        dest.writeInt(this.id);
        dest.writeString(this.titleGadget);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; a new field must take the same
     * place in both, or every later field reads the wrong value.
     */
    protected StampRadius(Parcel in) {
        this.radius = in.readInt();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.interval = in.readInt();
        this.gadgetId = in.readInt();
        this.id = in.readInt();
        this.titleGadget = in.readString();
    }

    /**
     * Used to rebuild the entries when the list is read back from an intent extra or a Bundle.
     */
    public static final Creator<StampRadius> CREATOR = new Creator<StampRadius>() {
        @Override
        public StampRadius createFromParcel(Parcel source) {
            return new StampRadius(source);
        }

        @Override
        public StampRadius[] newArray(int size) {
            return new StampRadius[size];
        }
    };
}

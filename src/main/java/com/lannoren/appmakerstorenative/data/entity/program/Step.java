/*
 * A step with an id and a title that can travel in a Parcel. The parcel constructor reads a long
 * and then a string, matching the order writeToParcel writes them.
 */
package com.lannoren.appmakerstorenative.data.entity.program;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One step of a program.
 */
public class Step implements Parcelable {

    public long id;
    public String title;

    public Step() {
    }

    protected Step(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
    }

    /**
     * Android uses this CREATOR to rebuild Step objects and arrays from a parcel.
     */
    public static final Parcelable.Creator<Step> CREATOR = new Parcelable.Creator<Step>() {
        @Override
        public Step createFromParcel(Parcel source) {
            return new Step(source);
        }

        @Override
        public Step[] newArray(int size) {
            return new Step[size];
        }
    };
}

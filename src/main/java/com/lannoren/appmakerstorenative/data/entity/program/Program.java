/*
 * Data model for a program record, filled from JSON by Gson and passed between Android components
 * as a Parcelable. `SerializedName` maps the snake-case keys `participation_id`, `sub_gadget_ids`
 * and `attached_gadget_id` onto camel-case fields. `writeToParcel` and the protected `Parcel`
 * constructor must handle fields in exactly the same order, and `CREATOR` rebuilds instances
 * through that constructor.
 */
package com.lannoren.appmakerstorenative.data.entity.program;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannoren.appmakerstorenative.data.entity.Image;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Program implements Parcelable {

    public long id;
    public String title;
    public String description;
    public int position;
    public Image photo;
    public long created_at;
    public long updated_at;
    public List<Step> steps;
    @SerializedName("participation_id")
    public Long participationId;
    @SerializedName("sub_gadget_ids")
    public List<Long> subgadgetIds;
    @SerializedName("attached_gadget_id")
    public Long attachedGadgetId;

    /**
     * A concrete subclass keeps the `Program` type argument after erasure, so a list of programs
     * can be named by a single class object, for example as a deserialization target.
     */
    @SuppressWarnings("serial")
    public static class ProgramsList extends ArrayList<Program> {}

    public Program() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the reads in `Program(Parcel)`, or every later
        // field is read from the wrong offset.
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeInt(this.position);
        dest.writeParcelable(this.photo, flags);
        dest.writeLong(this.created_at);
        dest.writeLong(this.updated_at);
        dest.writeTypedList(steps);
        // `writeValue` is used for the boxed `Long` fields because it accepts null, which
        // `writeLong` cannot.
        dest.writeValue(participationId);
        dest.writeList(subgadgetIds);
        dest.writeValue(attachedGadgetId);
    }

    protected Program(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.description = in.readString();
        this.position = in.readInt();
        this.photo = in.readParcelable(Image.class.getClassLoader());
        this.created_at = in.readLong();
        this.updated_at = in.readLong();
        this.steps = in.createTypedArrayList(Step.CREATOR);
        participationId = (Long) in.readValue(Long.class.getClassLoader());
        // `readList` fills an existing list, so a `subgadgetIds` that was null when written comes
        // back as an empty list.
        subgadgetIds = new ArrayList<>();
        in.readList(subgadgetIds, Long.class.getClassLoader());
        attachedGadgetId = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<Program> CREATOR = new Parcelable.Creator<Program>() {
        @Override
        public Program createFromParcel(Parcel source) {
            return new Program(source);
        }

        @Override
        public Program[] newArray(int size) {
            return new Program[size];
        }
    };
}

package com.lannoren.appmakerstorenative.data;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * The rows the app keeps, as the server sends them and as the screens read them back.
 */
public class DataStore {

    /**
     * One setting of a gadget, a key_value_saveable row. A setting that holds an object keeps its
     * members as child settings.
     */
    public static class KeyValueSaveable {

        public String key;
        public String value;
        /**
         * Never null, so callers may read the children of a setting that has none.
         */
        private final Result children = new Result();

        public KeyValueSaveable(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getAsString() {
            return value;
        }

        /** "true" and "1" are true; anything else, null included, is false. */
        public boolean getAsBoolean() {
            return "1".equals(value) || Boolean.parseBoolean(value);
        }

        public Result getAsChildrenObject() {
            return children;
        }

        /**
         * A gadget's settings tree, its top-level settings by key.
         */
        public static class Result {

            private final Map<String, KeyValueSaveable> settings = new HashMap<>();

            public Result() {
            }

            /**
             * Builds the tree from key_value_saveable rows: a row with a parent_id becomes a child
             * of the row with that _id, any other row a top-level setting.
             */
            public Result(Cursor cursor) {
                Map<Long, KeyValueSaveable> byId = new HashMap<>();
                Map<Long, Long> parents = new HashMap<>();
                int idIndex = cursor.getColumnIndex("_id");
                int parentIndex = cursor.getColumnIndex("parent_id");
                // Rewinds first, so the whole cursor is read even if it was already moved.
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(idIndex);
                    byId.put(id, new KeyValueSaveable(cursor.getString(cursor.getColumnIndex("key")),
                            cursor.getString(cursor.getColumnIndex("value"))));
                    // A null parent_id marks a top-level row. getLong would read that null as 0,
                    // so it is checked with isNull.
                    if (!cursor.isNull(parentIndex)) {
                        parents.put(id, cursor.getLong(parentIndex));
                    }
                }
                // Rows are linked only after all are read, because a child may come before its
                // parent in the cursor.
                for (Map.Entry<Long, KeyValueSaveable> entry : byId.entrySet()) {
                    // A parent_id that matches no row in this cursor, such as one from another
                    // gadget, makes the row top-level. HashMap.get(null) gives null here.
                    KeyValueSaveable parent = byId.get(parents.get(entry.getKey()));
                    (parent != null ? parent.children : this).put(entry.getValue());
                }
            }

            public KeyValueSaveable get(String key) {
                return settings.get(key);
            }

            public void put(KeyValueSaveable setting) {
                // A later setting with the same key replaces the earlier one.
                settings.put(setting.key, setting);
            }
        }

        /**
         * Loads the key_value_saveable rows of one gadget.
         */
        public static class Loader extends CursorLoader {
            public Loader(Context context, long gadgetId) {
                // The projection is null (all columns) because Result(Cursor) reads _id,
                // parent_id, key and value.
                super(context, AppProvider.contentUriNoNotify("key_value_saveable"), null,
                        "gadget_id = ?", new String[]{String.valueOf(gadgetId)}, null);
            }
        }
    }

    /** A gadget row with its settings. */
    public static class Gadget {
        public long id;
        public String key;
        public String title;
        /**
         * GadgetDeserializer always sets this to a Result, empty when the server sends no settings
         * object.
         */
        public KeyValueSaveable.Result settings;
    }

    /** A tags row. */
    public static class Tag {
        public long id;
        /**
         * 0 when the server sent no parent_id.
         */
        public long parentId;
        public String name;
    }

    /** A sub_gadget row. */
    public static class SubGadget {
        public long id;
        public long parentId;
        public String title;
    }

    /** The server's take-away item: the fields of its take_away_item row that change. */
    public static class TakeAwayGadgetItem {
        public long id;
        public float price;
        public int discount;
        /**
         * Gson reads the snake_case names through these annotations. id, price and discount match
         * as they stand, and a missing field stays 0 or false.
         */
        @SerializedName("initial_price")
        public float initialPrice;
        @SerializedName("remaining_qty")
        public int remainingQty;
        @SerializedName("remaining_qty_alert")
        public int remainingQtyAlert;
        @SerializedName("remaining_qty_not_limited")
        public boolean remainingQtyNotLimited;
        @SerializedName("pieces_in_pack")
        public int piecesInPack;
    }
}

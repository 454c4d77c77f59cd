package com.lannoren.appmakerstorenative.utils;

import android.database.Cursor;

/**
 * Reads the current row's value of a column by its name; a column the cursor lacks reads as null,
 * 0 or false.
 */
public class CursorUtils {

    public static String getString(Cursor cursor, String column) {
        // getColumnIndex gives -1 for a column the cursor lacks, so the index is checked before
        // reading. The cursor must already sit on a row.
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    public static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    public static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getLong(index);
    }

    public static float getFloat(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getFloat(index);
    }

    public static boolean getBoolean(Cursor cursor, String column) {
        // Any non-zero stored value reads as true. A missing column reads as false.
        return getInt(cursor, column) != 0;
    }
}

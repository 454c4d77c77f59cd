/*
 * Builds the whole local schema the first time the database is opened. Each TABLES entry becomes a
 * CREATE TABLE with an _id INTEGER PRIMARY KEY in front. Several views then join those tables and
 * rename every column to <table>_<column>, so a joined cursor has no clashing names. Nothing runs
 * on later opens unless SQLiteOpenHelper sees a version change.
 */
package com.lannoren.appmakerstorenative.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates every table and view that AppProvider serves. Tables that no screen reads hold only
 * their _id.
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * The file name of the database in the app's private storage; the same name always reopens the
     * same tables.
     */
    public static final String DB_NAME = "app.db";
    public static final int DB_VERSION = 1;

    /**
     * Must name the same columns as the take_away_item entry in TABLES, without types. Each one
     * becomes a take_away_item_<column> alias in take_away_price_view, and a name the table lacks
     * makes that CREATE VIEW fail.
     */
    private static final String[] TAKE_AWAY_ITEM_COLUMNS = new String[]{
            "parent_id", "root_id", "type", "position", "title", "subtitle", "description", "vendor",
            "price", "status_name", "photo1_large", "photo1_small", "photo1_android_320",
            "photo1_android_480", "photo1_android_800", "photo1_android_1280", "photo1_android_1920",
            "photo1_android_2560", "photo1_original", "barcode1", "barcode2", "discount",
            "initial_price", "remaining_qty", "remaining_qty_alert", "remaining_qty_not_limited",
            "pieces_in_pack"};

    /** Table name, then its columns besides _id. */
    private static final String[][] TABLES = new String[][]{
            {"gadget", "key TEXT", "title TEXT"},
            {"qr_code_item", "parent_id INTEGER", "title TEXT", "image_original TEXT", "type TEXT",
                    "link TEXT", "email TEXT", "text TEXT", "phone TEXT", "sms_phone TEXT",
                    "sms_text TEXT", "description TEXT"},
            {"app_content", "viewuid TEXT"},
            {"login_user", "token TEXT"},
            {"stamp_item", "parent_id INTEGER", "radius INTEGER", "latitude TEXT", "longitude TEXT",
                    "interval_minutes INTEGER", "locations TEXT"},
            {"key_value_saveable", "gadget_id INTEGER", "parent_id INTEGER", "key TEXT", "value TEXT"},
            {"take_away_item", "parent_id INTEGER", "root_id INTEGER", "type TEXT", "position INTEGER",
                    "title TEXT", "subtitle TEXT", "description TEXT", "vendor TEXT", "price REAL",
                    "status_name TEXT", "photo1_large TEXT", "photo1_small TEXT",
                    "photo1_android_320 TEXT", "photo1_android_480 TEXT", "photo1_android_800 TEXT",
                    "photo1_android_1280 TEXT", "photo1_android_1920 TEXT", "photo1_android_2560 TEXT",
                    "photo1_original TEXT", "barcode1 TEXT", "barcode2 TEXT", "discount INTEGER",
                    "initial_price REAL", "remaining_qty INTEGER", "remaining_qty_alert INTEGER",
                    "remaining_qty_not_limited INTEGER", "pieces_in_pack INTEGER"},
            {"take_away_item_price", "remote_id INTEGER", "parent_id INTEGER", "subproduct_id INTEGER",
                    "name TEXT", "price REAL"},
            {"take_away_item_subproduct", "parent_id INTEGER", "name TEXT", "is_limited INTEGER"},
            {"tags", "parent_id INTEGER", "name TEXT"},
            {"sub_gadget", "parent_id INTEGER", "title TEXT"},
            {"about_us_item", "parent_id INTEGER"},
            {"about_us_locations", "parent_id INTEGER"},
            {"contacts_and_socials", "parent_id INTEGER"},
            {"information_item", "parent_id INTEGER"},
            {"gadget_item_you_tube"}, {"youtube_channel"}, {"youtube_channel_video"},
            {"news_gadget_item"}, {"radio_item"}, {"gotoweb_item"}, {"employees_item"},
            {"goods_item"}, {"blog_item"}, {"twitter_item"}, {"photo_item"}, {"flickr_item"},
            {"facebook_item"}, {"form_editor_item"}, {"form_editor_select_options"},
            {"events_gadget_item"}, {"links_item"}, {"podcasts_item"}, {"booking_item"},
            {"take_away_item_cart"}, {"countries_list"}, {"forecast_item"}, {"poi_item"},
            {"poi_stored_geofece"}, {"app_status"}, {"banner_images"},
            {"form_editor_conditional_logic"}, {"custom_fields"}, {"custom_end_user_fields"},
            {"flickr_data_items"}, {"form_editor_keep_after_submit"}, {"news_items"},
            {"stamp_history_items"}, {"twitter_users"}};

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Example: {"tags", "parent_id INTEGER", "name TEXT"} gives "CREATE TABLE tags (_id
        // INTEGER PRIMARY KEY, parent_id INTEGER, name TEXT)". A one-element entry such as
        // {"radio_item"} gives a table with only _id.
        for (String[] table : TABLES) {
            StringBuilder sql = new StringBuilder("CREATE TABLE ").append(table[0])
                    .append(" (_id INTEGER PRIMARY KEY");
            for (int i = 1; i < table.length; i++) {
                sql.append(", ").append(table[i]);
            }
            db.execSQL(sql.append(")").toString());
        }

        // The view keeps take_away_item's own _id under the name _id. Every other item column gets
        // the take_away_item_ prefix, for example price becomes take_away_item_price.
        StringBuilder priceView = new StringBuilder(
                "CREATE VIEW take_away_price_view AS SELECT take_away_item._id AS _id");
        for (String column : TAKE_AWAY_ITEM_COLUMNS) {
            priceView.append(", take_away_item.").append(column)
                    .append(" AS take_away_item_").append(column);
        }
        // The two LEFT JOINs on price rows and child items multiply: an item with 2 price rows and
        // 3 children gives 6 rows. An item with neither still gives one row with nulls. The parent
        // join adds the parent item's title, or null at the top level.
        db.execSQL(priceView.append(", take_away_item_price.price AS take_away_item_price_price")
                .append(", take_away_item_price.remote_id AS take_away_item_price_remote_id")
                .append(", take_away_item_children._id AS take_away_item_children__id")
                .append(", take_away_item_parent.title AS take_away_item_parent_title")
                .append(" FROM take_away_item")
                .append(" LEFT JOIN take_away_item_price ON take_away_item_price.parent_id = take_away_item._id")
                .append(" LEFT JOIN take_away_item AS take_away_item_children")
                .append(" ON take_away_item_children.parent_id = take_away_item._id")
                .append(" LEFT JOIN take_away_item AS take_away_item_parent")
                .append(" ON take_away_item_parent._id = take_away_item.parent_id").toString());

        // An inner join, so a subproduct without any price row is left out. A subproduct with
        // several prices gives one row per price, and its id appears as
        // take_away_item_subproduct__id.
        db.execSQL("CREATE VIEW take_away_subproduct_view AS SELECT"
                + " take_away_item_subproduct._id AS take_away_item_subproduct__id,"
                + " take_away_item_subproduct.parent_id AS take_away_item_subproduct_parent_id,"
                + " take_away_item_subproduct.name AS take_away_item_subproduct_name,"
                + " take_away_item_subproduct.is_limited AS take_away_item_subproduct_is_limited,"
                + " take_away_item_price.name AS take_away_item_price_name,"
                + " take_away_item_price.remote_id AS take_away_item_price_remote_id,"
                + " take_away_item_price.price AS take_away_item_price_price"
                + " FROM take_away_item_subproduct JOIN take_away_item_price"
                + " ON take_away_item_price.subproduct_id = take_away_item_subproduct._id");

        // Inner join: a location whose parent_id matches no about_us_item row is left out.
        // about_us_item_parent_id carries the item's own parent_id so rows can be filtered on it.
        db.execSQL("CREATE VIEW about_us_location_by_gadget_id AS SELECT about_us_locations._id AS _id,"
                + " about_us_locations.parent_id AS about_us_locations_parent_id,"
                + " about_us_item.parent_id AS about_us_item_parent_id"
                + " FROM about_us_locations JOIN about_us_item ON about_us_item._id = about_us_locations.parent_id");
        // Same shape as the locations view: contacts rows that have an about_us_item parent, with
        // that item's parent_id beside them.
        db.execSQL("CREATE VIEW about_us_contacts_and_socials_by_gadget_id AS SELECT contacts_and_socials._id AS _id,"
                + " contacts_and_socials.parent_id AS contacts_and_socials_parent_id,"
                + " about_us_item.parent_id AS about_us_item_parent_id"
                + " FROM contacts_and_socials JOIN about_us_item ON about_us_item._id = contacts_and_socials.parent_id");
        // LEFT JOIN: an item with three tags gives three rows, and an item without tags gives one
        // row with tags_name null.
        db.execSQL("CREATE VIEW information_with_tags_view AS SELECT information_item._id AS _id,"
                + " information_item.parent_id AS information_item_parent_id, tags.name AS tags_name"
                + " FROM information_item LEFT JOIN tags ON tags.parent_id = information_item._id");
        // Pairs each sub_gadget row with its parent gadget's key and title. A sub-gadget whose
        // parent_id matches no gadget row is dropped.
        db.execSQL("CREATE VIEW subgadget_with_gadget AS SELECT sub_gadget._id AS _id,"
                + " sub_gadget.parent_id AS sub_gadget_parent_id, sub_gadget.title AS sub_gadget_title,"
                + " gadget.key AS gadget_key, gadget.title AS gadget_title"
                + " FROM sub_gadget JOIN gadget ON gadget._id = sub_gadget.parent_id");
    }

    /**
     * Makes no changes, so tables already created stay as they are when DB_VERSION rises.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

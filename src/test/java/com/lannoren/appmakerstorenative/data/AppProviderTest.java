/*
 * Tests AppProvider through the application's ContentResolver, with setUp reloading the sample
 * data before each test. The tests cover the URI forms for a table, a single row, bulk insert with
 * a conflict mode, no notification, group by and limit. They also cover batch rollback, MIME types
 * and the read-only joined views. Helpers build gadget rows, count matching rows and read one
 * gadget's title.
 */
package com.lannoren.appmakerstorenative.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.lannoren.appmakerstorenative.TestHost;
import com.lannoren.appmakerstorenative.data.AppProvider.BulkInsertConflictMode;
import com.lannoren.appmakerstorenative.gadgets.take_away.TakeAwayFragmentAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        TestHost.loadSampleData();
    }

    private static ContentValues gadget(long id, String title) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("title", title);
        return values;
    }

    private int count(Uri uri, String selection, String... args) {
        // An empty vararg becomes a null args array, so a call without a selection passes no
        // arguments.
        Cursor c = resolver.query(uri, null, selection, args.length == 0 ? null : args, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private String title(long gadgetId) {
        Cursor c = resolver.query(AppProvider.contentUri("gadget", gadgetId), null, null, null, null);
        // Returns null when the id matches no row; this is how the tests detect a deleted or
        // never-committed gadget.
        String title = c.moveToFirst() ? c.getString(c.getColumnIndex("title")) : null;
        c.close();
        return title;
    }

    @Test
    public void itemUriAddsItsIdToTheCallersSelectionAndArgs() {
        // Inserting through the table URI returns the item URI of the new row, here gadget 40.
        Uri inserted = resolver.insert(AppProvider.contentUri("gadget"), gadget(40, "News"));
        assertEquals(AppProvider.contentUri("gadget", 40), inserted);
        assertEquals("News", title(40));

        Uri item = AppProvider.contentUri("take_away_item", 101);
        // Row 101 matches type 'item' and row 100 does not, so the provider applies the selection
        // on top of the id rather than in place of it.
        assertEquals(1, count(item, "type = ?", "item"));
        assertEquals(0, count(AppProvider.contentUri("take_away_item", 100), "type = ?", "item"));

        ContentValues values = new ContentValues();
        values.put("title", "Pizza Margherita");
        // Through the item URI, update and delete touch 0 rows when the caller's selection
        // excludes row 101, and 1 row when it matches.
        assertEquals(0, resolver.update(item, values, "title = ?", new String[]{"Lemonade"}));
        assertEquals(1, resolver.update(item, values, "title = ?", new String[]{"Margherita"}));
        assertEquals(1, count(AppProvider.contentUri("take_away_item"), "title = ?", "Pizza Margherita"));

        assertEquals(0, resolver.delete(item, "type = ?", new String[]{"category"}));
        assertEquals(1, resolver.delete(item, "type = ?", new String[]{"item"}));
        assertEquals(0, count(item, null));
        // One delete leaves the table with 2 rows, so the sample data holds 3 take-away rows.
        assertEquals(2, count(AppProvider.contentUri("take_away_item"), null));
    }

    @Test
    public void bulkInsertReplaceOverwritesAndInsertKeepsTheOldRow() {
        ContentValues[] rows = {gadget(10, "Shop"), gadget(50, "Events")};
        assertEquals(2, resolver.bulkInsert(
                AppProvider.contentUriBulkInsert("gadget", BulkInsertConflictMode.REPLACE), rows));
        assertEquals("Shop", title(10));

        rows = new ContentValues[]{gadget(10, "Other"), gadget(60, "Blog")};
        // Under INSERT, row 10 already exists, so it is skipped and keeps the title "Shop"; only
        // row 60 is counted, which gives 1.
        assertEquals(1, resolver.bulkInsert(
                AppProvider.contentUriBulkInsert("gadget", BulkInsertConflictMode.INSERT), rows));
        assertEquals("Shop", title(10));
        assertEquals("Blog", title(60));

        // A failing row (REPLACE, the default mode) costs only itself: the count and the table agree.
        rows = new ContentValues[]{gadget(90, "Radio"), new ContentValues(), gadget(91, "Forms")};
        // The middle row's _id is a text value. The count of 2 and the two readable titles show
        // that the rows on either side of it were stored.
        rows[1].put("_id", "x2");
        assertEquals(2, resolver.bulkInsert(AppProvider.contentUri("gadget"), rows));
        assertEquals("Radio", title(90));
        assertEquals("Forms", title(91));
    }

    @Test
    public void applyBatchCommitsTogetherAndOneFailureRollsAllBack() throws Exception {
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
        batch.add(ContentProviderOperation.newInsert(AppProvider.contentUri("gadget"))
                .withValues(gadget(70, "Links")).build());
        // The first batch inserts 70 and deletes 30, each giving one result, so the array has
        // length 2 and both changes are visible.
        batch.add(ContentProviderOperation.newDelete(AppProvider.contentUri("gadget", 30)).build());
        assertEquals(2, resolver.applyBatch(AppProvider.AUTHORITY, batch).length);
        assertEquals("Links", title(70));
        assertNull(title(30));

        batch.clear();
        // The insert comes before the update on a column gadget lacks, so a null title(80)
        // afterwards shows that the insert was rolled back with the failed update.
        batch.add(ContentProviderOperation.newInsert(AppProvider.contentUri("gadget"))
                .withValues(gadget(80, "Podcasts")).build());
        batch.add(ContentProviderOperation.newUpdate(AppProvider.contentUri("gadget", 10))
                .withValue("no_such_column", 1).build());
        try {
            resolver.applyBatch(AppProvider.AUTHORITY, batch);
            fail("the failing update must fail the batch");
        } catch (RuntimeException expected) {
        }
        assertNull(title(80));
    }

    @Test
    public void getTypeTellsDirFromItemAndRefusesUnknownUris() {
        // Table and view URIs give the dir type and a URI with a numeric id gives the item type;
        // both types are built from the authority.
        String dir = "vnd.android.cursor.dir/vnd." + AppProvider.AUTHORITY + ".dir";
        String item = "vnd.android.cursor.item/vnd." + AppProvider.AUTHORITY + ".item";
        assertEquals(dir, resolver.getType(AppProvider.contentUri("take_away_item")));
        assertEquals(dir, resolver.getType(AppProvider.contentUri("take_away_price_view")));
        assertEquals(item, resolver.getType(AppProvider.contentUri("take_away_item", 101)));
        // An unknown table name and a non-numeric id each make getType throw
        // IllegalArgumentException.
        for (Uri unknown : new Uri[]{AppProvider.contentUri("no_such_table"),
                AppProvider.contentUri("gadget", "abc")}) {
            try {
                resolver.getType(unknown);
                fail(unknown + " must be refused");
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void noNotifyFragmentKeepsObserversUntold() {
        // A one-element array lets the anonymous observer change the count, because captured
        // locals must be final.
        final int[] changes = {0};
        // With notifyForDescendants set to true, changes on item URIs such as gadget/40 also reach
        // the observer.
        resolver.registerContentObserver(AppProvider.contentUri("gadget"), true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changes[0]++;
            }
        });
        // Insert, bulk insert, update and delete through the no-notify URI all leave the count at
        // 0; one normal insert then raises it to exactly 1.
        resolver.insert(AppProvider.contentUriNoNotify("gadget"), gadget(40, "News"));
        resolver.bulkInsert(AppProvider.contentUriNoNotify("gadget"), new ContentValues[]{gadget(50, "Blog")});
        resolver.update(AppProvider.contentUriNoNotify("gadget", 40), gadget(40, "Press"), null, null);
        resolver.delete(AppProvider.contentUriNoNotify("gadget", 50), null, null);
        assertEquals(0, changes[0]);

        resolver.insert(AppProvider.contentUri("gadget"), gadget(60, "Links"));
        assertEquals(1, changes[0]);
    }

    @Test
    public void groupByAndLimitComeFromTheUri() {
        Uri view = AppProvider.contentUri("take_away_price_view");
        // The price view gives one row per price, so item 101 appears twice; grouping by _id folds
        // the two into 1.
        assertEquals(2, count(view, "_id = ?", "101"));
        assertEquals(1, count(AppProvider.contentUriGroupBy("take_away_price_view", "_id"), "_id = ?", "101"));
        // A limit of 2 cuts the table's 3 rows down to 2.
        assertEquals(2, count(AppProvider.contentUriWithLimit("take_away_item", 2), null));
    }

    @Test
    public void viewsGiveTheJoinedColumnsAndRefuseWrites() {
        // Under parent 100 and root 10, ordered by position, only Margherita remains after
        // grouping.
        Cursor c = resolver.query(AppProvider.contentUriGroupBy("take_away_price_view", "_id"),
                TakeAwayFragmentAdapter.PROJECTION,
                "take_away_item_parent_id = ? AND take_away_item_root_id = ?",
                new String[]{"100", "10"}, "take_away_item_position");
        assertTrue(c.moveToFirst());
        assertEquals(1, c.getCount());
        assertEquals("Margherita", c.getString(c.getColumnIndex("take_away_item_title")));
        assertEquals("Pizza", c.getString(c.getColumnIndex("take_away_item_parent_title")));
        // Once the prices are grouped away, which price row the single row keeps is not fixed.
        // Either remote id is accepted with its matching price: 501 at 8.5 or 502 at 11.
        long size = c.getLong(c.getColumnIndex("take_away_item_price_remote_id"));
        assertTrue(size == 501 || size == 502);
        assertEquals(size == 501 ? 8.5 : 11, c.getDouble(c.getColumnIndex("take_away_item_price_price")), 0);
        // The aggregate column is read under its projection expression as its name; Margherita has
        // no children, so the value is 0.
        assertEquals(0, c.getInt(c.getColumnIndex("COUNT(DISTINCT take_away_item_children__id)")));
        c.close();

        c = resolver.query(AppProvider.contentUriGroupBy("take_away_price_view", "_id"),
                TakeAwayFragmentAdapter.PROJECTION, "_id = ?", new String[]{"100"}, null);
        assertTrue(c.moveToFirst());
        // Row 100 has one child and no price of its own, so the joined price is null.
        assertEquals(1, c.getInt(c.getColumnIndex("COUNT(DISTINCT take_away_item_children__id)")));
        assertTrue(c.isNull(c.getColumnIndex("take_away_item_price_price")));
        c.close();

        c = resolver.query(AppProvider.contentUri("take_away_subproduct_view"), null,
                "take_away_item_subproduct_parent_id = ?", new String[]{"101"}, "take_away_item_price_remote_id");
        assertEquals(2, c.getCount());
        assertTrue(c.moveToFirst());
        assertEquals("Toppings", c.getString(c.getColumnIndex("take_away_item_subproduct_name")));
        assertEquals(1, c.getLong(c.getColumnIndex("take_away_item_subproduct__id")));
        assertEquals(0, c.getInt(c.getColumnIndex("take_away_item_subproduct_is_limited")));
        assertEquals("Extra cheese", c.getString(c.getColumnIndex("take_away_item_price_name")));
        assertEquals(601, c.getLong(c.getColumnIndex("take_away_item_price_remote_id")));
        assertEquals(1.5, c.getDouble(c.getColumnIndex("take_away_item_price_price")), 0);
        c.close();

        try {
            resolver.insert(AppProvider.contentUri("take_away_price_view"), gadget(1, "x"));
            fail("a view must refuse insert");
        } catch (IllegalArgumentException expected) {
        }
    }
}

/*
 * Robolectric tests of the take-away list screen and its adapter, run against the sample data,
 * with item 102 given a vendor and both barcodes in setUp. Each test starts GadgetActivity with
 * TakeAwayMainFragment for gadget 10 from a plain host activity, builds the activity from the
 * recorded intent, and idles until the list has rows. The tests then read row views, rebind a row
 * through the adapter, click rows and row buttons, and follow the cart badge as the backend's cart
 * changes.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.GadgetActivity;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.TestHost;
import com.lannoren.appmakerstorenative.data.AppProvider;
import com.lannoren.appmakerstorenative.utils.GadgetParamBundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class TakeAwayMainFragmentTest {

    /**
     * Started per test, so the cart each list fetches starts empty.
     */
    private BackendStandIn backend;
    /**
     * A bare Activity used to start screens from and to reach the ContentResolver.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        backend = TestHost.startBackend();
        TestHost.bindSpiceService();
        TestHost.loadSampleData();
        host = Robolectric.setupActivity(Activity.class);
        // The top-level item also gets a vendor and both barcodes.
        ContentValues lemonade = new ContentValues();
        lemonade.put("vendor", "Fizz & Co");
        lemonade.put("barcode1", "111");
        lemonade.put("barcode2", "222");
        // Matches on _id, so row 102 must already exist from loadSampleData.
        host.getContentResolver().update(AppProvider.contentUri("take_away_item"), lemonade, "_id = 102", null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void rowsShowCategoryCountAndItemPriceCurrencyButtonsDiscountVendorBarcodes() {
        // Parent 0 lists the top level: the Pizza category first, then item 102.
        ListView list = openList(0);
        View pizza = list.getChildAt(0);
        assertEquals("Pizza", text(pizza, android.R.id.text1));
        // A category row counts the items under it; Pizza holds one, Margherita, as the tap test
        // shows.
        assertEquals("1", text(pizza, R.id.count));
        View lemonade = list.getChildAt(1);
        assertEquals("2.5", text(lemonade, R.id.take_away_price));
        assertEquals("EUR", text(lemonade, R.id.take_away_currency));
        assertEquals("2.95", text(lemonade, R.id.take_away_initial_price));
        assertEquals("Fizz & Co", text(lemonade, R.id.take_away_vendor_value));
        assertEquals("111", text(lemonade, R.id.tvBarcode1));
        assertEquals("222", text(lemonade, R.id.tvBarcode2));
        for (int id : new int[]{R.id.take_away_vendor_layout, R.id.tvBarcode1, R.id.tvBarcode2,
                R.id.btnAddToCart, R.id.btnRemoveFromCart}) {
            assertEquals(View.VISIBLE, lemonade.findViewById(id).getVisibility());
        }
    }

    @Test
    public void categoryBoundOnRecycledItemRowShowsNoItemViews() {
        ListView list = openList(0);
        TakeAwayFragmentAdapter adapter = (TakeAwayFragmentAdapter) list.getAdapter();
        // As ListView recycling does: getView binds the item row's view again, now to the category.
        View row = adapter.getView(1, null, list);
        // Passing the row as convertView makes the adapter rebind it in place, so any item field
        // not reset would still show the lemonade's values.
        adapter.getView(0, row, list);
        assertEquals("Pizza", text(row, android.R.id.text1));
        assertEquals("1", text(row, R.id.count));
        for (int id : new int[]{R.id.take_away_price, R.id.take_away_currency, R.id.take_away_initial_price}) {
            assertEquals("", text(row, id));
        }
        for (int id : new int[]{R.id.take_away_vendor_layout, R.id.tvBarcode1, R.id.tvBarcode2,
                R.id.btnAddToCart, R.id.btnRemoveFromCart}) {
            assertEquals(View.GONE, row.findViewById(id).getVisibility());
        }
    }

    @Test
    public void currencyIsUsdWhenTheGadgetHasNoCurrencySetting() {
        // A null selection deletes every settings row, the currency entry among them.
        host.getContentResolver().delete(AppProvider.contentUri("key_value_saveable"), null, null);
        assertEquals("USD", text(openList(0).getChildAt(1), R.id.take_away_currency));
    }

    @Test
    public void tapOpensTheItemScreenOrTheCategoryList() {
        ListView list = openList(0);
        Activity screen = (Activity) list.getContext();
        // performItemClick fires the list's item click listener as a tap on row 1 would.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent item = shadowOf(screen).getNextStartedActivity();
        assertEquals(TakeAwayItemFragment.class.getCanonicalName(), item.getStringExtra(GadgetActivity.FRAGMENT_CLASS));
        Bundle args = item.getBundleExtra(GadgetActivity.FRAGMENT_ARGS);
        assertEquals(10, GadgetParamBundle.getGadgetId(args));
        // The item's id travels as the bundle's parent id.
        assertEquals(102, GadgetParamBundle.getParentId(args));

        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        // A category tap starts another list screen, opened the same way, holding the category's
        // contents.
        ListView pizza = open(shadowOf(screen).getNextStartedActivity());
        assertEquals(1, pizza.getCount());
        assertEquals("Margherita", text(pizza.getChildAt(0), android.R.id.text1));
    }

    @Test
    public void addAndRemoveButtonsChangeTheCartAndTheBadge() {
        ListView list = openList(0);
        TextView badge = (TextView) ((Activity) list.getContext()).findViewById(R.id.tvCount);
        // Waiting for 0 first lets the cart fetched on opening arrive, so that it cannot overwrite
        // the badge after the add.
        waitFor(badge, "0"); // the cart as the screen opened
        list.getChildAt(1).findViewById(R.id.btnAddToCart).performClick();
        waitFor(badge, "1");
        assertEquals(View.VISIBLE, badge.getVisibility());
        // One remove takes one piece off, and the badge hides at 0.
        list.getChildAt(1).findViewById(R.id.btnRemoveFromCart).performClick();
        waitFor(badge, "0");
        assertEquals(View.GONE, badge.getVisibility());
    }

    private ListView openList(long parentId) {
        GadgetActivity.start(host, TakeAwayMainFragment.class.getCanonicalName(), GadgetParamBundle.newBundle(10, parentId));
        // The intent is taken back from the host's shadow and built by open.
        return open(shadowOf(host).getNextStartedActivity());
    }

    private static ListView open(Intent intent) {
        Activity screen = Robolectric.buildActivity(GadgetActivity.class, intent).setup().get();
        final ListView list = (ListView) screen.findViewById(android.R.id.list);
        TestHost.idleUntil(new TestHost.Condition() {
            @Override
            public boolean met() {
                // Rows appear only after the fragment has loaded its data, so this waits for the
                // first child.
                return list.getChildCount() > 0;
            }
        });
        return list;
    }

    private static void waitFor(final TextView badge, final String count) {
        TestHost.idleUntil(new TestHost.Condition() {
            @Override
            public boolean met() {
                // contentEquals compares against the CharSequence the view holds, without turning
                // it into a String first.
                return count.contentEquals(badge.getText());
            }
        });
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

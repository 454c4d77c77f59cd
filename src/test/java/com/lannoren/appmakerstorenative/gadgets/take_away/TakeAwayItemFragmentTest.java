/*
 * Robolectric tests of the take-away item screen. Each test opens GadgetActivity on an item from
 * the sample data or from freshly inserted rows, waits for it to load, then checks the shown views
 * and what the add-to-cart button sends. setUp starts a new BackendStandIn and puts a recording
 * HttpServer in front of it. It points the app.server_url property at the recorder, which keeps
 * each POST body in posted before passing it on. Views are driven directly with setText,
 * setSelection and performClick. TestHost.idleUntil then idles the looper until a Snackbar, a
 * toast or the expected text appears.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannoren.appmakerstorenative.GadgetActivity;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.TestHost;
import com.lannoren.appmakerstorenative.data.AppProvider;
import com.lannoren.appmakerstorenative.utils.GadgetParamBundle;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class TakeAwayItemFragmentTest {

    /**
     * Started anew in each setUp on a free port, so no cart carries over from an earlier test.
     */
    private BackendStandIn backend;
    /**
     * Sits between the app and the backend and forwards every request; see startRecorder.
     */
    private HttpServer recorder;
    /** The bodies of the add-to-cart calls, as they went to the backend stand-in. */
    private final List<String> posted = new CopyOnWriteArrayList<String>();

    @Before
    public void setUp() throws IOException {
        // The backend must be up first, because the recorder needs its url to forward to.
        backend = TestHost.startBackend();
        recorder = startRecorder(backend.url());
        // Points the server address at the recorder's port, not the backend's, before any screen
        // opens; the assertions on posted rely on calls taking this route.
        System.setProperty("app.server_url", "http://127.0.0.1:" + recorder.getAddress().getPort());
        TestHost.bindSpiceService();
        TestHost.loadSampleData();
    }

    @After
    public void tearDown() {
        // Lets a Snackbar still showing time out. The host's reset drops its pending timeout, but the
        // process-wide SnackbarManager would keep it current: the next test's Snackbar then waits
        // behind it, held only weakly, and is lost when a GC comes first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // stop(0) closes at once without waiting for exchanges in progress.
        recorder.stop(0);
        backend.stop();
    }

    @Test
    public void sizedItemShowsDetailsAndAddsChosenSizeOptionsAndQuantity() {
        // Gadget 10 and item 101 come from the sample data; open returns only once the item and
        // the empty cart are shown.
        final Activity screen = open(10, 101);
        assertEquals("Margherita", screen.getTitle().toString());
        assertEquals("Tomato and mozzarella", text(screen, R.id.text_view_subtitle));
        assertEquals("Pizza", text(screen, R.id.take_away_category_value));
        assertEquals("Luigi", text(screen, R.id.take_away_vendor_value));
        assertEquals("New", text(screen, R.id.take_away_status_value));
        assertEquals("4006381333931", text(screen, R.id.tvBarcode1));
        assertEquals(View.GONE, screen.findViewById(R.id.tvBarcode2).getVisibility());
        // This stock of 5 bounds the quantity checks below: 6 is one over it.
        assertEquals("5", text(screen, R.id.tvRemainQuantity));
        // The spinner's rows hold a text2 too; the description is the screen's last view.
        ViewGroup body = (ViewGroup) screen.findViewById(R.id.take_away_subproducts).getParent();
        WebView description = (WebView) body.getChildAt(body.getChildCount() - 1);
        // The description is loaded as HTML through loadDataWithBaseURL, so the check reads back
        // the data of the last such load, not rendered text.
        assertEquals("<p>Baked in a wood oven.</p>", shadowOf(description).getLastLoadDataWithBaseURL().data);
        // Price 0 with sizes: the spinner, labelled with the nested currency code.
        Spinner sizes = (Spinner) screen.findViewById(R.id.take_away_price_spinner);
        assertEquals(View.VISIBLE, sizes.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.take_away_price).getVisibility());
        // Builds the spinner's row for position 1 straight from its adapter, without opening the
        // drop-down.
        View large = sizes.getAdapter().getView(1, null, sizes);
        assertEquals("Large", ((TextView) large.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("EUR", ((TextView) large.findViewById(R.id.take_away_currency)).getText().toString());
        // An unlimited group (is_limited 0) gives check boxes, expanded as show_subproducts is on.
        CheckBox olives = (CheckBox) screen.findViewById(602);
        assertEquals("Olives - 1.0 EUR", olives.getText().toString());
        assertTrue(screen.findViewById(601) instanceof CheckBox);
        assertEquals(View.VISIBLE, group(screen).getContentLayout().getVisibility());

        // 0, and more than the 5 in stock, send nothing and mark the field.
        EditText quantity = (EditText) ((ViewGroup) screen.findViewById(R.id.quantityPicker)).getChildAt(1);
        for (String invalid : new String[]{"0", "6"}) {
            quantity.setText(invalid);
            // Clears the error left by the previous pass, so the check after the click proves that
            // this value set it again.
            quantity.setError(null);
            screen.findViewById(R.id.take_away_add_cart).performClick();
            assertEquals("Enter a valid quantity", String.valueOf(quantity.getError()));
        }

        // Position 1 is Large, and its remote id 502 is what the add sends as priced_size_id.
        sizes.setSelection(1);
        olives.setChecked(true);
        // Exactly the 5 in stock, the largest quantity accepted.
        quantity.setText("5");
        screen.findViewById(R.id.take_away_add_cart).performClick();
        // The reply to the add arrives later, so the looper is idled until a Snackbar view exists.
        TestHost.idleUntil(new TestHost.Condition() {
            @Override
            public boolean met() {
                return screen.findViewById(R.id.snackbar_text) != null;
            }
        });
        assertEquals("Added to cart", text(screen, R.id.snackbar_text));
        assertEquals("5", text(screen, R.id.tvCount));
        // Only one body: the two invalid clicks above were refused before any call, and the
        // recorder keeps only POSTs.
        assertEquals(1, posted.size());
        JsonObject item = new JsonParser().parse(posted.get(0)).getAsJsonObject().getAsJsonObject("item");
        assertEquals(101, item.get("product_id").getAsLong());
        assertEquals(502, item.get("priced_size_id").getAsLong());
        // Only checked options are listed: 602 was ticked and 601 left clear.
        assertEquals("[602]", item.get("sub_product_ids").toString());
        assertEquals(5, item.get("quantity").getAsInt());

        // The stand-in adds nothing more of the 5 in stock: the toast, not the success.
        quantity.setText("1");
        // With 5 already held, BackendStandIn.add computes min(1, max(0, 5 - 5)) = 0 and answers
        // 200 with items_added 0, not an error status.
        screen.findViewById(R.id.take_away_add_cart).performClick();
        TestHost.idleUntil(new TestHost.Condition() {
            @Override
            public boolean met() {
                // Waits for any toast at all; its text is checked after.
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("This quantity is not available", ShadowToast.getTextOfLatestToast());

        // The cart button opens the cart with the gadget's privacy policy.
        screen.findViewById(R.id.ivBucket).performClick();
        // The click starts GadgetActivity with the cart fragment's class name and arguments as
        // extras, which the shadow hands back without launching anything.
        Intent cart = shadowOf(screen).getNextStartedActivity();
        assertEquals(TakeAwayCartFragment.class.getCanonicalName(), cart.getStringExtra(GadgetActivity.FRAGMENT_CLASS));
        Bundle args = cart.getBundleExtra(GadgetActivity.FRAGMENT_ARGS);
        assertTrue(args.getBoolean(TakeAwayItemFragment.PRIVACY_POLICY));
        assertEquals("Your order data is kept for one year.", args.getString(TakeAwayItemFragment.PRIVACY_POLICY_TEXT));
    }

    @Test
    public void pricedItemShowsPriceWithCurrencyAndDiscount() {
        // Item 102 has a positive price, so the fixed price view is used instead of the size
        // spinner.
        Activity screen = open(10, 102);
        assertEquals("2.5", text(screen, R.id.take_away_price));
        assertEquals("EUR", text(screen, R.id.take_away_currency));
        assertEquals(View.GONE, screen.findViewById(R.id.take_away_price_spinner).getVisibility());
        assertEquals("15%", text(screen, R.id.tvDiscount));
        assertEquals("2.95", text(screen, R.id.take_away_initial_price));
        assertEquals(View.GONE, screen.findViewById(R.id.take_away_category_container).getVisibility());
        // Unlimited stock stays orderable at remaining_qty 0.
        assertEquals(View.GONE, screen.findViewById(R.id.llRemainQuantity).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.take_away_add_cart).getVisibility());
    }

    @Test
    public void limitedGroupIsRadioButtonsAndAnErrorAnswerShowsItsMessage() {
        // Gadget 11 gets its own settings: a currency entry whose nested code row (parent_id 11
        // pointing at row 11) holds GBP, subproducts shown collapsed, and no privacy policy.
        insert("key_value_saveable", "_id", 11, "gadget_id", 11, "key", "currency");
        insert("key_value_saveable", "_id", 12, "gadget_id", 11, "parent_id", 11, "key", "code", "value", "GBP");
        insert("key_value_saveable", "_id", 13, "gadget_id", 11, "key", "show_subproducts", "value", "false");
        insert("key_value_saveable", "_id", 14, "gadget_id", 11, "key", "privacy_policy", "value", "false");
        // Not in the stand-in's catalogue.
        insert("take_away_item", "_id", 200, "parent_id", 0, "root_id", 11, "type", "item", "title", "Tea",
                "price", 3, "remaining_qty_not_limited", 1);
        // is_limited 1 makes this group a single choice, drawn as radio buttons.
        insert("take_away_item_subproduct", "_id", 7, "parent_id", 200, "name", "Sugar", "is_limited", 1);
        // These rows are options of subproduct 7, not sizes, and their remote ids become the
        // buttons' view ids.
        insert("take_away_item_price", "_id", 10, "remote_id", 701, "subproduct_id", 7, "name", "None", "price", 0);
        insert("take_away_item_price", "_id", 11, "remote_id", 702, "subproduct_id", 7, "name", "Two", "price", 0.2);

        final Activity screen = open(11, 200);
        assertEquals("GBP", text(screen, R.id.take_away_currency));
        assertEquals("Two - 0.2 GBP", text(screen, 702));
        assertTrue(screen.findViewById(702).getParent() instanceof RadioGroup);
        assertEquals(View.GONE, group(screen).getContentLayout().getVisibility());

        // Clicking the button inside its RadioGroup checks it, as a tap would.
        screen.findViewById(702).performClick();
        screen.findViewById(R.id.take_away_add_cart).performClick();
        TestHost.idleUntil(new TestHost.Condition() {
            @Override
            public boolean met() {
                return screen.findViewById(R.id.snackbar_text) != null;
            }
        });
        // Item 200 is missing from the backend's catalogue, so BackendStandIn.add answers 404 with
        // this message, which the screen puts in the Snackbar.
        assertEquals("Product not found", text(screen, R.id.snackbar_text));
        JsonObject item = new JsonParser().parse(posted.get(0)).getAsJsonObject().getAsJsonObject("item");
        assertEquals("[702]", item.get("sub_product_ids").toString());
        // Item 200 has a price and no sizes, so no size id is sent at all.
        assertFalse(item.has("priced_size_id"));
    }

    @Test
    public void itemsThatCannotBeOrderedHideOrdering() {
        // Both rows go under gadget 10 at the top level (parent_id 0), like the sample items.
        insert("take_away_item", "_id", 210, "parent_id", 0, "root_id", 10, "type", "item", "title", "Gift",
                "price", 0, "remaining_qty_not_limited", 1);
        insert("take_away_item", "_id", 211, "parent_id", 0, "root_id", 10, "type", "item", "title", "Cake",
                "price", 3, "remaining_qty", 0, "remaining_qty_not_limited", 0);

        // Neither a price nor sizes.
        Activity screen = open(10, 210);
        assertEquals(View.GONE, screen.findViewById(R.id.take_away_add_cart).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.llQuantityContainer).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.take_away_price_spinner).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.take_away_price).getVisibility());

        // None left of a limited stock.
        screen = open(10, 211);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvNotAvailableForOrder).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.take_away_add_cart).getVisibility());
        // Opening such an item also raises this toast.
        assertEquals("This product is not available", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the item screen as the app does; waits for the item and the cart fetched on resume. */
    private static Activity open(long gadgetId, long itemId) {
        Application app = RuntimeEnvironment.getApplication();
        // The intent this start fires is captured by the application's shadow, and the next line
        // builds the activity from it.
        GadgetActivity.start(app, TakeAwayItemFragment.class.getCanonicalName(),
                GadgetParamBundle.newBundle(gadgetId, itemId));
        // setup() runs create, start, resume and visible, so the fetches made on resume begin
        // here.
        final Activity screen = Robolectric.buildActivity(GadgetActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TestHost.idleUntil(new TestHost.Condition() {
            @Override
            public boolean met() {
                // A filled text1 means the item is shown, and tvCount at 0 means the cart has been
                // fetched; each test's new backend starts with an empty cart, so 0 is the loaded
                // value.
                return text(screen, android.R.id.text1).length() > 0 && text(screen, R.id.tvCount).equals("0");
            }
        });
        return screen;
    }

    /**
     * Throws, failing the test, when the id is absent or not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The first child of the options container is the first group's ExpandableLayout; later groups
     * are not reached.
     */
    private static ExpandableLayout group(Activity screen) {
        return (ExpandableLayout) ((ViewGroup) screen.findViewById(R.id.take_away_subproducts)).getChildAt(0);
    }

    /**
     * Takes column and value pairs; each value goes in as its String.valueOf text, so 1 becomes
     * "1" and 0.2 becomes "0.2".
     */
    private static void insert(String table, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        // A null uri means the provider refused the row, which fails the test here rather than at
        // a later view check.
        assertNotNull(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(AppProvider.contentUri(table), values));
    }

    /** Passes every call on to the backend stand-in, keeping the body of each POST. */
    private HttpServer startRecorder(final String target) throws IOException {
        // Port 0 picks a free port, which setUp reads back; backlog 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Forwards to the same path and query on the backend; request headers are not
                // copied, so the backend sees no Authorization header and keeps every call in its
                // one anonymous cart.
                HttpURLConnection call = (HttpURLConnection) new URL(target + exchange.getRequestURI()).openConnection();
                call.setRequestMethod(exchange.getRequestMethod());
                if ("POST".equals(exchange.getRequestMethod())) {
                    // The body is read once, kept and written on; setDoOutput must come before
                    // getOutputStream, which otherwise refuses to send a body.
                    String body = read(exchange.getRequestBody());
                    posted.add(body);
                    call.setDoOutput(true);
                    call.getOutputStream().write(body.getBytes("UTF-8"));
                }
                // getResponseCode sends the request and waits for the backend's answer.
                int status = call.getResponseCode();
                // HttpURLConnection throws from getInputStream on status 400 and above, so error
                // answers such as the 404 are read from the error stream and passed on with their
                // status.
                byte[] answer = read(status < 400 ? call.getInputStream() : call.getErrorStream()).getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                // An empty answer gives length 0, which HttpServer sends chunked with no data.
                exchange.sendResponseHeaders(status, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                // Closing the body stream ends the exchange.
                out.close();
            }
        });
        server.start();
        return server;
    }

    private static String read(InputStream in) {
        // The \\A delimiter matches only at the start of input, so next() returns the whole stream
        // as one token; an empty stream has no token and gives "".
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }
}

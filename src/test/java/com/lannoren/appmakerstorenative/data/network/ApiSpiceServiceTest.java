/*
 * Runs the app's take-away spice requests end to end against the backend that
 * TestHost.startBackend starts, and checks the Gson converter that ApiSpiceService builds. Each
 * request goes through run, which hands it to a started AppSpiceManager with retries off and idles
 * until the Call listener has recorded a result or a failure. ok turns any failure into an
 * AssertionError. The backend keeps its cart state from call to call within a test, so the order
 * of calls inside each test fixes the counts it expects.
 */
package com.lannoren.appmakerstorenative.data.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.TestHost;
import com.lannoren.appmakerstorenative.data.AppProvider;
import com.lannoren.appmakerstorenative.data.DataStore;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayAddToCartEntity;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayAddToCartResponse;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayCartItemsResponse;
import com.lannoren.appmakerstorenative.data.entity.program.FormValue;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayAddToCartRequest;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayGadgetItemRequest;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayRemoveFromCartRequest;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayShowCartItemsRequest;
import com.lannoren.appmakerstorenative.utils.CursorUtils;
import com.octo.android.robospice.request.SpiceRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;
import java.util.Arrays;

import retrofit.converter.Converter;
import retrofit.mime.TypedString;
import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class ApiSpiceServiceTest {

    /**
     * Gadget id passed to every take-away request in this class.
     */
    private static final long GADGET = 10;

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private final AppSpiceManager spiceManager = new AppSpiceManager();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // The backend is running and the spice service is bound before spiceManager.start, so any
        // request a test issues finds both in place.
        backend = TestHost.startBackend();
        TestHost.bindSpiceService();
        spiceManager.start(app);
    }

    @After
    public void tearDown() {
        // The manager is stopped before the backend it talks to.
        spiceManager.shouldStop();
        backend.stop();
    }

    @Test
    public void tokenOfLoginUserGoesWithEveryCall() {
        // Each token gets its own cart. With no login_user row the cart reaches 1. Token alice
        // gets a fresh cart that reaches 2, and bob gets an empty cart that then reaches 4.
        // Deleting the row brings back the first cart with its quantity of 1, so the token is read
        // from login_user on each call.
        assertEquals(1, add(102, null, 1).itemsCount);
        ContentValues login = new ContentValues();
        login.put("token", "alice");
        resolver.insert(AppProvider.contentUri("login_user"), login);
        assertEquals(2, add(102, null, 2).itemsCount);
        login.put("token", "bob");
        resolver.update(AppProvider.contentUri("login_user"), login, null, null);
        assertEquals(0, ok(new TakeAwayShowCartItemsRequest(app, GADGET)).items.size());
        assertEquals(4, add(102, null, 4).itemsCount);
        resolver.delete(AppProvider.contentUri("login_user"), null, null);
        assertEquals(1, ok(new TakeAwayShowCartItemsRequest(app, GADGET)).items.get(0).quantity);
    }

    @Test
    public void cartCallsFollowStockAndSizePrice() {
        assertAdded(3, 3, add(101, null, 3));
        // Item 101 holds 5: only 2 more fit, then none; the size's price is the line's price.
        assertAdded(2, 5, add(101, 502L, 4));
        assertAdded(0, 5, add(101, 501L, 1));
        // Item 102 has room for all 7, which lifts the cart count from 5 to 12.
        assertAdded(7, 12, add(102, null, 7));

        // Lines are per product, not per size: the two sized adds of 101 end up as one line of 5.
        TakeAwayCartItemsResponse cart = ok(new TakeAwayShowCartItemsRequest(app, GADGET));
        assertLine(101, 5, 11f, cart.items.get(0));
        assertLine(102, 7, 2.5f, cart.items.get(1));
        assertEquals("Lemonade", cart.items.get(1).title);

        // Removing 101 takes one unit off its line, from 5 to 4, and returns the whole updated
        // cart, which still has two lines.
        cart = ok(new TakeAwayRemoveFromCartRequest(app, GADGET, 101));
        assertLine(101, 4, 11f, cart.items.get(0));
        assertEquals(2, cart.items.size());
    }

    @Test
    public void itemRequestWritesFreshStockIntoItsRow() {
        // Sample data gives row 101 its local values; the stale values are written over them so
        // the checks below can tell they were replaced.
        TestHost.loadSampleData();
        ContentValues stale = new ContentValues();
        stale.put("price", 9);
        stale.put("remaining_qty", 1);
        stale.put("remaining_qty_alert", 0);
        stale.put("remaining_qty_not_limited", 1);
        resolver.update(AppProvider.contentUri("take_away_item", 101), stale, null, null);

        // The request for item 101 writes the backend's values over all four columns of row 101:
        // price 9 becomes 0, remaining_qty 1 becomes 5, the alert 0 becomes 3 and not_limited 1
        // becomes 0.
        ok(new TakeAwayGadgetItemRequest(app, GADGET, 101));

        Cursor row = resolver.query(AppProvider.contentUri("take_away_item"), null, "_id IN (101, 102)",
                null, "_id");
        assertTrue(row.moveToFirst());
        assertEquals(0f, CursorUtils.getFloat(row, "price"), 0);
        assertEquals(5, CursorUtils.getInt(row, "remaining_qty"));
        assertEquals(3, CursorUtils.getInt(row, "remaining_qty_alert"));
        assertEquals(0, CursorUtils.getInt(row, "remaining_qty_not_limited"));
        // Row 102 was not requested and still has its sample price of 2.5.
        assertTrue(row.moveToNext());
        assertEquals(2.5f, CursorUtils.getFloat(row, "price"), 0);
        row.close();
    }

    @Test
    public void failuresReachListenerWithStatusAndMessage() {
        // Backend errors reach onRequestFailure with the HTTP status and the message from the
        // body: unknown product 999 gives 404, and quantity 0 gives 422.
        Call<TakeAwayAddToCartResponse> call = run(addRequest(999, null, 1));
        assertEquals(404, call.status);
        assertEquals("Product not found", call.error.error.message);
        call = run(addRequest(101, null, 0));
        assertEquals(422, call.status);
        assertEquals("Quantity must be greater than or equal to 1", call.error.error.message);

        // With the backend down there is no HTTP response, so the listener gets status 0 and the
        // app's network_error string as the message.
        backend.stop();
        call = run(addRequest(101, null, 1));
        assertEquals(0, call.status);
        assertEquals(app.getString(R.string.network_error), call.error.error.message);
    }

    @Test
    public void converterReadsFormValuesErrorDetailsAndGadgetSettings() throws Exception {
        Converter converter = new ApiSpiceService().createConverter();
        // A lone JSON string becomes a one-element list, and array elements of any kind become
        // their string forms: 2 reads as "2" and true as "true".
        assertEquals(Arrays.asList("a"), ((FormValue) read(converter, "\"a\"", FormValue.class)).values);
        assertEquals(Arrays.asList("a", "2", "true"),
                ((FormValue) read(converter, "[\"a\", 2, true]", FormValue.class)).values);

        // details can be a plain string, read into text, or an object of field names whose values
        // are read as lists, where a lone string becomes a list of one.
        ErrorResponse text = (ErrorResponse) read(converter,
                "{\"error\": {\"message\": \"m\", \"details\": \"Shop closed\"}}", ErrorResponse.class);
        assertEquals("Shop closed", text.error.details.text);
        ErrorResponse.Details fields = ((ErrorResponse) read(converter, "{\"error\": {\"message\": \"m\", "
                + "\"details\": {\"name\": \"blank\", \"quantity\": [\"low\", \"odd\"]}}}",
                ErrorResponse.class)).error.details;
        assertEquals(Arrays.asList("blank"), fields.fields.get("name"));
        assertEquals(Arrays.asList("low", "odd"), fields.fields.get("quantity"));

        // settings is a map of generic nodes: nested objects are reached with getAsChildrenObject
        // and leaves with getAsString or getAsBoolean.
        DataStore.Gadget gadget = (DataStore.Gadget) read(converter, "{\"id\": 10, \"key\": \"take_away\", "
                + "\"settings\": {\"currency\": {\"code\": \"EUR\"}, \"privacy_policy\": true}}",
                DataStore.Gadget.class);
        assertEquals(10, gadget.id);
        assertEquals("take_away", gadget.key);
        assertEquals("EUR", gadget.settings.get("currency").getAsChildrenObject().get("code").getAsString());
        assertTrue(gadget.settings.get("privacy_policy").getAsBoolean());
    }

    private static Object read(Converter converter, String json, Type type) throws Exception {
        // Parses the JSON string as the given type, exactly as a response body would be parsed.
        return converter.fromBody(new TypedString(json), type);
    }

    /**
     * A null sizeId leaves the line without a priced size.
     */
    private TakeAwayAddToCartRequest addRequest(long productId, Long sizeId, int quantity) {
        TakeAwayAddToCartEntity entity = new TakeAwayAddToCartEntity();
        entity.item.productId = productId;
        entity.item.pricedSizeId = sizeId;
        entity.item.quantity = quantity;
        return new TakeAwayAddToCartRequest(app, GADGET, entity);
    }

    private TakeAwayAddToCartResponse add(long productId, Long sizeId, int quantity) {
        return ok(addRequest(productId, sizeId, quantity));
    }

    private static void assertAdded(int added, int count, TakeAwayAddToCartResponse response) {
        assertEquals(added, response.itemsAdded);
        assertEquals(count, response.itemsCount);
    }

    /**
     * Price is compared with zero tolerance, so the float must match exactly.
     */
    private static void assertLine(long productId, int quantity, float price, TakeAwayCartItemsResponse.Item line) {
        assertEquals(productId, line.productId);
        assertEquals(quantity, line.quantity);
        assertEquals(price, line.price, 0);
    }

    /**
     * Gives the result on success; on failure it fails the test with the status and the server's
     * message.
     */
    private <T> T ok(SpiceRequest<T> request) {
        Call<T> call = run(request);
        if (call.error != null) {
            throw new AssertionError(call.status + " " + call.error.error.message);
        }
        return call.result;
    }

    /** Runs the request through the spice manager, without retries, until its listener is told. */
    private <T> Call<T> run(SpiceRequest<T> request) {
        // Without a retry policy a failed request reaches the listener after a single attempt, so
        // failure tests get their answer from that one call.
        request.setRetryPolicy(null);
        final Call<T> call = new Call<T>(app);
        spiceManager.execute(request, call);
        // Checks call.done through TestHost.idleUntil, so run returns only after one of the two
        // callbacks has run.
        TestHost.idleUntil(new TestHost.Condition() {
            @Override
            public boolean met() {
                return call.done;
            }
        });
        return call;
    }

    /**
     * Listener that records whichever callback ran. On success status stays 0 and error stays
     * null; on failure result stays null.
     */
    private static class Call<T> extends BaseErrorRequestListener<T> {
        boolean done;
        T result;
        int status;
        ErrorResponse error;

        Call(Application app) {
            super(app);
        }

        @Override
        public void onRequestSuccess(T result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
            status = statusCode;
            error = errorResponse;
            done = true;
        }
    }
}

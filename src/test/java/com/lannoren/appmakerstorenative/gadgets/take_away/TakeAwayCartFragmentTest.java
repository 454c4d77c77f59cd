/*
 * Opens TakeAwayCartFragment for gadget 10 against a backend that serves the sample catalogue plus
 * a Tea item, after filling the backend's cart with direct HTTP posts. It checks the rendered
 * lines, the total, and the privacy policy text and its visibility. setUp starts the backend and
 * points app.server_url at it before binding the spice service and loading the local sample data.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannoren.appmakerstorenative.GadgetActivity;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class TakeAwayCartFragmentTest {

    private static final String POLICY = "Your order data is kept for one year.";

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // The sample catalogue and Tea at 1.21, whose float sum with the other lines is not exact.
        JsonObject catalogue = new JsonParser().parse(TestHost.sampleData()).getAsJsonObject();
        catalogue.getAsJsonArray("take_away_item").add(new JsonParser().parse(
                "{\"_id\": 103, \"title\": \"Tea\", \"price\": 1.21, \"remaining_qty_not_limited\": 1}"));
        backend = BackendStandIn.start(catalogue.toString());
        // The backend's URL goes into the app.server_url system property before the spice service
        // is bound.
        System.setProperty("app.server_url", backend.url());
        TestHost.bindSpiceService();
        TestHost.loadSampleData();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheStandInsLinesAndTotalAndThePolicyOnlyWhenOn() throws Exception {
        // Each line shows its unit price. The total is 2 × 2.5 + 1 × 11.0 + 3 × 1.21 = 5 + 11 +
        // 3.63 = 19.63.
        addToCart("{\"item\": {\"product_id\": 102, \"quantity\": 2}}");
        addToCart("{\"item\": {\"product_id\": 101, \"priced_size_id\": 502, \"quantity\": 1}}");
        addToCart("{\"item\": {\"product_id\": 103, \"quantity\": 3}}");
        Activity cart = openCart(true);
        ViewGroup lines = (ViewGroup) cart.findViewById(R.id.cart_items);
        assertEquals(3, lines.getChildCount());
        assertEquals("Lemonade x 2   2.5", ((TextView) lines.getChildAt(0)).getText().toString());
        assertEquals("Margherita x 1   11.0", ((TextView) lines.getChildAt(1)).getText().toString());
        assertEquals("Tea x 3   1.21", ((TextView) lines.getChildAt(2)).getText().toString());
        assertEquals(cart.getString(R.string.take_away_cart_total, "19.63"), text(cart, R.id.cart_total));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.privacy_policy).getVisibility());
        assertEquals(POLICY, text(cart, R.id.privacy_policy));

        // A fresh cart screen opened with the policy flag off hides the policy view.
        assertEquals(View.GONE, openCart(false).findViewById(R.id.privacy_policy).getVisibility());
    }

    /** Puts lines in the stand-in's cart as another screen of the app would have. */
    private void addToCart(String body) throws Exception {
        // Posts straight to gadget 10's cart endpoint, bypassing the app's requests, and fails the
        // test on any status other than 200.
        HttpURLConnection post = (HttpURLConnection) new URL(backend.url() + "/api/v1/take_away/10/cart").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        OutputStream out = post.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        assertEquals(200, post.getResponseCode());
    }

    /**
     * Uses a new host activity for each call. It waits until the total text is non-empty, which
     * shows that the cart response has been rendered.
     */
    private static Activity openCart(boolean privacyPolicy) {
        Activity host = Robolectric.setupActivity(Activity.class);
        GadgetActivity.start(host, TakeAwayCartFragment.class.getCanonicalName(),
                TakeAwayCartFragment.newInstanceBundle(10, privacyPolicy, POLICY));
        final Activity cart = Robolectric.buildActivity(GadgetActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TestHost.idleUntil(new TestHost.Condition() {
            @Override
            public boolean met() {
                return text(cart, R.id.cart_total).length() > 0;
            }
        });
        return cart;
    }

    private static String text(Activity screen, int id) {
        // Text of the TextView with that id.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

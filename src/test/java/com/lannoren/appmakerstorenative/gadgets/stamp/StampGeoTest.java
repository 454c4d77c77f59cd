/*
 * Tests the stamp location flow. MainActivity reads stamp_item rows with their gadget titles, and
 * when location is on and a network is connected it starts StampGeoService with a
 * stamp_radius_list of StampRadius entries. Geofences registered for those entries start
 * StampsGeofenceIntentService, which posts "You are near ..." notifications. Each row gives one
 * entry for each element of its locations array, followed by one for its own point. A geofence
 * request id is the row id plus the entry's position in the whole list. The tests move a mocked
 * fused location and read the services and notifications that result.
 */
package com.lannoren.appmakerstorenative.gadgets.stamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationServices;
import com.lannoren.appmakerstorenative.MainActivity;
import com.lannoren.appmakerstorenative.TestHost;
import com.lannoren.appmakerstorenative.data.AppProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StampGeoTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ConnectivityManager connectivity =
            (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Records the notifications that are posted, so tests can count and read them.
     */
    private final ShadowNotificationManager notifications = shadowOf(manager);

    @Test
    public void stampRowsNotifyThroughGeofences() {
        TestHost.loadSampleData();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The sample data gives two entries.
        assertEquals(2, startedList().size());
        moveTo(48.8584, 2.2945);
        // The geofence event only recorded StampsGeofenceIntentService as started, so the service
        // is built from that intent and run here.
        Robolectric.buildService(StampsGeofenceIntentService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        TestHost.idleUntil(new TestHost.Condition() {
            public boolean met() {
                return notifications.size() == 1;
            }
        });
        assertEquals("You are near Coffee stamps", text(notifications.getAllNotifications().get(0)));
    }

    @Test
    public void rowsBecomeTitledEntriesAndFencedCircles() {
        gadget(20, "stamp", "Coffee");
        gadget(21, "stamp", "Tea");
        // Gadget 30 is keyed qr_code, not stamp. Its row 3 still gives an entry, with a null
        // gadget title.
        gadget(30, "qr_code", "QR");
        stampItem(1, 20, 100, "48.8584", "2.2945", "[{radius: 50, latitude: '48.8606', longitude: '2.3376'}]");
        stampItem(2, 21, 80, "48.8530", "2.3499", "[{radius: 0, latitude: '48.8738', longitude: '2.2950'},"
                + " {radius: 30, latitude: '', longitude: '2.3'}]");
        stampItem(3, 30, 40, "48.8462", "2.3464", null);
        stampItem(4, 20, 40, "48.85", null, null); // half a point: no entry
        Robolectric.buildActivity(MainActivity.class).setup();
        List<String> entries = new ArrayList<>();
        for (StampRadius entry : startedList()) {
            entries.add(entry.getId() + " " + entry.getLatitude() + " " + entry.getTitleGadget());
        }
        // Row 2's second location has an empty latitude and still becomes an entry, printed as an
        // empty field; row 4 has no longitude and gives no entry.
        assertEquals("[1 48.8606 Coffee, 1 48.8584 Coffee, 2 48.8738 Tea, 2  Tea, 2 48.8530 Tea, 3 48.8462 null]",
                entries.toString());
        // Request ids are the row id and the entry's index in the whole list: 1_0 and 1_1 for row
        // 1, 2_4 for row 2's own point and 3_5 for row 3.
        assertEquals("[1_0]", fired(48.8606, 2.3376));
        assertEquals("[1_1]", fired(48.8584, 2.2945));
        assertNull(fired(48.8738, 2.2950)); // radius 0: no geofence
        assertEquals("[2_4]", fired(48.8530, 2.3499));
        assertEquals("[3_5]", fired(48.8462, 2.3464));
    }

    @Test
    public void serviceStartsWhenNoEntryMakesAGeofence() {
        gadget(20, "stamp", "Coffee");
        // Row radius 0 and a location with an empty latitude give two entries, neither of them
        // fenced, yet the service is still started.
        stampItem(1, 20, 0, "48.8584", "2.2945", "[{radius: 50, latitude: '', longitude: '2.3'}]");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2, startedList().size());
        assertNull(fired(48.8584, 2.2945));
    }

    @Test
    public void nothingStartsWithoutStampRowsOrConnection() {
        // Location off: going on would show at least the settings screen.
        locationManager().setLocationEnabled(false);
        // With no stamp rows, loading ends without a settings screen.
        loaded(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Row 5 has no point and no locations.
        stampItem(5, 20, 40, null, null, null); // a row with no location
        loaded(Robolectric.buildActivity(MainActivity.class).setup().get());
        TestHost.loadSampleData();
        disconnect();
        // Rows with points but no connected network: still nothing starts.
        loaded(Robolectric.buildActivity(MainActivity.class).setup().get());
        // None of the three launches started an activity, so the settings screen was never shown.
        assertNull(shadowOf(app).getNextStartedActivity());
        locationManager().setLocationEnabled(true);
        // None of those launches registered a geofence either.
        assertNull(fired(48.8584, 2.2945));
    }

    @Test
    public void locationOffAsksForSettingsAndGoesOnAfterOk() {
        TestHost.loadSampleData();
        locationManager().setLocationEnabled(false);
        final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.idleUntil(new TestHost.Condition() {
            public boolean met() {
                return shadowOf(activity).peekNextStartedActivityForResult() != null;
            }
        });
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Neither a cancelled result nor an OK while disconnected starts the service; only an OK
        // with the network restored goes on.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        NetworkInfo network = disconnect();
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        // Now the service starts with the two sample entries and the geofences are in place.
        assertEquals(2, startedList().size());
        assertEquals("[1_1]", fired(48.8584, 2.2945));
    }

    @Test
    public void serviceNotifiesInsideACircleOncePerInterval() {
        TestHost.loadSampleData();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The service is built from its start intent and run here, so moveTo can drive its
        // location updates.
        Robolectric.buildService(StampGeoService.class, started()).create().startCommand(0, 1);
        moveTo(48.87, 2.30); // outside both circles
        assertEquals(0, notifications.size());
        moveTo(48.8584, 2.2945);
        assertEquals("You are near Coffee stamps", text(notifications.getAllNotifications().get(0)));
        // Clearing the posted notification lets the counts below see only new ones.
        manager.cancelAll();
        ShadowSystemClock.advanceBy(59, TimeUnit.MINUTES); // interval_minutes is 60
        // At 59 minutes after the first notification the interval has not passed, so a point
        // inside the circle posts nothing.
        moveTo(48.8585, 2.2945);
        assertEquals(0, notifications.size());
        // At 60 minutes the interval has passed, and the next fix inside the circle posts again.
        ShadowSystemClock.advanceBy(1, TimeUnit.MINUTES);
        moveTo(48.8584, 2.2945);
        assertEquals(1, notifications.size());
    }

    private ArrayList<StampRadius> startedList() {
        // Entries that MainActivity passed to StampGeoService in its start intent.
        return started().getParcelableArrayListExtra("stamp_radius_list");
    }

    /** Waits for the start of StampGeoService and gives its intent. */
    private Intent started() {
        TestHost.idleUntil(new TestHost.Condition() {
            public boolean met() {
                return shadowOf(app).peekNextStartedService() != null;
            }
        });
        Intent started = shadowOf(app).getNextStartedService();
        // Fails if the next started service is anything other than StampGeoService.
        assertEquals(StampGeoService.class.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Moves the device there; the request ids of the geofence event it fires, or null. */
    private String fired(double latitude, double longitude) {
        moveTo(latitude, longitude);
        // The service started by the geofence event is only recorded, not run, so its intent can
        // be read here.
        Intent intent = shadowOf(app).getNextStartedService();
        if (intent == null) {
            return null;
        }
        assertEquals(StampsGeofenceIntentService.class.getName(), intent.getComponent().getClassName());
        List<String> requestIds = new ArrayList<>();
        // The ids come from the triggering geofences in the order the event lists them.
        for (Geofence geofence : GeofencingEvent.fromIntent(intent).getTriggeringGeofences()) {
            requestIds.add(geofence.getRequestId());
        }
        return requestIds.toString();
    }

    private void moveTo(double latitude, double longitude) {
        // A new client is built and connected on each move, and mock mode is turned on before the
        // mock location is set.
        GoogleApiClient client = new GoogleApiClient.Builder(app).addApi(LocationServices.API).build();
        client.connect();
        LocationServices.FusedLocationApi.setMockMode(client, true);
        Location location = new Location("mock");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        LocationServices.FusedLocationApi.setMockLocation(client, location);
    }

    private ShadowLocationManager locationManager() {
        return shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    }

    /** Leaves the device without a connected network; gives the one it had. */
    private NetworkInfo disconnect() {
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The active network becomes a Wi-Fi network in the DISCONNECTED state.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        return network;
    }

    /**
     * Waits until the activity's stamp loader has delivered its rows. Robolectric runs
     * AsyncQueryHandler queries at once, so all that the rows lead to has happened by then.
     */
    private static void loaded(final Activity activity) {
        TestHost.idleUntil(new TestHost.Condition() {
            public boolean met() {
                StringWriter dump = new StringWriter();
                // The loader manager's dump text contains mDeliveredData=true once the loader has
                // delivered its data.
                activity.getLoaderManager().dump("", null, new PrintWriter(dump), null);
                return dump.toString().contains("mDeliveredData=true");
            }
        });
    }

    private static String text(Notification notification) {
        // Reads the notification's EXTRA_TEXT.
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private void gadget(long id, String key, String title) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("key", key);
        values.put("title", title);
        app.getContentResolver().insert(AppProvider.contentUri("gadget"), values);
    }

    /**
     * interval_minutes is always 60. Null arguments are stored as null columns, and locations is a
     * JSON array string.
     */
    private void stampItem(long id, long gadgetId, int radius, String latitude, String longitude,
            String locations) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("parent_id", gadgetId);
        values.put("radius", radius);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("interval_minutes", 60);
        values.put("locations", locations);
        app.getContentResolver().insert(AppProvider.contentUri("stamp_item"), values);
    }
}

package com.lannoren.appmakerstorenative;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lannoren.appmakerstorenative.data.AppProvider;
import com.lannoren.appmakerstorenative.data.network.ApiSpiceService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Scanner;

import standin.BackendStandIn;

/**
 * The host's part of a run: what a device and the app's sync do for the app here.
 */
public class TestHost {

    public interface Condition {
        boolean met();
    }

    public static String sampleData() {
        // A missing resource gives a null stream, and the Scanner constructor then throws.
        InputStream in = TestHost.class.getResourceAsStream("/sample_data.json");
        // \A matches only at the start of input, so the one token is the whole file. An empty file
        // makes next() throw.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    /** Loads every table of the sample data into AppProvider through the ContentResolver. */
    public static void loadSampleData() {
        // Top-level keys name tables; each value is an array of row objects whose keys are
        // columns.
        JsonObject tables = new JsonParser().parse(sampleData()).getAsJsonObject();
        for (Map.Entry<String, JsonElement> table : tables.entrySet()) {
            int size = table.getValue().getAsJsonArray().size();
            ContentValues[] rows = new ContentValues[size];
            for (int i = 0; i < size; i++) {
                rows[i] = new ContentValues();
                for (Map.Entry<String, JsonElement> column
                        : table.getValue().getAsJsonArray().get(i).getAsJsonObject().entrySet()) {
                    // A null, array or object value fails the load here.
                    JsonPrimitive value = column.getValue().getAsJsonPrimitive();
                    // Whole numbers go in as longs, so 3 and 3.0 both store as 3. Others, such as
                    // 8.5, stay doubles.
                    if (value.isNumber() && value.getAsDouble() == Math.rint(value.getAsDouble())) {
                        rows[i].put(column.getKey(), value.getAsLong());
                    } else if (value.isNumber()) {
                        rows[i].put(column.getKey(), value.getAsDouble());
                    } else {
                        // Strings, and booleans as "true" or "false", go in as text.
                        rows[i].put(column.getKey(), value.getAsString());
                    }
                }
            }
            // One bulkInsert per table, in the order of the file's keys.
            RuntimeEnvironment.getApplication().getContentResolver()
                    .bulkInsert(AppProvider.contentUri(table.getKey()), rows);
        }
    }

    /** Starts the backend stand-in on the sample catalogue and points the app at it. */
    public static BackendStandIn startBackend() throws IOException {
        BackendStandIn backend = BackendStandIn.start(sampleData());
        // A system property, so it must be set before the app first reads the server URL.
        System.setProperty("app.server_url", backend.url());
        return backend;
    }

    /** Robolectric binds no service by itself: hands SpiceManager's bind the real ApiSpiceService. */
    public static void bindSpiceService() {
        Application app = RuntimeEnvironment.getApplication();
        // setupService runs onCreate. The binder from onBind is what a bindService call for this
        // component then receives.
        ApiSpiceService service = Robolectric.setupService(ApiSpiceService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ApiSpiceService.class),
                service.onBind(new Intent(app, ApiSpiceService.class)));
    }

    /** Runs the main looper until the condition holds; work from other threads arrives on it. */
    public static void idleUntil(Condition condition) {
        // A 15 s cap. Each round sleeps 20 ms so other threads can post to the main looper, then
        // runs what they posted.
        long end = System.currentTimeMillis() + 15000;
        // Idles once before the first check, so an always-true condition still drains pending
        // main-looper work.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.met()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

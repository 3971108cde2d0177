/*
 * Base for the Robolectric tests: one in-process backend shared by every test class, a fresh event
 * bus per test, and helpers that seed the backend over HTTP, store a driver login, pump the main
 * looper until a condition holds, and force a RecyclerView to lay out its rows. Orders created by
 * one test stay in the backend for later ones, so tests read counts and ids from it rather than
 * assuming an empty server.
 */
package com.melvodor.gpsappfinal;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvodor.gpsappfinal.util.PreferenceKeys;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import de.greenrobot.event.EventBus;

/**
 * Runs the app under Robolectric against the backend stand-in, started once in this JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // @BeforeClass runs once per subclass, but the field is static and shared, so only the
        // first test class in the JVM starts the backend.
        if (backend == null) {
            backend = Backend.start(0);
            // The URL uses the port reported by port() rather than the 0 passed to start.
            System.setProperty("server.url", "http://127.0.0.1:" + backend.port());
        }
    }

    /**
     * Robolectric empties the main looper after each test, which can strand the event bus's
     * main-thread poster, and the bus would keep the last test's screens: each test gets a new bus.
     */
    @Before
    public void newEventBus() throws Exception {
        // Depends on the library's private static field name; if it differs, getDeclaredField
        // throws and every test fails before it runs.
        Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
        defaultBus.setAccessible(true);
        defaultBus.set(null, null);
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    static void waitFor(BooleanSupplier condition) {
        // 500 rounds with a 20 ms sleep give roughly ten seconds, plus idle time, before the test
        // fails.
        for (int i = 0; i < 500; i++) {
            // Idling first lets results that background threads posted to the main thread run
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Presses a dialog button and lets its click run. */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Click handlers may post work to the main looper; idling runs it so callers can inspect
        // the result straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores the driver's login as LoginTask does. */
    static void loginAs(String dbId) {
        // A dbId unknown to the backend gives null here and a NullPointerException below; the two
        // limits must be stored as String values in the backend record.
        Map<String, Object> driver = backend.drivers.get(dbId);
        // commit writes synchronously, so screens built right after this read the login.
        RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceKeys.loginDataPrefName, Context.MODE_PRIVATE).edit()
                .putString("dbid", dbId)
                .putString(PreferenceKeys.minTimeKey, (String) driver.get("min_u_time"))
                .putString(PreferenceKeys.minDistKey, (String) driver.get("min_u_dist"))
                .commit();
    }

    /**
     * Always a POST with a UTF-8 body; HttpURLConnection throws an IOException from getInputStream
     * on an error status, so a rejected request fails the test instead of returning JSON.
     */
    static JSONObject call(String pathAndQuery, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(MyApplication.serverUrl() + pathAndQuery).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** An order's JSON as the dispatcher sends it. */
    public static JSONObject orderJson(String pickup, String bill) throws Exception {
        // The ref id comes from the pickup's hashCode, so two orders with the same pickup share a
        // ref; tests compute the same value to find an order's row.
        return new JSONObject()
                .put("client_name", "Shop").put("pickup_address", pickup).put("pickup_google_address", "Gandhi Nagar")
                .put("drop_address", "7 Lake Road").put("drop_google_address", "Lake Town")
                .put("customer_name", "Asha").put("customer_phone", "9800000000").put("bill_amount", bill)
                .put("pickup_latitude", "12.9716").put("pickup_longitude", "77.5946")
                .put("drop_latitude", "12.9352").put("drop_longitude", "77.6245")
                .put("order_ref_id", "REF-" + pickup.hashCode()).put("scheduled_pickup", "2026-12-15 14:30:00")
                .put("bill_id", "B-9").put("product_name", "Rice").put("quantity", "2")
                .put("pickup_phone", "9811111111").put("payment_type", "cash");
    }

    /** Puts a new order into the stand-in, which pushes it; returns its id. */
    static String newOrder(String pickup, String bill) throws Exception {
        // The backend reports the new order's id in its message field.
        return call("/admin/neworder", orderJson(pickup, bill).toString()).getString("message");
    }

    /** A new order that the driver has accepted, as OrderResponseJob sends it. */
    static String acceptedOrder(String dbId, String pickup, String bill) throws Exception {
        String id = newOrder(pickup, bill);
        // Posts the accept as the driver would, tying the order to this dbId; time=t and flag=0
        // are sent as given.
        call("/track/orderresponse?dbid=" + dbId + "&oid=" + id + "&time=t&accepted=true&flag=0", "");
        return id;
    }

    /** Lays the list out so that its rows exist, and returns the row at the position. */
    static View row(RecyclerView list, int position) {
        // Exact specs of 480 by 4000 pixels make the list tall enough to bind the rows tests read;
        // a position that is not laid out gives a null holder and a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}

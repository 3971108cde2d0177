/*
 * Tests MainActivity's order list, status buttons, navigation links, drawer items, logout and GPS
 * prompt against the shared backend. start stores a login, opens the screen and waits until the
 * adapter holds as many orders as the backend has undelivered for that driver; card finds an
 * order's row by id and forces layout so its views exist. Because orders from earlier tests remain
 * in the backend, counts are taken from it at each call, and status changes go through test
 * endpoints or through advance, which taps a card's button and confirms the dialog.
 */
package com.melvodor.gpsappfinal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Process;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melvodor.gpsappfinal.activity.EarningsActivity;
import com.melvodor.gpsappfinal.activity.TurnOnLocationActivity;
import com.melvodor.gpsappfinal.adapter.DividerItemDecoration;
import com.melvodor.gpsappfinal.service.LocationService;
import com.melvodor.gpsappfinal.service.SocketIOService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.Map;

public class MainActivityTest extends AppTest {

    /** The main screen, once it shows every order of the driver's that is not delivered. */
    static MainActivity start(String dbId) {
        loginAs(dbId);
        // Counted before the screen opens; orders added later are not waited for.
        long orders = backend.orders.values().stream()
                .filter(o -> dbId.equals(o.get("driver")) && !"delivered".equals(o.get("status"))).count();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list loads in the background, so an exact match means the load has finished.
        waitFor(() -> activity.adapter.getItemCount() == orders);
        return activity;
    }

    static View card(MainActivity activity, String id) {
        int position = 0;
        // Linear search by order number; an id not in the adapter runs past the end and throws.
        while (!activity.adapter.orders.get(position).getOrderNumber().equals(id)) {
            position++;
        }
        return row((RecyclerView) activity.findViewById(R.id.orderList), position);
    }

    static String buttonText(View card) {
        return ((TextView) card.findViewById(R.id.button)).getText().toString();
    }

    @Test
    public void showsTheDriversOrdersWithTheirStatus() throws Exception {
        String accepted = acceptedOrder("2", "1 Accepted St", "100");
        String reached = acceptedOrder("2", "2 Reached St", "200");
        // Puts the second order in the reached state directly, without going through the screen.
        call("/track/reachedtest?dbid=2&oid=" + reached + "&time=t", "");
        MainActivity activity = start("2");

        View first = card(activity, accepted);
        // An accepted order offers REACHED on a red button with the incomplete card colour; a
        // reached one offers PICKED UP on blue.
        assertEquals("REACHED", buttonText(first));
        assertEquals(activity.getResources().getColor(R.color.red),
                ((ColorDrawable) first.findViewById(R.id.button_back).getBackground()).getColor());
        assertEquals(activity.getResources().getColor(R.color.incomplete),
                ((CardView) first).getCardBackgroundColor().getDefaultColor());
        // orderJson's scheduled pickup time of 14:30:00 shows in 12-hour form.
        assertEquals("Pickup by 02:30:00 P.M.", ((TextView) first.findViewById(R.id.schpick)).getText().toString());
        assertEquals("Quantity: 2", ((TextView) first.findViewById(R.id.textView_quantity)).getText().toString());
        View second = card(activity, reached);
        assertEquals("PICKED UP", buttonText(second));
        assertEquals(activity.getResources().getColor(R.color.blue),
                ((ColorDrawable) second.findViewById(R.id.button_back).getBackground()).getColor());
    }

    @Test
    public void noOrdersGiveAnEmptyList() {
        // Driver 3 may already have delivered orders from other tests; start leaves them out, so
        // the list is still empty.
        assertEquals(0, start("3").adapter.getItemCount());
    }

    @Test
    public void advancingAnOrderReportsEachStepAndOpensFeedback() throws Exception {
        String id = acceptedOrder("1", "5 Advance St", "300");
        MainActivity activity = start("1");
        // Sets the stored position and a running distance of 1000 m; the pickup step sends these
        // values.
        activity.getSharedPreferences("Distance", 0).edit()
                .putString("latitude", "12.5").putString("longitude", "77.5").putFloat("distance", 1000f).commit();
        Map<String, Object> order = backend.orders.get(id);

        advance(activity, id);
        waitFor(() -> "reached".equals(order.get("status")));
        assertEquals("PICKED UP", buttonText(card(activity, id)));
        advance(activity, id);
        waitFor(() -> "pickedup".equals(order.get("status")));
        // The pickup sends the stored latitude as given.
        assertEquals("12.5", order.get("pickedup_latitude"));
        activity.getSharedPreferences("Distance", 0).edit().putFloat("distance", 1800f).commit();
        advance(activity, id);
        waitFor(() -> "delivered".equals(order.get("status")));
        // Delivery distance is the running distance now minus the one at pickup: 1800 - 1000 =
        // 800.0.
        assertEquals("800.0", order.get("delivered_order_distance"));

        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(Feedback.class.getName(), feedback.getComponent().getClassName());
        assertEquals(id, ((Order) feedback.getSerializableExtra("order")).getOrderNumber());
        // A delivered order leaves the list, and Feedback opens with it.
        assertTrue(activity.adapter.orders.stream().noneMatch(o -> o.getOrderNumber().equals(id)));

        // A later order from the same pickup address is measured from its own pickup.
        String later = acceptedOrder("1", "5 Advance St", "300");
        // A fresh screen for the new order, whose pickup address and ref match the delivered one.
        MainActivity again = start("1");
        advance(again, later);
        waitFor(() -> "reached".equals(backend.orders.get(later).get("status")));
        advance(again, later);
        waitFor(() -> "pickedup".equals(backend.orders.get(later).get("status")));
        // Pickup happened with the total still at 1800, so delivery at 2300 gives 500.0 rather
        // than a distance from the first order's pickup.
        again.getSharedPreferences("Distance", 0).edit().putFloat("distance", 2300f).commit();
        advance(again, later);
        waitFor(() -> "delivered".equals(backend.orders.get(later).get("status")));
        assertEquals("500.0", backend.orders.get(later).get("delivered_order_distance"));
    }

    static void advance(MainActivity activity, String id) {
        // The click handler sits on button_back, and each step waits for a confirm dialog.
        card(activity, id).findViewById(R.id.button_back).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void navigationGoesToThePickupThenTheDrop() throws Exception {
        String id = acceptedOrder("2", "9 Navigate St", "50");
        MainActivity activity = start("2");

        card(activity, id).findViewById(R.id.navigation).performClick();
        Intent toPickup = shadowOf(activity).getNextStartedActivity();
        // Before the driver reaches the pickup, navigation aims at the pickup coordinates from
        // orderJson.
        assertTrue(toPickup.getDataString().startsWith("http://maps.google.com/maps?daddr=12.9716,77.5946"));
        call("/track/reachedtest?dbid=2&oid=" + id + "&time=t", "");
        // The screen is reopened so the card reflects the reached status set on the backend.
        activity = start("2");
        card(activity, id).findViewById(R.id.navigation).performClick();
        // After reaching, navigation aims at the drop coordinates.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                .startsWith("http://maps.google.com/maps?daddr=12.9352,77.6245"));
    }

    @Test
    public void unknownStatusLeavesTheCardsButtonBlank() {
        MainActivity activity = start("3");
        Order unknown = new Order();
        unknown.setOrderNumber("40");
        unknown.setStatus("cancelled");
        // Replaces the loaded list with one order whose status has no button label.
        activity.adapter.replaceOrders(new Order[]{unknown});
        assertEquals("", buttonText(card(activity, "40")));
    }

    @Test
    public void dividerTakesOnlyListOrientations() {
        MainActivity activity = start("3");
        // Orientation 7 is neither vertical nor horizontal, so the constructor rejects it.
        assertThrows(IllegalArgumentException.class, () -> new DividerItemDecoration(activity, 7));
        Rect vertical = new Rect();
        new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL).getItemOffsets(vertical, 0, new RecyclerView(activity));
        // A vertical list gets its gap below each item, a horizontal one to its right.
        assertTrue(vertical.bottom > 0 && vertical.right == 0);
        Rect horizontal = new Rect();
        new DividerItemDecoration(activity, LinearLayoutManager.HORIZONTAL).getItemOffsets(horizontal, 0, new RecyclerView(activity));
        assertTrue(horizontal.right > 0 && horizontal.bottom == 0);
    }

    static void openDrawerItem(MainActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void earningsShowCreditsAndPayouts() throws Exception {
        String id = acceptedOrder("3", "12 Earn St", "250");
        call("/track/deliveredtest?dbid=3&oid=" + id + "&time=t", "");
        MainActivity main = start("3");
        openDrawerItem(main, R.id.nav_earnings);
        // The drawer item only starts the intent; the test builds EarningsActivity from it.
        EarningsActivity earnings = Robolectric.buildActivity(EarningsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) earnings.findViewById(R.id.earningsList);
        TextView credits = (TextView) earnings.findViewById(R.id.remaining_credits);
        // Both the rows and the credits load in the background.
        waitFor(() -> rows.getAdapter().getItemCount() > 0 && credits.getText().length() > 0);

        long accepted = backend.orders.values().stream().filter(o -> "3".equals(o.get("driver"))).count();
        // Expected credits are 2 minus every order driver 3 holds in the backend, delivered or
        // not, so the value follows orders left by other tests.
        assertEquals(String.valueOf(2 - accepted), credits.getText().toString());
        // The test's order is expected as the last row, with a payout of 25.0 for a bill of 250.
        View payout = row(rows, rows.getAdapter().getItemCount() - 1);
        assertEquals("REF-" + "12 Earn St".hashCode(), ((TextView) payout.findViewById(R.id.order_referral_id)).getText().toString());
        assertEquals("25.0", ((TextView) payout.findViewById(R.id.payout)).getText().toString());
        // The home button finishes the earnings screen.
        shadowOf(earnings).clickMenuItem(android.R.id.home);
        assertTrue(earnings.isFinishing());
    }

    @Test
    public void logoutStopsTheServicesAndTheButtonClearsTheCache() throws Exception {
        MainActivity activity = start("2");
        openDrawerItem(activity, R.id.nav_logout);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // Logout stops LocationService first, then SocketIOService, and kills the process.
        assertEquals(LocationService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertEquals(SocketIOService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        File cached = new File(activity.getCacheDir(), "tile.png");
        assertTrue(cached.createNewFile());
        // The logout view on the main screen clears the cache directory and shows the progress
        // dialog.
        activity.findViewById(R.id.logout).performClick();
        assertFalse(cached.exists());
        assertTrue(activity.progressDialog.isShowing());
    }

    @Test
    public void gpsOffPromptsForTheSettings() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is turned off before start so the prompt shows when the screen opens.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = start("3");
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please turn on location and gps", shadowOf(prompt).getMessage().toString());
        press(prompt, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // The same prompt is pressed again for its neutral button, which opens
        // TurnOnLocationActivity.
        press(prompt, AlertDialog.BUTTON_NEUTRAL);
        Intent turnOn = shadowOf(activity).getNextStartedActivity();
        assertEquals(TurnOnLocationActivity.class.getName(), turnOn.getComponent().getClassName());

        TurnOnLocationActivity resolver = Robolectric.buildActivity(TurnOnLocationActivity.class, turnOn).setup().get();
        ShadowActivity.IntentForResult resolution = shadowOf(resolver).getNextStartedActivityForResult();
        // The resolver asks for location settings with request code 1483 and finishes once
        // RESULT_OK comes back.
        assertEquals(1483, resolution.requestCode);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, resolution.intent.getAction());
        shadowOf(resolver).receiveResult(resolution.intent, Activity.RESULT_OK, null);
        assertTrue(resolver.isFinishing());

        // Once the first screen is gone, the next one gets a prompt of its own.
        activity.finish();
        // The new screen must get its own prompt, shown in its own context rather than the
        // finished one.
        MainActivity next = start("3");
        assertSame(next, ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());

        // With GPS on there is nothing to resolve.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS on, TurnOnLocationActivity finishes during setup.
        assertTrue(Robolectric.buildActivity(TurnOnLocationActivity.class).setup().get().isFinishing());
    }
}

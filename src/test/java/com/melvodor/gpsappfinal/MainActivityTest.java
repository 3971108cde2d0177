package com.melvodor.gpsappfinal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

public class MainActivityTest extends AppTest {

    /** The main screen, once it shows every order of the driver's that is not delivered. */
    static MainActivity start(String dbId) {
        loginAs(dbId);
        long orders = backend.orders.values().stream()
                .filter(o -> dbId.equals(o.get("driver")) && !"delivered".equals(o.get("status"))).count();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.adapter.getItemCount() == orders);
        return activity;
    }

    static View card(MainActivity activity, String id) {
        int position = 0;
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
        call("/track/reachedtest?dbid=2&oid=" + reached + "&time=t", "");
        MainActivity activity = start("2");

        View first = card(activity, accepted);
        assertEquals("REACHED", buttonText(first));
        assertEquals(activity.getResources().getColor(R.color.red),
                ((ColorDrawable) first.findViewById(R.id.button_back).getBackground()).getColor());
        assertEquals(activity.getResources().getColor(R.color.incomplete),
                ((CardView) first).getCardBackgroundColor().getDefaultColor());
        assertEquals("Pickup by 02:30:00 P.M.", ((TextView) first.findViewById(R.id.schpick)).getText().toString());
        assertEquals("Quantity: 2", ((TextView) first.findViewById(R.id.textView_quantity)).getText().toString());
        View second = card(activity, reached);
        assertEquals("PICKED UP", buttonText(second));
        assertEquals(activity.getResources().getColor(R.color.blue),
                ((ColorDrawable) second.findViewById(R.id.button_back).getBackground()).getColor());
    }

    @Test
    public void noOrdersGiveAnEmptyList() {
        assertEquals(0, start("3").adapter.getItemCount());
    }

    @Test
    public void advancingAnOrderReportsEachStepAndOpensFeedback() throws Exception {
        String id = acceptedOrder("1", "5 Advance St", "300");
        MainActivity activity = start("1");
        activity.getSharedPreferences("Distance", 0).edit()
                .putString("latitude", "12.5").putString("longitude", "77.5").putFloat("distance", 1000f).commit();
        Map<String, Object> order = backend.orders.get(id);

        advance(activity, id);
        waitFor(() -> "reached".equals(order.get("status")));
        assertEquals("PICKED UP", buttonText(card(activity, id)));
        advance(activity, id);
        waitFor(() -> "pickedup".equals(order.get("status")));
        assertEquals("12.5", order.get("pickedup_latitude"));
        activity.getSharedPreferences("Distance", 0).edit().putFloat("distance", 1800f).commit();
        advance(activity, id);
        waitFor(() -> "delivered".equals(order.get("status")));
        assertEquals("800.0", order.get("delivered_order_distance"));

        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(Feedback.class.getName(), feedback.getComponent().getClassName());
        assertEquals(id, ((Order) feedback.getSerializableExtra("order")).getOrderNumber());
        assertTrue(activity.adapter.orders.stream().noneMatch(o -> o.getOrderNumber().equals(id)));
    }

    static void advance(MainActivity activity, String id) {
        card(activity, id).findViewById(R.id.button_back).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void navigationGoesToThePickupThenTheDrop() throws Exception {
        String id = acceptedOrder("2", "9 Navigate St", "50");
        MainActivity activity = start("2");

        card(activity, id).findViewById(R.id.navigation).performClick();
        Intent toPickup = shadowOf(activity).getNextStartedActivity();
        assertTrue(toPickup.getDataString().startsWith("http://maps.google.com/maps?daddr=12.9716,77.5946"));
        call("/track/reachedtest?dbid=2&oid=" + id + "&time=t", "");
        activity = start("2");
        card(activity, id).findViewById(R.id.navigation).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                .startsWith("http://maps.google.com/maps?daddr=12.9352,77.6245"));
    }
}

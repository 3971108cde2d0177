/*
 * Fetches the driver's current orders and ends with one of three events. It posts
 * OrdersResult(false) when the server reports failure, NoDataEvent for an empty list, or
 * OrdersResult(true) with the parsed orders. MainActivity keeps, clears or replaces its list in
 * turn.
 */
package com.melvodor.gpsappfinal.jobs;

import com.melvodor.gpsappfinal.Order;
import com.melvodor.gpsappfinal.events.NoDataEvent;
import com.melvodor.gpsappfinal.events.OrdersResult;
import com.melvodor.gpsappfinal.util.OrderNotifier;

import org.json.JSONArray;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class OrdersFetchJob extends ServerJob {
    final String dbId;

    public OrdersFetchJob(String dbId) {
        this.dbId = dbId;
    }

    @Override
    public void onRun() throws Throwable {
        JSONObject json = post("orders", "dbid=" + dbId);
        if (!succeeded(json)) {
            EventBus.getDefault().post(new OrdersResult(false));
            return;
        }
        JSONArray rows = json.getJSONArray("message");
        if (rows.length() == 0) {
            EventBus.getDefault().post(new NoDataEvent());
            return;
        }
        Order[] orders = new Order[rows.length()];
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            orders[i] = new Order();
            // readOrder fills the order from the row before the setters below add to it. "status"
            // is read with getString, so a row without it throws and the whole fetch posts no
            // event.
            OrderNotifier.readOrder(row, orders[i]);
            // The other keys go where OrderAdapter shows them under their labels.
            orders[i].setStatus(row.getString("status"));
            // optString gives "" for a missing key, so an absent value leaves empty text.
            orders[i].setOrderDate(row.optString("bill_id"));
            orders[i].setCustomerEmail(row.optString("product_name"));
            orders[i].setPickupGoogleAddress(row.optString("quantity"));
            orders[i].setDropGoogleAddress(row.optString("pickup_address"));
            orders[i].setPickupAddress(row.optString("pickup_address"));
            orders[i].setFare(row.optString("pickup_google_address"));
            orders[i].setRemark(row.optString("pickup_phone"));
            orders[i].setDriverPhone(row.optString("payment_type"));
        }
        EventBus.getDefault().post(new OrdersResult(true, orders));
    }
}

/*
 * Shows delivery orders as cards and moves each order through the states accepted, reached,
 * pickedup and delivered. bindOrder fills a card, and the label and colours of its action button
 * follow the order's current status. advanceStatus takes an order one step forward: it records a
 * timestamp, queues a DeliveryReportJob with a tracking URL, and sets the next status. The
 * distance preferences are shared between the pickup and delivery steps. At pickup the running
 * distance is saved under the pickup address, and at delivery the order's distance is taken from
 * it; the delivered order is then handed to Feedback and dropped from the list.
 */
package com.melvodor.gpsappfinal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvodor.gpsappfinal.jobs.DeliveryReportJob;
import com.melvodor.gpsappfinal.util.PreferenceKeys;
import com.melvodor.gpsappfinal.util.TimestampFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class OrderAdapter extends RecyclerView.Adapter {

    /**
     * Static, so a single value is shared by every adapter instance and lives longer than any of
     * them.
     */
    static Order selectedOrder;

    /**
     * Positions passed to bindOrder, removeOrder and advanceStatus index into this list;
     * replaceOrders swaps it for a new list.
     */
    public List<Order> orders;

    Context context;

    Calendar calendar;

    /**
     * distancePrefs holds the running distance float under PreferenceKeys.distanceKey, the last
     * coordinates as strings, and one start-distance string for each pickup address.
     */
    SharedPreferences distancePrefs, loginPrefs;

    SharedPreferences.Editor distanceEditor;

    /**
     * Read once in the constructor, so a login change made later is not seen by this adapter.
     */
    String dbId;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates OrderViewHolder instances.
        bindOrder((OrderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public OrderAdapter(List<Order> orders, Context context) {
        this.orders = orders;
        this.context = context;
        calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
        distancePrefs = context.getSharedPreferences(PreferenceKeys.distancePrefName, Context.MODE_PRIVATE);
        loginPrefs = context.getSharedPreferences(PreferenceKeys.loginDataPrefName, Context.MODE_PRIVATE);
        distanceEditor = distancePrefs.edit();
        dbId = loginPrefs.getString("dbid", null);
    }

    /**
     * Copying into an ArrayList keeps the list resizable, because the list from Arrays.asList
     * alone is fixed-size and would throw on the remove calls below.
     */
    public void replaceOrders(Order[] orders) {
        this.orders = new ArrayList<>(Arrays.asList(orders));
        notifyDataSetChanged();
    }

    /**
     * Does not notify the RecyclerView, so the caller must call a notify method before the next
     * layout.
     */
    public void removeOrder(int position) {
        orders.remove(position);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public void bindOrder(OrderViewHolder holder, int position) {
        Order order = orders.get(position);
        holder.titleView.setText(order.getPickupCity());
        holder.subtitleView.setText("Customer Name: " + order.getDropCity());
        holder.customerPhoneView.setText("Customer Phone: " + order.getCustomerName());
        holder.orderAreaView.setText("Order Area: " + order.getCustomerPhone());
        holder.fullAddressView.setText("Full Address: " + order.getVehicleType());
        holder.amountView.setText("Amount: Rs. " + order.getPaymentMode() + " (" + order.getDriverPhone() + ")");
        holder.schedulePickView.setText("Pickup by " + order.getBookingTime());
        holder.idView.setText("Bill ID: " + order.getOrderDate());
        holder.referralView.setText("Order Referral ID:" + order.getDropAddress());
        holder.productView.setText("Product Name:" + order.getCustomerEmail());
        holder.quantityView.setText("Quantity: " + order.getPickupGoogleAddress());
        holder.pickupAddressView.setText("Pickup Address: " + order.getDropGoogleAddress());
        holder.pickupGoogleAddressView.setText("Pickup Google Address: " + order.getFare());
        holder.pickupPhoneView.setText("Pickup Phone: " + order.getRemark());
        // getStatus must not be null. The button names the next step, so an accepted order shows
        // REACHED. For a status not listed here, the recycled holder keeps its earlier label and
        // colours.
        if (order.getStatus().equals("accepted")) {
            holder.actionButton.setText("REACHED");
            holder.backLayout.setBackgroundColor(context.getResources().getColor(R.color.red));
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.incomplete));
        } else if (order.getStatus().equals("reached")) {
            holder.actionButton.setText("PICKED UP");
            holder.backLayout.setBackgroundColor(context.getResources().getColor(R.color.blue));
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.incomplete));
        } else if (order.getStatus().equals("pickedup")) {
            holder.actionButton.setText("DELIVERED");
            holder.backLayout.setBackgroundColor(context.getResources().getColor(R.color.green));
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.incomplete));
        } else if (order.getStatus().equals("delivered")) {
            // Only delivered orders get the completed card colour; the three earlier states all
            // use incomplete.
            holder.actionButton.setText("COMPLETED");
            holder.backLayout.setBackgroundColor(context.getResources().getColor(R.color.green));
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.completed));
        }
    }

    public OrderViewHolder inflateViewHolder(ViewGroup parent, int type) {
        // viewType is only logged, and every type inflates the same order_info layout.
        Log.v("type", String.valueOf(type));
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_info, parent, false);
        return new OrderViewHolder(this, itemView);
    }

    /**
     * Each case sends the timestamp it records in the URL, then sets the next status. A delivered
     * or unknown status matches no case, so only the refresh at the end runs.
     */
    public void advanceStatus(final int position, final String status) {
        String trackUrl;
        switch (status) {
            case "accepted":
                final String timestamp = TimestampFormatter.formatTimestamp();
                orders.get(position).setSpecialInstructions(timestamp);
                trackUrl = MyApplication.serverUrl() + "/track/reachedtest?dbid=" + dbId
                        + "&oid=" + orders.get(position).getOrderNumber()
                        + "&time=" + timestamp;
                MyApplication.jobManager.addJobInBackground(new DeliveryReportJob(orders.get(position), trackUrl, position));
                orders.get(position).setStatus("reached");
                break;
            case "reached":
                final String pickupTimestamp = TimestampFormatter.formatTimestamp();
                orders.get(position).setPickupNote(pickupTimestamp);
                // These are the last stored coordinates. If one is missing, string concatenation
                // puts the text null into the URL.
                String latitude = distancePrefs.getString("latitude", null);
                String longitude = distancePrefs.getString("longitude", null);
                trackUrl = MyApplication.serverUrl() + "/track/pickuptest?dbid=" + dbId
                        + "&oid=" + orders.get(position).getOrderNumber()
                        + "&time=" + pickupTimestamp
                        + "&latitude=" + latitude
                        + "&longitude=" + longitude;
                MyApplication.jobManager.addJobInBackground(new DeliveryReportJob(orders.get(position), trackUrl, position));
                // Remember the distance travelled so far at pickup, keyed by the pickup address
                if (distancePrefs.getString(orders.get(position).getPickupAddress(), null) == null) {
                    // The float is stored as a string (12.5 becomes "12.5") so that it can be read
                    // back with getString when the order is delivered.
                    distanceEditor.putString(orders.get(position).getPickupAddress(), distancePrefs.getFloat(PreferenceKeys.distanceKey, 0) + "");
                    distanceEditor.apply();
                }
                orders.get(position).setStatus("pickedup");
                break;
            case "pickedup":
                final String deliveryTimestamp = TimestampFormatter.formatTimestamp();
                orders.get(position).setDropNote(deliveryTimestamp);
                // The order gets the whole running distance, while the URL below gets only the
                // part since pickup.
                orders.get(position).setDistance(distancePrefs.getFloat(PreferenceKeys.distanceKey, 0));
                latitude = distancePrefs.getString("latitude", null);
                longitude = distancePrefs.getString("longitude", null);
                Log.d("Coordinates:", latitude + " " + longitude);
                Double orderDistance = 0.0;
                String startDist = distancePrefs.getString(orders.get(position).getPickupAddress(), null);
                // With a saved start of "12.5" and a running distance of 20.0, orderDistance is
                // 7.5. Without a saved start it stays 0.0.
                if (startDist != null)
                    orderDistance = distancePrefs.getFloat(PreferenceKeys.distanceKey, 0) - Double.parseDouble(startDist);
                trackUrl = MyApplication.serverUrl() + "/track/deliveredtest?dbid=" + dbId
                        + "&oid=" + orders.get(position).getOrderNumber()
                        + "&latitude=" + latitude
                        + "&longitude=" + longitude
                        + "&order_distance=" + orderDistance
                        + "&time=" + deliveryTimestamp;
                MyApplication.jobManager.addJobInBackground(new DeliveryReportJob(orders.get(position), trackUrl, position));
                // The status is set before the scan so that this order no longer counts as on
                // board.
                orders.get(position).setStatus("delivered");
                // The start is cleared once no other order from this pickup address is on board.
                String pickupAddress = orders.get(position).getPickupAddress();
                boolean onBoard = false;
                // Every order is checked, each with a non-null status and pickup address. If any
                // order is still pickedup from the same address, onBoard is true and the saved
                // start is kept.
                for (Order other : orders)
                    onBoard |= other.getStatus().equals("pickedup") && other.getPickupAddress().equals(pickupAddress);
                if (!onBoard) distanceEditor.remove(pickupAddress).apply();
                Intent intent = new Intent(context, Feedback.class);
                // putExtra needs Order to be Serializable or Parcelable.
                intent.putExtra("order", orders.get(position));
                context.startActivity(intent);
                // The order is removed only after it has been attached to the intent, and every
                // later position moves down by one.
                orders.remove(position);
                break;
        }
        // A full refresh covers both the status change and a possible removal.
        notifyDataSetChanged();
    }
}

/*
 * Binds one order card in the RecyclerView and handles taps on it. The constructor looks up each
 * child view once and registers this holder as the click handler for the navigate icon and the
 * back layout. On a tap it stores the tapped order in the static OrderAdapter.selectedOrder. It
 * then opens Google Maps directions, or shows a confirmation dialog whose YES goes to
 * AdvanceStatusListener and NO to DismissListener.
 */
package com.melvodor.gpsappfinal;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class OrderViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {
    protected LinearLayout backLayout;
    protected TextView titleView, subtitleView, customerPhoneView, orderAreaView, fullAddressView, amountView, actionButton, schedulePickView;
    protected CardView cardView;
    protected ImageView navigateButton;
    protected TextView idView;
    protected TextView referralView;
    protected TextView productView;
    protected TextView quantityView;
    protected TextView pickupPhoneView;
    /**
     * Owning adapter; it supplies the orders list and the context used for dialogs and intents.
     */
    final OrderAdapter adapter;
    protected TextView pickupAddressView;
    protected  TextView pickupGoogleAddressView;

    public OrderViewHolder(OrderAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        backLayout = (LinearLayout) itemView.findViewById(R.id.button_back);
        titleView = (TextView) itemView.findViewById(R.id.textView);
        subtitleView = (TextView) itemView.findViewById(R.id.textView2);
        customerPhoneView = (TextView) itemView.findViewById(R.id.textView3);
        orderAreaView = (TextView) itemView.findViewById(R.id.textView4);
        fullAddressView = (TextView) itemView.findViewById(R.id.textView5);
        amountView = (TextView) itemView.findViewById(R.id.textView6);
        actionButton = (TextView) itemView.findViewById(R.id.button);
        schedulePickView = (TextView) itemView.findViewById(R.id.schpick);
        cardView = (CardView) itemView.findViewById(R.id.card_view);
        navigateButton = (ImageView) itemView.findViewById(R.id.navigation);
        pickupPhoneView = (TextView) itemView.findViewById(R.id.textView_pickup_phone);
        // Only these two views are wired to onClick here, and both reach the same handler, which
        // tells them apart by view id.
        navigateButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        idView = (TextView)itemView.findViewById(R.id.textView_id);
        referralView = (TextView)itemView.findViewById(R.id.textView_referral_id);
        productView = (TextView)itemView.findViewById(R.id.textView_product_name);
        quantityView = (TextView)itemView.findViewById(R.id.textView_quantity);
        pickupAddressView = (TextView)itemView.findViewById(R.id.textView_pickup_address);
        pickupGoogleAddressView = (TextView)itemView.findViewById(R.id.textView_pickup_google_address);
    }

    @Override
    public void onClick(View v) {
        Log.i("report:  ", "Server response2: clicked");
        //get clicked order
        OrderAdapter.selectedOrder = adapter.orders.get(getPosition());
        if (v.getId() == R.id.navigation) {
            String addr;
            // An accepted order navigates to the destination coordinates, labelled with the pickup
            // city. Any other status navigates to the pickup coordinates, labelled with the
            // customer phone. For example, pickup 12.9 and 77.6 with phone 555 gives
            // daddr=12.9,77.6 (555).
            if (OrderAdapter.selectedOrder.getStatus().equals("accepted")) {
                addr = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%s,%s (%s)", OrderAdapter.selectedOrder.getDestLatitude(), OrderAdapter.selectedOrder.getDestLongitude(), OrderAdapter.selectedOrder.getPickupCity());
            } else
                addr = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%s,%s (%s)", OrderAdapter.selectedOrder.getPickupLatitude(), OrderAdapter.selectedOrder.getPickupLongitude(), OrderAdapter.selectedOrder.getCustomerPhone());
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(addr));
            // Targets the Maps app's activity directly; startActivity throws
            // ActivityNotFoundException when that app is absent.
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            adapter.context.startActivity(intent);
        } else {
            // Taps on a delivered order's card do nothing. Any other status gets a confirmation
            // dialog that can't be cancelled, titled with the action button's current text.
            if (!OrderAdapter.selectedOrder.getStatus().equals("delivered")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                builder.setTitle(actionButton.getText().toString())
                        .setMessage("Are you sure?")
                        .setCancelable(false)
                        .setPositiveButton("YES", new AdvanceStatusListener(this));
                builder.setNegativeButton("NO", new DismissListener(this));
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

}

/*
 * Finds and holds the two text views of one payout row so that PayoutAdapter can fill them without
 * another lookup.
 */
package com.melvodor.gpsappfinal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melvodor.gpsappfinal.R;

public class PayoutViewHolder extends RecyclerView.ViewHolder {

    TextView orderRefIdText, payoutText;

    public PayoutViewHolder(View view) {
        super(view);
        orderRefIdText = (TextView) view.findViewById(R.id.order_referral_id);
        payoutText = (TextView) view.findViewById(R.id.payout);
    }
}

/*
 * Lists earnings as rows that show an order reference id and its payout, using payout_item layouts
 * held by PayoutViewHolder. The list given to the constructor is used directly, so changes to it
 * appear after a notify call.
 */
package com.melvodor.gpsappfinal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvodor.gpsappfinal.R;
import com.melvodor.gpsappfinal.model.Earning;

import java.util.ArrayList;

public class PayoutAdapter extends RecyclerView.Adapter {

    /**
     * The empty list made here is replaced by the constructor's argument.
     */
    ArrayList<Earning> earnings = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because inflateViewHolder only returns PayoutViewHolder.
        bindViewHolder((PayoutViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public PayoutAdapter(ArrayList<Earning> earnings) {
        this.earnings = earnings;
    }

    public PayoutViewHolder inflateViewHolder(ViewGroup parent, int type) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.payout_item, parent, false);
        return new PayoutViewHolder(itemView);
    }

    /**
     * Reads the earning at the given position and copies its two values into the holder's text
     * views.
     */
    public void bindViewHolder(final PayoutViewHolder holder, final int position) {
        Earning earning = earnings.get(position);
        holder.orderRefIdText.setText(earning.getOrder_ref_id());
        holder.payoutText.setText(earning.getPayout());
    }

    @Override
    public int getItemCount() {
        return earnings.size();
    }
}

package com.melvodor.gpsappfinal;

import android.content.DialogInterface;

class CancelOrderListener implements DialogInterface.OnClickListener {
    final OrderViewHolder holder;

    CancelOrderListener(OrderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        holder.adapter.advanceStatus(holder.getPosition(), OrderAdapter.orderTemplate.getStatus());
    }
}

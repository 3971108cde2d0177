/*
 * Handles the confirm button of a dialog. It closes the dialog, then has the adapter advance the
 * status of this holder's row, passing the selected order's current status.
 */
package com.melvodor.gpsappfinal;

import android.content.DialogInterface;

class AdvanceStatusListener implements DialogInterface.OnClickListener {
    final OrderViewHolder holder;

    AdvanceStatusListener(OrderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        holder.adapter.advanceStatus(holder.getPosition(), OrderAdapter.selectedOrder.getStatus());
    }
}

/*
 * Closes the order status confirmation dialog on "NO" without changing the selected order.
 */
package com.melvodor.gpsappfinal;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final OrderViewHolder holder;

    DismissListener(OrderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

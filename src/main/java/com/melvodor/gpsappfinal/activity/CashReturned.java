/*
 * Shows a signature pad for one order, along with its bill amount and the cash to return. onCreate
 * reads the dbid preference and the Order from the intent, and gives both to the close button's
 * SaveSignatureClickListener. It then shows a progress dialog. Between onStart and onStop the
 * screen is registered with EventBus and queues a CommissionDeductionJob for the order's pickup
 * address. The CashReturnedEvent it waits for dismisses the dialog and fills in both amounts.
 */
package com.melvodor.gpsappfinal.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import com.melvodor.gpsappfinal.MainDrawingView;
import com.melvodor.gpsappfinal.MyApplication;
import com.melvodor.gpsappfinal.Order;
import com.melvodor.gpsappfinal.R;
import com.melvodor.gpsappfinal.events.CashReturnedEvent;
import com.melvodor.gpsappfinal.jobs.CommissionDeductionJob;
import com.melvodor.gpsappfinal.util.PreferenceKeys;

import de.greenrobot.event.EventBus;

public class CashReturned extends ActionBarActivity {
    MainDrawingView signatureView;
    private Button closeButton;
    Order order;
    TextView cashToReturn;
    TextView billAmount;
    private Toolbar toolbar;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_returned);
        cashToReturn = (TextView) findViewById(R.id.cash_to_return);
        billAmount = (TextView) findViewById(R.id.bill_amount);

        SharedPreferences data = getSharedPreferences(PreferenceKeys.loginDataPrefName, MODE_PRIVATE);

        // Null when no dbid is stored; the listener gets the value unchanged.
        String dbId = data.getString("dbid", null);

        // The intent must carry this extra, because onStart and the click listener both
        // dereference the order.
        order = (Order) getIntent().getSerializableExtra("order");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Signature");
        toolbar.setLogo(R.drawable.melvodor);
        setSupportActionBar(toolbar);
        closeButton = (Button) findViewById(R.id.close);
        closeButton.setOnClickListener(new SaveSignatureClickListener(this, dbId));
        signatureView = (MainDrawingView) findViewById(R.id.single_touch_view);
        // Lets SaveSignatureClickListener read the drawn signature as a bitmap through
        // getDrawingCache.
        signatureView.setDrawingCacheEnabled(true);
        progressDialog = new ProgressDialog(this);
        // The user can dismiss it before the amounts arrive.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    protected void onStart() {
        EventBus.getDefault().register(this);
        super.onStart();
        // Asked for once this screen listens, so that the answer cannot come before.
        MyApplication.jobManager.addJobInBackground(new CommissionDeductionJob(order.getPickupAddress()));
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus calls this on the main thread because of its name, so it can update the views
     * directly.
     */
    public void onEventMainThread(CashReturnedEvent event) {
        progressDialog.dismiss();
        cashToReturn.setText(event.getCashToReturn());
        billAmount.setText(event.getBillAmount());
    }
}

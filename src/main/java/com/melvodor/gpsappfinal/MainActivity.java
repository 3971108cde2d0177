/*
 * Main screen listing the driver's orders. onCreate sets up the drawer, an empty OrderAdapter and
 * the logout and bill buttons, then starts the location and socket services. Each resume checks
 * GPS and queues an OrdersFetchJob. The job's result comes back through EventBus to the
 * onEventMainThread handlers, which replace, clear or reload the list. Events arrive only between
 * onStart and onStop, while the activity is registered.
 */
package com.melvodor.gpsappfinal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melvodor.gpsappfinal.events.ClearDataEvent;
import com.melvodor.gpsappfinal.events.NoDataEvent;
import com.melvodor.gpsappfinal.events.OrderMessageEvent;
import com.melvodor.gpsappfinal.events.OrdersResult;
import com.melvodor.gpsappfinal.jobs.OrdersFetchJob;
import com.melvodor.gpsappfinal.service.LocationService;
import com.melvodor.gpsappfinal.service.SocketIOService;
import com.melvodor.gpsappfinal.util.GpsSettingsDialog;
import com.melvodor.gpsappfinal.util.PreferenceKeys;

import java.io.File;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * The driver's orders, filled from the server. Starts the location and new-order services.
 */
public class MainActivity extends ActionBarActivity {
    /**
     * Request code shared with BillPhotoListener and matched in onActivityResult.
     */
    static final int BILL_PHOTO_REQUEST = 1342;

    DrawerLayout drawerLayout;
    ProgressDialog progressDialog;
    /**
     * Set by BillPhotoListener to the file the camera writes into.
     */
    File imageFile;
    OrderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.melvodor);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new DrawerItemSelectedListener(this));

        RecyclerView orderList = (RecyclerView) findViewById(R.id.orderList);
        orderList.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; the list fills when the first fetch result arrives.
        adapter = new OrderAdapter(new ArrayList<Order>(), this);
        orderList.setAdapter(adapter);

        findViewById(R.id.logout).setOnClickListener(new LogoutButtonListener(this));
        findViewById(R.id.bill_photo).setOnClickListener(new BillPhotoListener(this));

        startService(new Intent(this, LocationService.class));
        startService(new Intent(this, SocketIOService.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers the onEventMainThread methods below; EventBus calls each of them on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen refreshes both the GPS check and
        // the order list.
        GpsSettingsDialog.checkGpsAndShowDialog(this);
        loadOrders();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    void loadOrders() {
        // If no id was saved at login, the query carries the text dbid=null.
        String dbId = getSharedPreferences(PreferenceKeys.loginDataPrefName, MODE_PRIVATE).getString("dbid", null);
        MyApplication.jobManager.addJobInBackground(new OrdersFetchJob(dbId));
    }

    public void onEventMainThread(OrdersResult result) {
        // A failed fetch leaves the current list as it is.
        if (result.getSuccess()) {
            adapter.replaceOrders(result.getOrders());
        }
    }

    public void onEventMainThread(NoDataEvent event) {
        // An empty array clears the list when the server has no orders.
        adapter.replaceOrders(new Order[0]);
    }

    public void onEventMainThread(ClearDataEvent event) {
        Toast.makeText(this, "Order declined", Toast.LENGTH_SHORT).show();
        // Posted by DeclineOrderListener; the list is fetched again after the decline.
        loadOrders();
    }

    public void onEventMainThread(OrderMessageEvent event) {
        // Shows the server's answer to an order response, then reloads the list.
        Toast.makeText(this, event.getMessage(), Toast.LENGTH_SHORT).show();
        loadOrders();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BILL_PHOTO_REQUEST && resultCode == RESULT_OK) {
            // The -1 means no option is preselected; BillOptionSelectedListener receives the
            // choice.
            new MaterialDialog.Builder(this)
                    .title("Bill")
                    .items(R.array.bill_options)
                    .itemsCallbackSingleChoice(-1, new BillOptionSelectedListener(this))
                    .positiveText("OK")
                    .show();
        }
    }

    void showSignOutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through YES or NO.
        builder.setTitle("Logout")
                .setMessage("Are you sure?")
                .setCancelable(false)
                .setPositiveButton("YES", new LogoutConfirmListener(this));
        builder.setNegativeButton("NO", new CancelLogoutListener(this));
        builder.create().show();
    }

    void showProgress() {
        // Creates a new dialog on every call; the field keeps only the latest one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(true);
        progressDialog.show();
    }
}

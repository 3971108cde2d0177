/*
 * Lists earnings in a RecyclerView and shows the remaining credits. Each onStart registers with
 * EventBus and queues a DbCreditsJob and an EarningsFetchJob for the stored dbid. Their
 * RemainingCreditsEvent and EarningsEvent arrive on the main thread, in either order, and fill the
 * text view and the list. Only the earnings answer dismisses the progress dialog shown in
 * onCreate. The toolbar's up arrow closes the screen.
 */
package com.melvodor.gpsappfinal.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.melvodor.gpsappfinal.MyApplication;
import com.melvodor.gpsappfinal.R;
import com.melvodor.gpsappfinal.adapter.DividerItemDecoration;
import com.melvodor.gpsappfinal.adapter.PayoutAdapter;
import com.melvodor.gpsappfinal.events.EarningsEvent;
import com.melvodor.gpsappfinal.events.RemainingCreditsEvent;
import com.melvodor.gpsappfinal.jobs.DbCreditsJob;
import com.melvodor.gpsappfinal.jobs.EarningsFetchJob;
import com.melvodor.gpsappfinal.model.Earning;
import com.melvodor.gpsappfinal.util.PreferenceKeys;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class EarningsActivity extends ActionBarActivity {
    PayoutAdapter adapter;

    TextView remainingCredits;
    private ProgressDialog progressDialog;

    /**
     * The adapter built below holds this same list, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old one.
     */
    ArrayList<Earning> earnings = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        RecyclerView view = (RecyclerView) findViewById(R.id.earningsList);
        view.setHasFixedSize(false);
        view.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setSmoothScrollbarEnabled(true);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        view.setLayoutManager(llm);
        adapter = new PayoutAdapter(earnings);
        remainingCredits = (TextView) findViewById(R.id.remaining_credits);
        view.setAdapter(adapter);
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // Asked for once this screen listens, so that the answers cannot come before.
        SharedPreferences login = getSharedPreferences(PreferenceKeys.loginDataPrefName, MODE_PRIVATE);
        // Null when no dbid is stored; both jobs get the same value.
        String dbid = login.getString("dbid", null);
        MyApplication.jobManager.addJobInBackground(new DbCreditsJob(dbid));
        MyApplication.jobManager.addJobInBackground(new EarningsFetchJob(dbid));
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Leaves the progress dialog alone, so a credits answer that comes first keeps it shown until
     * the earnings arrive.
     */
    public void onEventMainThread(RemainingCreditsEvent event){
        remainingCredits.setText(event.getRemainingCredits());
    }

    public void onEventMainThread(EarningsEvent event){
        progressDialog.dismiss();
        // Clearing first keeps rows from doubling: each onStart fetches again, so without it a
        // list of 3 would become 6 after returning to the screen.
        earnings.clear();
        earnings.addAll(event.getEarnings());
        // Without this, the RecyclerView keeps showing the rows it last bound.
        adapter.notifyDataSetChanged();

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives with this id.
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

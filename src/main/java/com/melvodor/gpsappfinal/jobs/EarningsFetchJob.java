/*
 * Fetches the driver's earnings. On success it posts one EarningsEvent holding an Earning for each
 * row of the "message" array.
 */
package com.melvodor.gpsappfinal.jobs;

import com.melvodor.gpsappfinal.events.EarningsEvent;
import com.melvodor.gpsappfinal.model.Earning;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class EarningsFetchJob extends ServerJob {
    final String dbId;

    public EarningsFetchJob(String dbId) {
        this.dbId = dbId;
    }

    @Override
    public void onRun() throws Throwable {
        JSONObject json = post("earnings", "dbid=" + dbId);
        if (succeeded(json)) {
            JSONArray rows = json.getJSONArray("message");
            ArrayList<Earning> earnings = new ArrayList<>();
            // Each row needs order_ref_id and payout; a missing key throws, and no event is
            // posted. An empty array posts an empty list.
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                earnings.add(new Earning(row.getString("order_ref_id"), row.getString("payout")));
            }
            EventBus.getDefault().post(new EarningsEvent(earnings));
        }
    }
}

/*
 * Fetches the driver's remaining credits. On success the "message" string is posted as a
 * RemainingCreditsEvent; on failure no event is posted.
 */
package com.melvodor.gpsappfinal.jobs;

import com.melvodor.gpsappfinal.events.RemainingCreditsEvent;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class DbCreditsJob extends ServerJob {
    final String dbId;

    public DbCreditsJob(String dbId) {
        this.dbId = dbId;
    }

    @Override
    public void onRun() throws Throwable {
        JSONObject json = post("credits", "dbid=" + dbId);
        if (succeeded(json)) {
            EventBus.getDefault().post(new RemainingCreditsEvent(json.getString("message")));
        }
    }
}

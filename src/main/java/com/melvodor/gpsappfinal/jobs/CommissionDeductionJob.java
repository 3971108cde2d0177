/*
 * Asks the server for the commission on a pickup. On success it posts a CashReturnedEvent with the
 * bill amount and the cash to return, both read from the "message" object. A failure posts
 * nothing.
 */
package com.melvodor.gpsappfinal.jobs;

import com.melvodor.gpsappfinal.events.CashReturnedEvent;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class CommissionDeductionJob extends ServerJob {
    final String pickup;

    public CommissionDeductionJob(String pickup) {
        this.pickup = pickup;
    }

    @Override
    public void onRun() throws Throwable {
        JSONObject json = post("commission", "pickup=" + encode(pickup));
        if (succeeded(json)) {
            JSONObject message = json.getJSONObject("message");
            EventBus.getDefault().post(new CashReturnedEvent(message.getString("bill_amount"), message.getString("cash_to_return")));
        }
    }
}

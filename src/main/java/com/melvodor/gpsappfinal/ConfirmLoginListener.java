/*
 * Completes login once the user confirms the name shown by LoginTask. It marks the app as logged
 * in, queues an app-version report for the task's database id, opens MainActivity and finishes the
 * login screen so back does not return to it.
 */
package com.melvodor.gpsappfinal;

import android.content.DialogInterface;
import android.content.Intent;

import com.melvodor.gpsappfinal.jobs.AppVersionJob;

class ConfirmLoginListener implements DialogInterface.OnClickListener {
    final LoginTask task;

    ConfirmLoginListener(LoginTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        LoginActivity.loggedIn = true;
        MyApplication.jobManager.addJobInBackground(new AppVersionJob(task.dbId, task.activity.appVersion));
        Intent intent = new Intent(task.activity, MainActivity.class);
        task.activity.startActivity(intent);
        task.activity.instance.finish();
    }
}

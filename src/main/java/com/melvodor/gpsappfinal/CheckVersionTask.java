/*
 * Asks the server in the background whether the app version differs from the one given to the
 * constructor, and if it does, shows a prompt on the login screen that can't be dismissed.
 * doInBackground posts an empty JSON body to the version endpoint and yields true only when the
 * reply succeeds and its "message" differs from currentVersion. onPostExecute runs on the UI
 * thread and builds the YES/NO dialog; ConfirmUpdateListener and CancelUpdateListener both hold
 * this task. Any network or parsing failure counts as no update.
 */
package com.melvodor.gpsappfinal;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class CheckVersionTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Compared by exact string equality, so "1.0" and "1.0.0" count as different and would trigger
     * the prompt.
     */
    String currentVersion;


    final LoginActivity activity;
    String cachedResult = null;


    public CheckVersionTask(LoginActivity activity, String currentVersion) {
        this.activity = activity;
        this.currentVersion = currentVersion;

        HttpContext localContext = new BasicHttpContext();
        CookieStore cookieStore = new BasicCookieStore();
        localContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Boolean update = false;
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(MyApplication.serverUrl() + "/track/checkappversion?app=gps");
            StringEntity ent = new StringEntity("");
            post.setEntity(ent);
            post.setHeader("Accept", "application/json");
            post.setHeader("Content-type", "application/json");

            // Runs synchronously on the background thread; a connection failure throws and ends in
            // the catch below, which yields false.
            HttpResponse postResponse = client.execute(post);

            String responseString = EntityUtils.toString(postResponse.getEntity());
            Log.i("report:  ", "Server response: " + responseString);
            // getString throws when "response" or "message" is missing, which also ends in the
            // catch and returns false.
            JSONObject json = new JSONObject(responseString);

            // an update is available when the server reports another version
            if (json.getString("response").equals("success")) {
                if(!json.getString("message").equals(currentVersion)) {
                    update = true;
                }
            }

        } catch (Exception e) {

            Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
            update = false;
        }
        return update;
    }


    @Override
    protected void onPostExecute(Boolean available) {

        super.onPostExecute(available);

        // Auto-unboxing is fine here because doInBackground always returns a non-null Boolean.
        if (available) {
            Log.i("report:  ", "Server response: Update Available");
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("UPDATE")
                    .setMessage("Are you sure?")
                    .setCancelable(false)
                    .setPositiveButton("YES", new ConfirmUpdateListener(this));
            builder.setNegativeButton("NO", new CancelUpdateListener(this));
            AlertDialog alert = builder.create();
            // Skips the dialog when the login activity is already finishing, so no window is
            // attached to an activity that is going away.
            if (!activity.isFinishing()) {
                alert.show();
            }
        } else {
            Log.i("report:  ", "Server response: Update NOT Available");
        }

    }

}

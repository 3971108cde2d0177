/*
 * Logs a driver in by phone number in the background, then asks the user to confirm the returned
 * name. doInBackground sends the phone and device token to the login endpoint. On a "success"
 * reply it stores the database id, name, minimum update time and distance, and phone through the
 * activity's preferences editor. onPostExecute hides the progress indicator and shows either a
 * YES/NO dialog, whose listeners read this task's dbId and activity, or a failure toast. In every
 * case it then drops the activity's loginTask reference.
 */
package com.melvodor.gpsappfinal;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.melvodor.gpsappfinal.util.PreferenceKeys;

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

public class LoginTask extends AsyncTask<Void, Void, Boolean> {
    final LoginActivity activity;

    // Store various members in Strings, they used across two classes
    String phone, userName, dbId;

    public LoginTask(LoginActivity activity, String phone, String password) {
        this.activity = activity;
        this.phone = phone;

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
        Boolean success = false;
        try {
            HttpClient client = new DefaultHttpClient();
            // Identifies the driver only by the phone number and the static LoginActivity.token,
            // both placed in the query string.
            HttpPost post = new HttpPost(MyApplication.serverUrl() + "/track/logindb?phone=" + phone + "&token_id=" + LoginActivity.token);
            StringEntity ent = new StringEntity("");
            post.setEntity(ent);
            post.setHeader("Accept", "application/json");
            post.setHeader("Content-type", "application/json");
            HttpResponse postResponse = client.execute(post);
            String returnString = EntityUtils.toString(postResponse.getEntity());
            Log.d("report:  ", "Server response2: " + returnString);
            JSONObject json = new JSONObject(returnString);
            if (json.getString("response").equals("success")) {
                // "message" must be an object holding id, name, min_u_time and min_u_dist; a
                // missing key throws, and the catch reports failure.
                JSONObject miniJson = json.getJSONObject("message");
                dbId = miniJson.getString("id");
                activity.editor.putString("dbid", dbId);
                userName = miniJson.getString("name");
                activity.editor.putString("name", userName);
                activity.editor.putString(PreferenceKeys.minTimeKey, miniJson.getString("min_u_time"));
                activity.editor.putString(PreferenceKeys.minDistKey, miniJson.getString("min_u_dist"));
                activity.editor.putString(PreferenceKeys.loginNoKey, phone);
                // Reached only after every field has been read, so apply runs on the success path
                // alone.
                activity.editor.apply();
                success = true;
            } else {
                success = false;
            }
        } catch (Exception e) {

            e.printStackTrace();
            success = false;
        }

        return success;
    }


    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        activity.showProgress(false);
        if (success) {
            // AlertDialog
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(userName)
                    .setMessage("Are you " + userName + "?")
                    .setCancelable(false)
                    .setPositiveButton("YES", new ConfirmLoginListener(this));
            builder.setNegativeButton("NO", new CancelLoginListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            Toast.makeText(activity, "Authentication Failed", Toast.LENGTH_LONG).show();
        }
        // Reset on every outcome; ConfirmLoginListener sets it true again only when the user later
        // answers YES.
        LoginActivity.loggedIn = false;
        // Drops the activity's reference to this finished task.
        activity.loginTask = null;
    }
}

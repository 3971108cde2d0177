/*
 * Base of every job here. A subclass builds a query and calls post or upload; both go through
 * send, which makes the POST, logs the reply and parses it as JSON. Subclasses then check success
 * with succeeded and encode text with encode.
 */
package com.melvodor.gpsappfinal.jobs;

import android.util.Log;

import com.melvodor.gpsappfinal.MyApplication;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.io.File;
import java.net.URLEncoder;

/**
 * One call to the app's server, made in the background and not repeated when it fails. The server
 * answers JSON with "response" ("success" or "failure") and "message".
 */
abstract class ServerJob extends Job {

    ServerJob() {
        // Priority 1; the queue holds the job until a network is available.
        super(new Params(1).requireNetwork());
    }

    @Override
    public void onAdded() {
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Any throwable, including a reply that isn't JSON, ends the job for good.
        return false;
    }

    /**
     * Posts to /track/{path} with the values in the query string.
     */
    static JSONObject post(String path, String query) throws Exception {
        // The body is empty. For example, post("credits", "dbid=7") goes to the server's
        // /track/credits?dbid=7.
        return send(MyApplication.serverUrl() + "/track/" + path + "?" + query, new StringEntity(""));
    }

    /**
     * Uploads the file's bytes under its name, with more values in the query if given.
     */
    static JSONObject upload(File file, String moreQuery) throws Exception {
        // moreQuery must start with "&", because the file name is already the first value.
        return send(MyApplication.serverUrl() + "/track/upload?name=" + encode(file.getName()) + moreQuery, new FileEntity(file));
    }

    static JSONObject send(String url, HttpEntity body) throws Exception {
        HttpPost post = new HttpPost(url);
        post.setEntity(body);
        post.setHeader("Accept", "application/json");
        String responseString = EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity());
        Log.i("report:  ", "Server response: " + responseString);
        return new JSONObject(responseString);
    }

    static boolean succeeded(JSONObject json) throws Exception {
        // Throws when "response" is missing; any value other than "success" counts as failure.
        return json.getString("response").equals("success");
    }

    static String encode(String value) throws Exception {
        // String.valueOf turns null into "null", and spaces become "+", so "a b&c" becomes
        // "a+b%26c".
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
}

/*
 * Login screen that checks the app version, fetches the push token and sends the phone number to
 * log in. The token is fetched on a new thread behind a "Registering..." dialog. When it is
 * stored, a local REGISTRATION_COMPLETE broadcast reaches TokenSentReceiver. The login runs as a
 * single LoginTask, and showProgress swaps the form for the spinner while it runs.
 */
package com.melvodor.gpsappfinal;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.iid.InstanceID;
import com.melvodor.gpsappfinal.util.PreferenceKeys;

public class LoginActivity extends AppCompatActivity {
    /**
     * Action of the local broadcast that links registerToken to TokenSentReceiver.
     */
    static final String REGISTRATION_COMPLETE = "registrationComplete";

    static boolean loggedIn;
    /**
     * Static, so other classes can read it; null until registerToken has run.
     */
    static String token;

    LoginActivity instance;
    LoginTask loginTask;
    ProgressDialog progressDialog;
    SharedPreferences.Editor editor;
    String appVersion;
    View loginFormView, progressView;
    EditText phoneView;
    TokenSentReceiver tokenSentReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        instance = this;
        editor = getSharedPreferences(PreferenceKeys.loginDataPrefName, MODE_PRIVATE).edit();
        try {
            // If the lookup fails, appVersion stays null and CheckVersionTask receives null.
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        loginFormView = findViewById(R.id.login_form);
        progressView = findViewById(R.id.login_progress);
        phoneView = (EditText) findViewById(R.id.phone);
        phoneView.setOnEditorActionListener(new LoginEditorActionListener(this));
        findViewById(R.id.sign_in_button).setOnClickListener(new LoginClickListener(this));
        new CheckVersionTask(this, appVersion).execute();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Registering...");
        progressDialog.show();
        tokenSentReceiver = new TokenSentReceiver(this);
        // Registered before the thread starts, so the completion broadcast can't be sent before a
        // receiver is listening.
        LocalBroadcastManager.getInstance(this).registerReceiver(tokenSentReceiver, new IntentFilter(REGISTRATION_COMPLETE));
        // Runs off the main thread because the token request blocks on the network.
        new Thread(this::registerToken).start();
    }

    /**
     * Gets this device's push token, keeps it for the login request and tells TokenSentReceiver.
     */
    void registerToken() {
        token = InstanceID.getInstance(this).getToken(getPackageName(), "GCM");
        // Records in the default preferences that the token was obtained.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("sentTokenToServer", true).apply();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(REGISTRATION_COMPLETE));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver doesn't outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenSentReceiver);
        super.onDestroy();
    }

    void attemptLogin() {
        // While a task is set, further taps and editor actions are ignored, so only one login
        // request runs.
        if (loginTask != null) {
            return;
        }
        // Clears an error left by an earlier attempt before checking again.
        phoneView.setError(null);
        String phone = phoneView.getText().toString();
        // An empty phone number stops here with an error and focus on the field; no task is
        // started.
        if (TextUtils.isEmpty(phone)) {
            phoneView.setError("This field is required");
            phoneView.requestFocus();
            return;
        }
        showProgress(true);
        loginTask = new LoginTask(this, phone, null);
        loginTask.execute();
    }

    void showProgress(boolean show) {
        // Both views fade over the system's short animation time, one in and one out, and both
        // listeners get the same show flag.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        loginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
        loginFormView.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1)
                .setListener(new FormVisibilityListener(this, show));
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        progressView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0)
                .setListener(new ProgressVisibilityListener(this, show));
    }
}

/*
 * Tests LoginActivity against the backend: each test waits for push registration to end, types a
 * phone number and taps sign in, then checks the confirm dialog, toast, field error, stored login
 * data or the store prompt. Phone 9000000001 maps to driver 1 and 9000000002 to driver 2 in the
 * backend's data.
 */
package com.melvodor.gpsappfinal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    static LoginActivity start() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Push registration finishes before the driver can log in.
        waitFor(() -> !activity.progressDialog.isShowing());
        return activity;
    }

    static void logIn(LoginActivity activity, String phone) {
        ((EditText) activity.findViewById(R.id.phone)).setText(phone);
        activity.findViewById(R.id.sign_in_button).performClick();
    }

    @Test
    public void knownPhoneLogsInAfterConfirm() {
        LoginActivity activity = start();
        logIn(activity, "9000000001");
        // The progress dialog stays the latest dialog until the login reply arrives, so a
        // different latest dialog means the confirm has been shown.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != activity.progressDialog);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you Ravi Kumar?", shadowOf(confirm).getMessage().toString());
        press(confirm, AlertDialog.BUTTON_POSITIVE);

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Confirming stores the driver's dbid and limits in LoginData.
        assertEquals("1", activity.getSharedPreferences("LoginData", 0).getString("dbid", null));
        assertEquals("10", activity.getSharedPreferences("LoginData", 0).getString("min_dist", null));
        // The app version is reported in the background after login, so the test waits for the
        // backend record.
        waitFor(() -> "1.0".equals(backend.drivers.get("1").get("version")));
    }

    @Test
    public void unknownPhoneFails() {
        LoginActivity activity = start();
        logIn(activity, "9999999999");
        waitFor(() -> "Authentication Failed".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login brings the form back and clears the task reference, so another attempt
        // can start.
        assertEquals(View.VISIBLE, activity.loginFormView.getVisibility());
        assertNull(activity.loginTask);
    }

    @Test
    public void emptyPhoneShowsErrorAndSendsNothing() {
        LoginActivity activity = start();
        logIn(activity, "");
        assertEquals("This field is required", ((EditText) activity.findViewById(R.id.phone)).getError());
        // Validation stops before any task is created.
        assertNull(activity.loginTask);
        assertEquals(View.VISIBLE, activity.loginFormView.getVisibility());
    }

    @Test
    public void pushTokenIsRegisteredAndSentWithLogin() {
        LoginActivity activity = start();
        // The token is kept in a static field and the sent flag in the default preferences.
        assertNotNull(LoginActivity.token);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("sentTokenToServer", false));
        logIn(activity, "9000000002");
        // The token arrives in the driver 2 record as token_id.
        waitFor(() -> LoginActivity.token.equals(backend.drivers.get("2").get("token_id")));
    }

    @Test
    public void newerVersionOffersTheStorePage() {
        // Shared backend state; the finally block restores 1.0 so later tests do not get the
        // update dialog.
        backend.appVersion = "2.0";
        try {
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // No login happens here; the update dialog replaces the progress dialog as the latest
            // one.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != activity.progressDialog);
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("UPDATE", shadowOf(update).getTitle().toString());
            press(update, AlertDialog.BUTTON_POSITIVE);
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The positive button opens the store page for the app's package.
            assertEquals("market://details?id=com.melvodor.gpsappfinal", store.getDataString());
        } finally {
            backend.appVersion = "1.0";
        }
    }
}

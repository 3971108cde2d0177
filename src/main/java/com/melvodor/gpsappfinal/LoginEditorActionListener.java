/*
 * Lets the keyboard submit the login form. The custom login action, or IME_NULL (sent for a
 * hardware Enter), starts a login attempt and consumes the event; any other action returns false
 * and gets the default handling.
 */
package com.melvodor.gpsappfinal;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        if (id == R.id.login || id == EditorInfo.IME_NULL) {
            activity.attemptLogin();
            return true;
        }
        return false;
    }
}

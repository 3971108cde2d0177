/*
 * Sets the login form's final visibility when its fade animation ends. Hiding uses GONE, so the
 * form no longer takes layout space; otherwise the form is made visible again.
 */
package com.melvodor.gpsappfinal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FormVisibilityListener extends AnimatorListenerAdapter {
    final LoginActivity activity;
    final boolean hideForm;

    FormVisibilityListener(LoginActivity activity, boolean hideForm) {
        this.activity = activity;
        this.hideForm = hideForm;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.loginFormView.setVisibility(hideForm ? View.GONE : View.VISIBLE);
    }
}

/*
 * Sets the login progress view's final visibility when its fade animation ends: visible when
 * showProgress is true, otherwise GONE. Its flag has the opposite sense to
 * FormVisibilityListener's hideForm.
 */
package com.melvodor.gpsappfinal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ProgressVisibilityListener extends AnimatorListenerAdapter {
    final LoginActivity activity;
    final boolean showProgress;

    ProgressVisibilityListener(LoginActivity activity, boolean showProgress) {
        this.activity = activity;
        this.showProgress = showProgress;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.progressView.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }
}

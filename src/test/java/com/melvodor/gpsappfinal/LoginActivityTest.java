package com.melvodor.gpsappfinal;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Test
    public void showsLoginForm() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.loginFormView.getVisibility());
        activity.findViewById(R.id.sign_in_button).performClick();
        assertEquals("This field is required", ((EditText) activity.findViewById(R.id.phone)).getError());
        assertNull(activity.loginTask);
    }
}

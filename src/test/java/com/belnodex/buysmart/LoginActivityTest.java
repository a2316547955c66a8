package com.belnodex.buysmart;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void startShowsUserNamePasswordAndLogin() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editUserName).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editPassword).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnLogin).getVisibility());
    }
}

/*
 * Robolectric tests of the login screen. They check that its fields are visible, and that a
 * successful login stores the user id, password and Money flag and saves operators of each type
 * before starting Dashboard. They also check that an empty field or a wrong password is refused
 * and starts nothing.
 */
package com.belnodex.buysmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.belnodex.buysmart.activities.Dashboard;
import com.belnodex.buysmart.helper.DBHelper;
import com.belnodex.buysmart.helper.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends WithServer {

    @Test
    public void startShowsUserNamePasswordAndLogin() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editUserName).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editPassword).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnLogin).getVisibility());
    }

    @Test
    public void loginStoresPairFlagsAndOperatorsThenOpensHome() {
        LoginActivity login = submitLogin(RETAILER, RETAILER_PASSWORD);
        // The Dashboard start follows the asynchronous reply; peek waits without consuming it, so
        // getNextStartedActivity below still sees it.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(Dashboard.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(RETAILER, PrefUtils.getFromPrefs(login, "userid", ""));
        assertEquals(RETAILER_PASSWORD, PrefUtils.getFromPrefs(login, "password", ""));
        // The RETAILER login has the Money service flag set; MoneySenderTest uses another login
        // without it.
        assertTrue(PrefUtils.getBoolean("Money", login));
        // The login stores operators in the local database by type, so both Mobile and Electricity
        // must have entries.
        assertFalse(new DBHelper(login).fetchAllOperatorByType("Mobile").isEmpty());
        assertFalse(new DBHelper(login).fetchAllOperatorByType("Electricity").isEmpty());
    }

    @Test
    public void refusedLogins() {
        // An empty field shows its error and sends nothing.
        LoginActivity empty = submitLogin(RETAILER, "");
        assertEquals("Enter Password", ((EditText) empty.findViewById(R.id.editPassword)).getError().toString());
        // Nothing may be recorded for the empty password; this works only because it runs before
        // the wrong-password attempt in the same test.
        assertTrue(server.received().isEmpty());

        // A wrong password shows the server's remark and stays on the start.
        LoginActivity wrong = submitLogin(RETAILER, "wrong");
        assertEquals("Invalid UserName or Password", shadowOf(nextAlert(null)).getMessage().toString());
        assertNull(shadowOf(wrong).getNextStartedActivity());
        // A refused login stores no user id.
        assertEquals("", PrefUtils.getFromPrefs(wrong, "userid", ""));
    }
}

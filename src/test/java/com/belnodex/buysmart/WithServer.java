package com.belnodex.buysmart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnodex.buysmart.activities.Dashboard;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stand-in server for each test on a free port and points the app at it.
 */
public abstract class WithServer {

    public static final String RETAILER = "9800000001", RETAILER_PASSWORD = "retail@123";

    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        serverAnswers();
    }

    /** Points the app at this test's server again (after serverAnswersError or serverUnreachable). */
    protected void serverAnswers() {
        System.setProperty("buysmart.server.url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("buysmart.server.url");
    }

    /** From now on every call is answered with an HTTP error (404), so the app gets no body. */
    protected void serverAnswersError() {
        System.setProperty("buysmart.server.url", server.url() + "missing/");
    }

    /** From now on every call fails to connect: the app points at a server that has stopped. */
    protected void serverUnreachable() {
        StubServer stopped = StubServer.start(0);
        stopped.stop();
        System.setProperty("buysmart.server.url", stopped.url());
    }

    /** Runs the main looper, where the app's replies arrive, until done holds (10 s at most). */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the pair into the start, taps login and returns the login screen. */
    public static LoginActivity submitLogin(String user, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.editUserName)).setText(user);
        ((EditText) login.findViewById(R.id.editPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /** Opens the activity that from started, which must be of class cls. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Waits for an alert newer than before; the app's progress dialog is an AlertDialog too: wait past it. */
    public static AlertDialog nextAlert(AlertDialog before) {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Taps the named operator's tile in the home's grid (under the section header, when one is
     * given) and returns the dialog that it opens.
     */
    public static DialogFragment tapOperator(Dashboard home, String section, String name) {
        RecyclerView grid = home.findViewById(R.id.moblie_opt_recyclerView);
        RecyclerView.Adapter adapter = grid.getAdapter();
        String header = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(grid, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            String title = text(row.itemView, R.id.tvItem);
            if (adapter.getItemViewType(i) == -2) {
                header = title;
            } else if ((section == null || section.equals(header)) && name.equals(title)) {
                row.itemView.performClick();
                waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("operatorSelectionDialog") != null
                        && home.getSupportFragmentManager().findFragmentByTag("operatorSelectionDialog").getView() != null);
                return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("operatorSelectionDialog");
            }
        }
        throw new AssertionError(name + " is not in the grid" + (section == null ? "" : " under " + section));
    }

    /** Logs in through the start and opens the Dashboard that it starts. */
    public static Dashboard loginAndOpenHome(String user, String password) {
        LoginActivity login = submitLogin(user, password);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent home = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(Dashboard.class, home).setup().get();
    }
}

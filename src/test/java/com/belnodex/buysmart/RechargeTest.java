/*
 * Drives the prepaid recharge flow under Robolectric against the server that WithServer supplies,
 * checking what the app sends and what it shows in return. Each test logs in, opens the operator
 * dialog from the dashboard, fills or clicks its views, and then checks the server's recorded
 * requests and the resulting alert, toast, field text or activity result. The tests cover wallet
 * debit, validation, server refusals and errors, plan tabs per circle, replies that arrive after
 * their screen is gone, the operator grid, and picking a contact. Helpers at the end fill dialog
 * fields, bind RecyclerView rows straight from the adapter, find a plan tab's list by fragment
 * class, and wait on the app's OkHttp dispatcher through reflection. A nested ContentProvider
 * answers the contact queries.
 */
package com.belnodex.buysmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnodex.buysmart.activities.Dashboard;
import com.belnodex.buysmart.adapters.MainAdapter;
import com.belnodex.buysmart.dialog_fragment.PrepaidRechargeDialogFragment;
import com.belnodex.buysmart.events.RechargePlanOperatorCircle;
import com.belnodex.buysmart.helper.ApiServiceGenerator;
import com.belnodex.buysmart.pojo.operator.OperatorList;
import com.belnodex.buysmart.recharge_plan.RechargePlanMainActivity;
import com.belnodex.buysmart.recharge_plan.recghargeplan_pojo.PlanDataList;
import com.belnodex.buysmart.recharge_plan.recharge_plan_fragment.Fulltalktime;
import com.belnodex.buysmart.recharge_plan.recharge_plan_fragment.Roaming;
import com.belnodex.buysmart.recharge_plan.recharge_plan_fragment.SpecialRechargeFragment;
import com.belnodex.buysmart.recharge_plan.recharge_plan_fragment.ThreeGFramgment;
import com.belnodex.buysmart.recharge_plan.recharge_plan_fragment.TopUpTalktime;
import com.belnodex.buysmart.recharge_plan.recharge_plan_fragment.TwoGFragment;
import com.belnodex.buysmart.recharge_plan.recharge_plan_fragment.recharge_plan_adapter.FixAdapter;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends WithServer {

    /**
     * The retailer starts at 25000.00, so a successful 100 recharge must leave the toolbar title
     * ending in 24900.00 once the balance is read again.
     */
    @Test
    public void rechargeDebitsTheWalletAndShowsTheServersResult() {
        Dashboard home = loginAndOpenHome(RETAILER, RETAILER_PASSWORD);
        // The title is polled rather than read once, since it only matches after the balance reply
        // has been handled.
        waitUntil(() -> balanceTitle(home).endsWith(" 25000.00"));
        PrepaidRechargeDialogFragment dialog = (PrepaidRechargeDialogFragment) tapOperator(home, null, "AIRTEL");

        rechargeAndWait(dialog, "9876543210", "100");

        // The recharge dialog must be removed before the result alert shows.
        assertFalse(dialog.isAdded());
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Recharge Successful", shadowOf(result).getTitle().toString());
        String data = shadowOf(result).getMessage().toString();
        assertTrue(data, data.contains("Rs 100.00 to 9876543210 (AIRTEL)"));
        // server.received() holds the request paths seen so far, and the recharge call must be
        // among them.
        assertTrue(server.received().contains("Recharge/GetAllRecharge"));
        waitUntil(() -> balanceTitle(home).endsWith(" 24900.00"));
    }

    /**
     * Validation checks number, then operator, then amount. Each click with an empty field sets
     * that field's error and stops there, so the request count must not change.
     */
    @Test
    public void fieldErrorsSendNothingAndTheServerRulesShow() {
        Dashboard home = loginAndOpenHome("9800000003", "store@123");
        PrepaidRechargeDialogFragment dialog = (PrepaidRechargeDialogFragment) tapOperator(home, null, "AIRTEL");
        EditText number = field(dialog, R.id.phone_editText), operator = field(dialog, R.id.mobile_operator),
                amount = field(dialog, R.id.amount_editText);
        // The request count is taken here so the validation clicks can be shown to send nothing.
        int sent = server.received().size();

        dialog.getView().findViewById(R.id.recharge_button).performClick();
        assertEquals("Enter Number", number.getError().toString());
        number.setText("9876543210");
        // The operator field arrives filled with the tapped operator, so it is cleared to reach
        // the operator check.
        operator.setText("");
        dialog.getView().findViewById(R.id.recharge_button).performClick();
        assertEquals("Enter Operator", operator.getError().toString());
        operator.setText("AIRTEL");
        dialog.getView().findViewById(R.id.recharge_button).performClick();
        assertEquals("Enter Amount", amount.getError().toString());
        assertEquals(sent, server.received().size());

        // More than the wallet holds (1500.50): the server's failure status and remark.
        rechargeAndWait(dialog, "9876543210", "2000");
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Failure", shadowOf(refused).getTitle().toString());
        assertTrue(shadowOf(refused).getMessage().toString().startsWith("Insufficient balance"));

        // A DTH number takes up to 15 digits, and the server takes it.
        PrepaidRechargeDialogFragment dth = (PrepaidRechargeDialogFragment) tapOperator(home, null, "TATA SKY");
        // Sixteen digits are typed and fifteen are kept, so the field's length limit drops the
        // last one.
        field(dth, R.id.phone_editText).setText("1234567890123456");
        assertEquals("123456789012345", field(dth, R.id.phone_editText).getText().toString());
        rechargeAndWait(dth, "123456789012345", "300");
        assertEquals("Recharge Successful", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /**
     * "View plan" starts RechargePlanMainActivity for a result, passing the operator under "key".
     * The test builds that activity itself from the recorded intent, fills its tabs per circle,
     * and returns a picked amount to the dialog.
     */
    @Test
    public void plansOfACircleFillTheirTabsAndThePickedAmountReturns() {
        Dashboard home = loginAndOpenHome(RETAILER, RETAILER_PASSWORD);
        PrepaidRechargeDialogFragment dialog = (PrepaidRechargeDialogFragment) tapOperator(home, null, "AIRTEL");
        field(dialog, R.id.phone_editText).setText("9876543210");
        dialog.getView().findViewById(R.id.view_plan_textView).performClick();
        ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("AIRTEL", open.intent.getStringExtra("key"));

        // Toasts shown before this point are excluded from the counts below.
        int toasts = ShadowToast.shownToastCount();
        RechargePlanMainActivity plans = Robolectric.buildActivity(RechargePlanMainActivity.class, open.intent).setup().get();
        TabLayout tabs = plans.findViewById(R.id.plan_tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertEquals(Arrays.asList("Full Talktime", "Top up", "2G", "3G", "Roaming", "Special"), titles);

        // The first circle (Andhra Pradesh) has no plans: each tab but Full Talktime says so.
        waitUntil(() -> ShadowToast.shownToastCount() == toasts + 5);
        assertEquals("NO Data", ShadowToast.getTextOfLatestToast());
        Spinner circles = plans.findViewById(R.id.circleSpinner);
        assertEquals("Andhra Pradesh", circles.getSelectedItem().toString());

        // Index 13 of the circle spinner is Maharashtra & Goa. Changing the selection makes the
        // tabs load that circle's plans.
        circles.setSelection(13);
        assertEquals("Maharashtra & Goa", circles.getSelectedItem().toString());
        // The classes are listed in the same order as the tabs, and types[t] holds the type_id
        // texts that tab t must show, row by row.
        Class<?>[] order = {Fulltalktime.class, TopUpTalktime.class, TwoGFragment.class, ThreeGFramgment.class,
                Roaming.class, SpecialRechargeFragment.class};
        String[][] types = {{"Full Talktime", "Full Talktime"}, {"Top up", "Top up"}, {"2G Data"}, {"3G Data"},
                {"Roaming"}, {"Other", "Local", "SMS"}};
        // A tab's list has an adapter only once its reply has been handled, so all six must be set
        // before any row is read.
        waitUntil(() -> {
            for (Class<?> tab : order) if (list(plans, tab).getAdapter() == null) return false;
            return true;
        });
        for (int t = 0; t < order.length; t++) {
            RecyclerView rv = list(plans, order[t]);
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) shown.add(row(rv, i, R.id.type_id).getText().toString());
            assertEquals(Arrays.asList(types[t]), shown);
        }

        // A plan whose short description has no third word shows a blank talktime.
        RecyclerView full = list(plans, Fulltalktime.class);
        // Gson's lenient parsing accepts the unquoted names and single quotes. "Talktime NA"
        // splits into only two words.
        full.setAdapter(new FixAdapter(plans, Arrays.asList(new Gson().fromJson(
                "{RechargeAmount:'10',RechargeShortdesc:'Talktime NA'}", PlanDataList.class))));
        assertEquals("", row(full, 0, R.id.tilktime_id).getText().toString());

        RecyclerView topUp = list(plans, TopUpTalktime.class);
        // A RecyclerView creates no child holders until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition returns null.
        topUp.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        topUp.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder second = topUp.findViewHolderForAdapterPosition(1);
        assertEquals("50", ((TextView) second.itemView.findViewById(R.id.amount_id)).getText().toString());
        assertEquals("Rs.39.37", ((TextView) second.itemView.findViewById(R.id.tilktime_id)).getText().toString());
        second.itemView.performClick();
        assertTrue(plans.isFinishing());
        // The plan screen finishes with result code 200, not RESULT_OK, and the dashboard must
        // accept that code.
        assertEquals(200, shadowOf(plans).getResultCode());
        // Robolectric does not deliver the result by itself, so it is handed to the dashboard,
        // which passes the amount on to the open dialog.
        shadowOf(home).receiveResult(open.intent, 200, shadowOf(plans).getResultIntent());
        assertEquals("50", field(dialog, R.id.amount_editText).getText().toString());
    }

    /**
     * The plan activity is built directly with AIRTEL, with no login. The test passes if nothing
     * throws.
     */
    @Test
    public void aTabsReplyAfterTheTabIsGoneIsDropped() throws Exception {
        int toasts = ShadowToast.shownToastCount();
        RechargePlanMainActivity plans = Robolectric.buildActivity(RechargePlanMainActivity.class,
                new Intent().putExtra("key", "AIRTEL")).setup().get();
        // This waits for the five "NO Data" toasts of the first circle's load.
        waitUntil(() -> ShadowToast.shownToastCount() >= toasts + 5);
        // The first load's calls are drained so that only the reposted requests are still running
        // later.
        waitForReplies();

        // The tabs ask again and are gone when the failures come: nothing may crash.
        serverUnreachable();
        // Posting the circle and operator event makes the tabs request plans again, and with the
        // server unreachable those requests fail.
        EventBus.getDefault().post(new RechargePlanOperatorCircle("Delhi NCR", "AIRTEL"));
        FragmentManager fm = plans.getSupportFragmentManager();
        FragmentTransaction gone = fm.beginTransaction();
        for (Fragment tab : fm.getFragments()) gone.remove(tab);
        // commitNow removes every tab at once, before any failure can be delivered to it.
        gone.commitNow();
        waitForReplies();
    }

    /**
     * Covers three cases in turn: an HTTP error reply, no connection at all, and a dialog
     * dismissed while its request is still running.
     */
    @Test
    public void aRechargeWithoutAReplyOrLeftBeforeItEndsIsHandled() throws Exception {
        Dashboard home = loginAndOpenHome(RETAILER, RETAILER_PASSWORD);
        // An HTTP error: the failure shows.
        serverAnswersError();
        rechargeAndWait((PrepaidRechargeDialogFragment) tapOperator(home, null, "AIRTEL"), "9876543210", "100");
        AlertDialog failure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Failure", shadowOf(failure).getTitle().toString());
        assertEquals("No reply from the server", shadowOf(failure).getMessage().toString());

        // No connection: the progress dialog closes and the error shows.
        serverUnreachable();
        PrepaidRechargeDialogFragment dialog = (PrepaidRechargeDialogFragment) tapOperator(home, null, "AIRTEL");
        int toasts = ShadowToast.shownToastCount();
        field(dialog, R.id.phone_editText).setText("9876543210");
        field(dialog, R.id.amount_editText).setText("100");
        dialog.getView().findViewById(R.id.recharge_button).performClick();
        // ProgressDialog extends AlertDialog, so right after the click the latest alert dialog is
        // the progress dialog.
        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The error toast marks the point where the failure has been handled, and the progress
        // dialog must be closed by then.
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertFalse(progress.isShowing());

        // The dialog is gone before the reply comes: the reply is dropped.
        serverAnswers();
        dialog.getView().findViewById(R.id.recharge_button).performClick();
        // The dismissal follows the click at once. executePendingTransactions then makes the
        // removal take effect before any reply can arrive.
        dialog.dismiss();
        home.getSupportFragmentManager().executePendingTransactions();
        waitForReplies();
        // The request was still sent, and its later reply must not crash the app.
        assertTrue(server.received().contains("Recharge/GetAllRecharge"));
    }

    @Test
    public void aGridRowReboundToAnOperatorWithoutAnImageOpensThatOperator() {
        Dashboard home = loginAndOpenHome(RETAILER, RETAILER_PASSWORD);
        RecyclerView grid = home.findViewById(R.id.moblie_opt_recyclerView);
        // Position 1 is first bound to AIRTEL, and the same holder is reused below.
        RecyclerView.ViewHolder row = holder(grid, 1);
        assertEquals("AIRTEL", text(row.itemView, R.id.tvItem));
        ((MainAdapter) grid.getAdapter()).mainOperatorList.get(0).getOperatorList().set(1, new Gson().fromJson(
                "{OpId:'VF',OpName:'VODAFONE',OpType:'Mobile'}", OperatorList.class));

        // Rebinding the same holder at position 2 means its click must act on the new binding, not
        // on the operator it first showed.
        grid.getAdapter().bindViewHolder(row, 2);
        row.itemView.performClick();
        // The dialog is added through a fragment transaction, so the test waits for its tag before
        // reading it.
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("operatorSelectionDialog") != null);
        PrepaidRechargeDialogFragment dialog = (PrepaidRechargeDialogFragment)
                home.getSupportFragmentManager().findFragmentByTag("operatorSelectionDialog");
        assertEquals("VODAFONE", field(dialog, R.id.mobile_operator).getText().toString());
    }

    @Test
    public void aPickedContactsNumberFillsTheNumberField() {
        Dashboard home = loginAndOpenHome(RETAILER, RETAILER_PASSWORD);
        PrepaidRechargeDialogFragment dialog = (PrepaidRechargeDialogFragment) tapOperator(home, null, "AIRTEL");
        // Registering the provider under the contacts authority routes the app's ContactsContract
        // queries to Contacts.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);

        dialog.getView().findViewById(R.id.imageViewPicNumber).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS), Arrays.asList(asked.requestedPermissions));
        // Asking is all that happens until the answer comes.
        assertEquals(asked.requestCode, shadowOf(home).getNextStartedActivityForResult().requestCode);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Robolectric does not answer permission requests, so the grant is recorded and then
        // passed to the activity by hand.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
        // The picked contact comes back as contact 7's URI, which Contacts.query recognises.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // The stored number is "+91 98765 43210", so the app must drop the +91 prefix and the
        // spaces.
        assertEquals("9876543210", field(dialog, R.id.phone_editText).getText().toString());
    }

    /** The device's contacts app, here: contact 7 with the number "+91 98765 43210". */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Returns contact 7's row with HAS_PHONE_NUMBER "1" for its own URI. For the phone URI it
         * returns that contact's number under "data1", the column of Phone.NUMBER, but only when
         * the first selection argument is "7".
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.equals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7"))) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.HAS_PHONE_NUMBER});
                c.addRow(new Object[]{"7", "1"});
                return c;
            }
            // Any other query gets an empty cursor with the same column rather than null.
            MatrixCursor c = new MatrixCursor(new String[]{"data1"});
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI) && args != null && "7".equals(args[0])) {
                c.addRow(new Object[]{"+91 98765 43210"});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Only query is used here. The write methods change nothing and report nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Waits until every app call has ended and its reply is handled on the main thread. */
    private static void waitForReplies() throws Exception {
        // httpClient is a private static field, so null is passed to get. The OkHttpClient read
        // from it is the one whose dispatcher counts the app's calls.
        Field client = ApiServiceGenerator.class.getDeclaredField("httpClient");
        client.setAccessible(true);
        OkHttpClient http = (OkHttpClient) client.get(null);
        // A running count of zero means no call the app made through this client is still in
        // flight.
        waitUntil(() -> http.dispatcher().runningCallsCount() == 0);
    }

    private static String balanceTitle(Dashboard home) {
        // String.valueOf turns a null title into "null" rather than throwing, so the endsWith
        // polls simply keep waiting.
        return String.valueOf(((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_balance).getTitle());
    }

    private static void rechargeAndWait(PrepaidRechargeDialogFragment dialog, String number, String amount) {
        field(dialog, R.id.phone_editText).setText(number);
        field(dialog, R.id.amount_editText).setText(amount);
        // The alert shown before the click is captured first and passed to nextAlert, so the wait
        // is measured against it.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getView().findViewById(R.id.recharge_button).performClick();
        nextAlert(before);
    }

    private static EditText field(PrepaidRechargeDialogFragment dialog, int id) {
        return dialog.getView().findViewById(id);
    }

    private static RecyclerView.ViewHolder holder(RecyclerView rv, int position) {
        // Each call creates a fresh holder and binds it outside any layout pass, so row contents
        // can be read without measuring the list.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(position));
        rv.getAdapter().bindViewHolder(h, position);
        return h;
    }

    private static TextView row(RecyclerView rv, int position, int id) {
        return holder(rv, position).itemView.findViewById(id);
    }

    private static RecyclerView list(RechargePlanMainActivity plans, Class<?> tab) {
        for (Fragment f : plans.getSupportFragmentManager().getFragments()) {
            // Every tab's layout uses recycleview_fulltalktime for its list, so the fragment class
            // alone decides which tab is read. If no attached fragment is of that class, the test
            // fails with an AssertionError.
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.recycleview_fulltalktime);
        }
        throw new AssertionError(tab + " not started");
    }

}

/*
 * Drives the money-transfer screens end to end under Robolectric against the in-process server
 * that WithServer starts fresh for each test, so every test begins from the server's data again,
 * with a wallet of 25000.00 as the assertions show. The helpers at the bottom chain in a fixed
 * order: openBeneficiaries logs in and reaches the sender's beneficiary list, openSheet opens a
 * row's transfer sheet, submit opens the split confirmation, pay enters the TPIN and reaches the
 * status screen, and history, historyFromMenu and row read the transfer history. Each step waits
 * through waitUntil because the app's replies arrive on the main looper. wallet() asks the server
 * for the current balance by opening a new Dashboard.
 */
package com.belnodex.buysmart.moneytransfer_ez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.belnodex.buysmart.R;
import com.belnodex.buysmart.WithServer;
import com.belnodex.buysmart.activities.Dashboard;
import com.belnodex.buysmart.helper.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Money transfer: the sheet, the split confirmation, the status screen, the history and the refund. */
@RunWith(RobolectricTestRunner.class)
public class TransferAndRefundTest extends WithServer {

    /**
     * The currency sign that the confirmation and history screens put in front of amounts.
     */
    static final String RS = "\u20b9";

    @Test
    public void transferDebitsThePayableTotalAndShowsInTheHistory() {
        ViewBeneficaryListActivityEkoEasy_Pay list = openBeneficiaries();
        // Position 0 is a beneficiary whose transfer is credited, so the history row ends as
        // Success with an Ack number.
        View sheet = openSheet(list, 0);
        assertEquals("Anita Sharma", text(sheet, R.id.editAcHolderName));
        assertEquals("50100012345678", text(sheet, R.id.editAcountNumber));
        assertEquals("HDFC0000060", text(sheet, R.id.editIFSCCode));
        SplitTransfer confirm = submit(list, sheet, "1014");
        // 1014 + 15 - 0.25% of 1014 = 1026.465, shown half-even: the wallet pays what is shown
        assertEquals(RS + " 1026.46", text(confirm, R.id.textViewTotalAmount));

        StatusActivity status = pay(confirm, "1234");
        // The wallet pays exactly what the confirmation showed: 25000 − 1026.46 = 23973.54.
        assertEquals("23973.54", wallet());
        View row = row(history(status), 0);
        assertEquals(RS + " 1014.00", text(row, R.id.txtAmount));
        assertEquals("IMPS", text(row, R.id.txttype));
        assertEquals("Success", text(row, R.id.txtStatus));
        // The Ack number is twelve random digits, so only its shape can be checked.
        assertTrue(text(row, R.id.txtTime).matches("Ack No #\\d{12}"));
        assertEquals("Bank Name:HDFC BANK", text(row, R.id.txtBankName1));
        assertEquals("Account Number : 50100012345678", text(row, R.id.txtAccountNumber));
        assertFalse(text(row, R.id.txtDate).isEmpty());
        // Re-initiating a refund is offered only on Refund Pending rows, so a Success row hides
        // it.
        assertEquals(View.GONE, row.findViewById(R.id.txtReIniate).getVisibility());
    }

    @Test
    public void confirmationSplitsIntoChunksOfFiveThousandPricedByTheirSlab() {
        ViewBeneficaryListActivityEkoEasy_Pay list = openBeneficiaries();
        // 12300 is split as 5000, 5000 and 2300, and each chunk is priced by its own slab.
        SplitTransfer confirm = submit(list, openSheet(list, 0), "12300");
        RecyclerView rows = confirm.findViewById(R.id.RVsplitAmount);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Every row is bound into a new holder of view type 0, so its texts can be read
            // without the list being laid out.
            RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, 0);
            rows.getAdapter().bindViewHolder(holder, i);
            View v = holder.itemView;
            shown.add(text(v, R.id.txtamount1) + "|" + text(v, R.id.txtsurcharge1) + "|" + text(v, R.id.textViewCharge) + "|" + text(v, R.id.txtTotal1));
        }
        List<String> expected = new ArrayList<>();
        expected.add(RS + " 5000|SCharge:50.0|0.2%|" + RS + "5040.0"); // 50 - 0.2% of 5000
        expected.add(RS + " 5000|SCharge:50.0|0.2%|" + RS + "5040.0");
        // The 2001-3000 slab charges 25 with no percentage, so 2300 + 25 = 2325.
        expected.add(RS + " 2300|SCharge:25.0|0.0%|" + RS + "2325.0");
        assertEquals(expected, shown);
        assertEquals(RS + " 12300", text(confirm, R.id.textViewAmount));
        // 40 + 40 + 25 = 105, and 12300 + 105 = 12405, shown here without decimals.
        assertEquals(RS + " 105", text(confirm, R.id.totalSurcharge));
        assertEquals(RS + " 12405", text(confirm, R.id.textViewTotalAmount));
        assertEquals("Confirm & Pay : " + RS + " 12405", text(confirm, R.id.proceedTotransfer));
    }

    @Test
    public void refundOfAnAccountUnableToReceiveNeedsTheSendersOtp() {
        ViewBeneficaryListActivityEkoEasy_Pay list = openBeneficiaries();
        // Position 1 is a beneficiary whose account cannot receive, so the server leaves the
        // transfer Refund Pending.
        View sheet = openSheet(list, 1);
        ((Spinner) sheet.findViewById(R.id.spinnerTransferType)).setSelection(1);
        // Spinner position 1 sends the transfer as NEFT, which the history row confirms below.
        pay(submit(list, sheet, "2000"), "1234");
        assertEquals("22990.00", wallet()); // 2000 + 15 - 0.25% of 2000
        MoneyHistoryEkoEasy_Pay history = historyFromMenu(list);
        View row = row(history, 0);
        assertEquals("Refund Pending", text(row, R.id.txtStatus));
        assertEquals("NEFT", text(row, R.id.txttype));
        assertEquals(View.VISIBLE, row.findViewById(R.id.txtReIniate).getVisibility());

        row.findViewById(R.id.txtReIniate).performClick();
        waitUntil(() -> latestAlert() != null && latestAlert().findViewById(R.id.otpET) != null);
        AlertDialog otpDialog = latestAlert();
        // Tapping Refund made the server generate a refund OTP, and lastOtp returns it.
        String otp = server.lastOtp();
        ((EditText) otpDialog.findViewById(R.id.otpET)).setText(otp.equals("111111") ? "222222" : "111111");
        // The typed code differs from the server's by construction, so the verify must fail and
        // the wallet must stay at 22990.00.
        otpDialog.findViewById(R.id.verifyOtpBtn).performClick();
        // Waits for a dialog other than the OTP dialog, which stays open for the later attempts.
        waitUntil(() -> latestAlert() != otpDialog);
        assertEquals("Invalid OTP", shadowOf(latestAlert()).getMessage().toString());
        assertEquals("22990.00", wallet());

        // no body, then no server: both the verify and the row's Refund say so
        serverAnswersError();
        otpDialog.findViewById(R.id.verifyOtpBtn).performClick();
        // Each nextAlert call gets the previously shown alert, so a repeated message still counts
        // as a new dialog.
        AlertDialog shown = nextAlert(latestAlert());
        assertEquals("No reply from the server", shadowOf(shown).getMessage().toString());
        row.findViewById(R.id.txtReIniate).performClick();
        assertEquals("No reply from the server", shadowOf(shown = nextAlert(shown)).getMessage().toString());
        serverUnreachable();
        otpDialog.findViewById(R.id.verifyOtpBtn).performClick();
        assertEquals("Failure", shadowOf(shown = nextAlert(shown)).getTitle().toString());
        row.findViewById(R.id.txtReIniate).performClick();
        assertEquals("Failure", shadowOf(nextAlert(shown)).getTitle().toString());
        // None of the failed taps above reached a known path, so the server still holds the refund
        // reference and OTP from the first tap, and the real OTP below can succeed.
        serverAnswers();

        ((EditText) otpDialog.findViewById(R.id.otpET)).setText(otp);
        otpDialog.findViewById(R.id.verifyOtpBtn).performClick();
        waitUntil(() -> !otpDialog.isShowing());
        // The refund returns everything charged, 2000 plus the surcharge of 10, which brings the
        // wallet back to 25000.00.
        assertEquals("Rs 2010.00 refunded to your wallet", ShadowToast.getTextOfLatestToast());
        assertEquals("25000.00", wallet());
        View again = row(historyFromMenu(list), 0);
        assertEquals("Reversal", text(again, R.id.txtStatus));
        assertEquals(View.GONE, again.findViewById(R.id.txtBankName1).getVisibility()); // not shown as credited
        assertEquals(View.GONE, again.findViewById(R.id.txtReIniate).getVisibility());

        // a row that showed a credited transfer, reused for the refunded one, drops its details
        pay(submit(list, openSheet(list, 0), "100"), "1234");
        // The history lists the newest transfer first, so position 0 is the credited 100 and
        // position 1 is the refunded 2000.
        RecyclerView rows = historyFromMenu(list).findViewById(R.id.my_recycler_view);
        RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.txtBankName1).getVisibility());
        rows.getAdapter().bindViewHolder(holder, 1);
        assertEquals("Reversal", text(holder.itemView, R.id.txtStatus));
        for (int id : new int[] {R.id.txtBankName1, R.id.txtAccountNumber, R.id.txtUTRNo})
            assertEquals(View.GONE, holder.itemView.findViewById(id).getVisibility());
    }

    @Test
    public void commaDecimalLocaleAndServerErrorsOnConfirmationAndStatus() {
        ViewBeneficaryListActivityEkoEasy_Pay list = openBeneficiaries();
        View sheet = openSheet(list, 0);
        ((EditText) sheet.findViewById(R.id.editAmount)).setText("100");
        // The default locale is saved so the finally block can restore it; otherwise the comma
        // format would leak into the rest of the run.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // "%.2f" gives "25000,00"
        try {
            sheet.findViewById(R.id.btnTransfer).performClick();
        } finally {
            Locale.setDefault(locale);
        }
        SplitTransfer confirm = next(list, SplitTransfer.class);
        // The confirmation must have its rows before the server is cut off, so the failure below
        // belongs to the transfer call alone.
        waitUntil(() -> ((RecyclerView) confirm.findViewById(R.id.RVsplitAmount)).getAdapter() != null);

        serverUnreachable();
        // New toasts are detected by the count rising, because a repeated message would look the
        // same as the latest old one.
        int toasts = ShadowToast.shownToastCount();
        confirm.findViewById(R.id.proceedTotransfer).performClick();
        assertTrue(nextToast(toasts).startsWith("Failed to connect"));

        serverAnswersError(); // the slabs, then the transfer, get no body
        View again = openSheet(list, 0);
        ((EditText) again.findViewById(R.id.editAmount)).setText("100");
        again.findViewById(R.id.btnTransfer).performClick();
        SplitTransfer second = next(list, SplitTransfer.class);
        // The first new toast comes from the confirmation's slab request and the second from the
        // transfer itself.
        assertEquals("No reply from the server", nextToast(toasts + 1));
        second.findViewById(R.id.proceedTotransfer).performClick();
        assertEquals("No reply from the server", nextToast(toasts + 2));

        // A status screen built without an intent still answers a tap on its history link with the
        // server error.
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class).setup().get();
        status.findViewById(R.id.text1).performClick();
        AlertDialog shown = nextAlert(latestAlert());
        assertEquals("No reply from the server", shadowOf(shown).getMessage().toString());
        serverUnreachable();
        status.findViewById(R.id.text1).performClick();
        assertEquals("Failure", shadowOf(nextAlert(shown)).getTitle().toString());
    }

    @Test
    public void emptyOrTooLargeAmountAndWrongTpinDebitNothing() {
        ViewBeneficaryListActivityEkoEasy_Pay list = openBeneficiaries();
        View sheet = openSheet(list, 0);
        sheet.findViewById(R.id.btnTransfer).performClick();
        assertEquals("Enter Amount", ((EditText) sheet.findViewById(R.id.editAmount)).getError().toString());

        ((EditText) sheet.findViewById(R.id.editAmount)).setText("25000"); // the whole wallet
        sheet.findViewById(R.id.btnTransfer).performClick();
        // A single idle of the main looper is enough to show the balance alert, because the check
        // makes no server call.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Entered Amount is greater than Wallet Balance", shadowOf(latestAlert()).getMessage().toString());
        // No confirmation is started when the amount exceeds the wallet.
        assertNull(shadowOf(list).getNextStartedActivity());

        // The server checks the TPIN before anything else, so nothing is debited; pay still
        // expects the status screen to open.
        pay(submit(list, openSheet(list, 0), "100"), "9999");
        assertEquals("Invalid TPIN", ShadowToast.getTextOfLatestToast());
        assertEquals("25000.00", wallet());
    }

    // ---- the path through the app ----

    /** Login, the Money Transfer tab, the sender's search and the beneficiary list it opens. */
    static ViewBeneficaryListActivityEkoEasy_Pay openBeneficiaries() {
        Dashboard home = loginAndOpenHome(RETAILER, RETAILER_PASSWORD);
        // Waits for the balance fetched at login, so the money-transfer tab opens with a known
        // wallet.
        waitUntil(() -> !PrefUtils.getFromPrefs(home, "Wallet_Main_Balance", "").isEmpty());
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The tab's sender mobile field uses the otpET id and appears only after the tab has
        // loaded.
        waitUntil(() -> home.findViewById(R.id.otpET) != null);
        ((EditText) home.findViewById(R.id.otpET)).setText("9123456780");
        home.findViewById(R.id.verifyOtpBtn).performClick();
        ViewBeneficaryListActivityEkoEasy_Pay list = next(home, ViewBeneficaryListActivityEkoEasy_Pay.class);
        ListView rows = list.findViewById(R.id.listView);
        // Waits for exactly two rows, the beneficiaries that openSheet positions 0 and 1 refer to.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        return list;
    }

    /** Taps "Transfer" on a beneficiary row and returns the sheet's view. */
    static View openSheet(ViewBeneficaryListActivityEkoEasy_Pay list, int position) {
        ListView rows = list.findViewById(R.id.listView);
        // A fresh row view is built from the adapter, and its Transfer label is tapped to open the
        // sheet.
        rows.getAdapter().getView(position, null, rows).findViewById(R.id.txtTransfer).performClick();
        waitUntil(() -> sheet(list) != null && sheet(list).getView() != null);
        return sheet(list).getView();
    }

    static DialogFragment sheet(ViewBeneficaryListActivityEkoEasy_Pay list) {
        for (android.support.v4.app.Fragment f : list.getSupportFragmentManager().getFragments())
            if (f instanceof BottomSheetMoneyTransferDialogEasy_Pay && f.isAdded()) return (DialogFragment) f;
        return null;
    }

    /** Enters the amount, taps Transfer and opens the confirmation with its slabs loaded. */
    static SplitTransfer submit(ViewBeneficaryListActivityEkoEasy_Pay list, View sheet, String amount) {
        ((EditText) sheet.findViewById(R.id.editAmount)).setText(amount);
        sheet.findViewById(R.id.btnTransfer).performClick();
        SplitTransfer confirm = next(list, SplitTransfer.class);
        // The adapter is set only once the slab reply has arrived, and the totals depend on it.
        waitUntil(() -> ((RecyclerView) confirm.findViewById(R.id.RVsplitAmount)).getAdapter() != null);
        return confirm;
    }

    static StatusActivity pay(SplitTransfer confirm, String tpin) {
        ((EditText) confirm.findViewById(R.id.Money_TransferTPIN)).setText(tpin);
        confirm.findViewById(R.id.proceedTotransfer).performClick();
        StatusActivity status = next(confirm, StatusActivity.class);
        // The confirmation finishes once the status screen opens.
        assertTrue(confirm.isFinishing());
        return status;
    }

    static MoneyHistoryEkoEasy_Pay history(StatusActivity status) {
        status.findViewById(R.id.text1).performClick();
        return next(status, MoneyHistoryEkoEasy_Pay.class);
    }

    static MoneyHistoryEkoEasy_Pay historyFromMenu(ViewBeneficaryListActivityEkoEasy_Pay list) {
        // Calls the menu handler directly with the toolbar's history item.
        list.onOptionsItemSelected(((Toolbar) list.findViewById(R.id.tool_bar_about)).getMenu().findItem(R.id.action_history));
        return next(list, MoneyHistoryEkoEasy_Pay.class);
    }

    /** The wallet balance as a freshly opened home menu fetches and stores it. */
    static String wallet() {
        // Clearing the stored balance first means the wait below can end only after the new
        // Dashboard has saved a fresh value, never a stale one.
        PrefUtils.saveToPrefs(RuntimeEnvironment.getApplication(), "Wallet_Main_Balance", "");
        Robolectric.buildActivity(Dashboard.class).setup();
        waitUntil(() -> !PrefUtils.getFromPrefs(RuntimeEnvironment.getApplication(), "Wallet_Main_Balance", "").isEmpty());
        return PrefUtils.getFromPrefs(RuntimeEnvironment.getApplication(), "Wallet_Main_Balance", "");
    }

    static View row(MoneyHistoryEkoEasy_Pay history, int position) {
        RecyclerView rows = history.findViewById(R.id.my_recycler_view);
        // History rows are all bound as view type 0.
        RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Waits until more than shown toasts have appeared and returns the latest text.
     */
    static String nextToast(int shown) {
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    static AlertDialog latestAlert() {
        // Scans the shown dialogs newest first, skips progress dialogs (which are AlertDialogs
        // too) and returns null when none remain; unlike nextAlert, it does not wait.
        for (int i = ShadowAlertDialog.getShownDialogs().size() - 1; i >= 0; i--)
            if (ShadowAlertDialog.getShownDialogs().get(i) instanceof AlertDialog
                    && !(ShadowAlertDialog.getShownDialogs().get(i) instanceof ProgressDialog))
                return (AlertDialog) ShadowAlertDialog.getShownDialogs().get(i);
        return null;
    }
}

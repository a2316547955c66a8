/*
 * Robolectric tests for the home's History tab and its six report sub-tabs, whose positions are
 * the constants below. openHistoryTab selects History, then a report tab, and waits until the tab
 * has loaded a list or shows its empty view. row builds a row by creating and binding a holder
 * through the list's own adapter. Several tests first make an AIRTEL recharge through the operator
 * grid, so the transaction, ledger and earning tabs have one entry to show.
 */
package com.belnodex.buysmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnodex.buysmart.activities.Dashboard;
import com.belnodex.buysmart.adapters.LedgerHistoryRecyclerAdapter;
import com.belnodex.buysmart.pojo.billing_history.BillingData;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends WithServer {

    /**
     * These positions serve both to select the tab and to ask the pager adapter for its page, so
     * they must follow the sub-tab order.
     */
    private static final int WALLET = 0, TRANSACTION = 1, LEDGER = 2, EARNING = 3, COMMISSION = 4, SEARCH = 5;
    /**
     * Every recharge and the search use this one number, so a search finds exactly the recharge
     * made in the same test.
     */
    private static final String NUMBER = "9876543210";

    @Test
    public void walletTabShowsTheOpeningDepositOfToday() {
        Dashboard home = loginAndOpenHome(RETAILER, RETAILER_PASSWORD);
        View tab = openHistoryTab(home, WALLET);
        // The date fields start at today in yyyy-MM-dd form; Locale.US keeps the digits ASCII
        // whatever the default locale is.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertEquals(today, text(tab, R.id.fromDate));
        assertEquals(today, text(tab, R.id.toDate));
        View row = row(tab, 0);
        assertEquals("25000.00", text(row, R.id.txtAmount));
        assertEquals("Initial", text(row, R.id.txtStatus));
        // The wallet starts from one initial deposit: the opening balance is 0.00 and the closing
        // balance is 25000.00, the whole deposit.
        assertEquals("OP 0.00", text(row, R.id.txtOpeningBalance));
        assertEquals("CL 25000.00", text(row, R.id.txtClosingBalance));
    }

    @Test
    public void transactionTabShowsARechargeMadeFromTheHome() {
        Dashboard home = loginAndOpenHome(RETAILER, RETAILER_PASSWORD);
        rechargeAirtel(home, "50");
        View row = row(openHistoryTab(home, TRANSACTION), 0);
        // In the transaction tab the rupee string runs straight into the amount; the ledger and
        // earning tabs put a space after it.
        assertEquals(home.getString(R.string.Rs) + "50.00", text(row, R.id.txtAmount));
        assertEquals(NUMBER, text(row, R.id.txtNumber));
        assertEquals("Success", text(row, R.id.txtStatus));
        assertEquals(home.getResources().getColor(R.color.green), ((TextView) row.findViewById(R.id.txtStatus)).getCurrentTextColor());
        assertTrue(text(row, R.id.txtOPRID).startsWith("OP ID :AT"));
        assertFalse(text(row, R.id.txtDate).isEmpty() || text(row, R.id.txtTime).isEmpty());
    }

    @Test
    public void ledgerTabShowsTheDebitAndTheDepositWithBalances() {
        Dashboard home = loginAndOpenHome(RETAILER, RETAILER_PASSWORD);
        rechargeAirtel(home, "100");
        View tab = openHistoryTab(home, LEDGER);
        // Two entries, newest first: the 100.00 debit at index 0 and the 25000.00 opening deposit
        // at index 1.
        assertEquals(2, list(tab).getAdapter().getItemCount()); // newest first: debit, deposit
        View debit = row(tab, 0), deposit = row(tab, 1);
        assertEquals("Debit", text(debit, R.id.txtStatus));
        assertEquals(home.getString(R.string.Rs) + " 100.00", text(debit, R.id.txtAmount));
        assertEquals("OP 25000.00", text(debit, R.id.txtOpeningBalance));
        // 25000.00 - 100.00 = 24900.00: the debit's closing balance is its opening balance less
        // the recharge.
        assertEquals("CL 24900.00", text(debit, R.id.txtClosingBalance));
        assertEquals("CL 25000.00", text(deposit, R.id.txtClosingBalance));
    }

    @Test
    public void earningTabShowsTheCommissionOfTheRecharge() {
        Dashboard home = loginAndOpenHome(RETAILER, RETAILER_PASSWORD);
        rechargeAirtel(home, "200");
        View row = row(openHistoryTab(home, EARNING), 0);
        assertEquals("AIRTEL", text(row, R.id.txtOperatorName));
        assertEquals(home.getString(R.string.Rs) + " 200.00", text(row, R.id.txnValue));
        // A 200.00 recharge at the 2.50 AIRTEL rate shown in the commission table gives 200 × 2.50
        // / 100 = 5.00.
        assertEquals("5.00", text(row, R.id.txnCommission));
        assertEquals("Mobile", text(row, R.id.txnPercentage));
    }

    @Test
    public void commissionTabShowsTheTable() {
        Dashboard home = loginAndOpenHome(RETAILER, RETAILER_PASSWORD);
        // AIRTEL sits at index 6 of the commission table's rows.
        View row = row(openHistoryTab(home, COMMISSION), 6);
        assertEquals("AIRTEL", text(row, R.id.txtOperatorName));
        assertEquals("0.00", text(row, R.id.txtSurCharge));
        assertEquals("2.50", text(row, R.id.txtCommission));
    }

    @Test
    public void searchTabShowsTheRechargesOfANumber() {
        Dashboard home = loginAndOpenHome(RETAILER, RETAILER_PASSWORD);
        rechargeAirtel(home, "10");
        View tab = openHistoryTab(home, SEARCH);
        ((EditText) tab.findViewById(R.id.fromDate)).setText(NUMBER);
        tab.findViewById(R.id.txnSearchById).performClick();
        // The search tab has no adapter until a search returns, which is why openHistoryTab does
        // not wait for SEARCH.
        waitUntil(() -> list(tab).getAdapter() != null);
        assertEquals(1, list(tab).getAdapter().getItemCount());
        assertEquals(NUMBER, text(row(tab, 0), R.id.txtNumber));
    }

    @Test
    public void emptyRangesAndNumbersShowTheEmptyViewAndAnEmptyNumberSendsNothing() {
        // A different retailer login, used here because it has made no recharge today.
        Dashboard home = loginAndOpenHome("9800000002", "shop@123");
        // No recharge today.
        View transactions = openHistoryTab(home, TRANSACTION);
        assertEquals(View.VISIBLE, transactions.findViewById(R.id.empty_view).getVisibility());

        // The wallet's opening deposit is today: a range of an earlier day has none.
        View wallet = openHistoryTab(home, WALLET);
        assertEquals(View.VISIBLE, list(wallet).getVisibility());
        // DatePickerDialog months are zero-based, so 0 is January, as the 2020-01-15 check below
        // confirms.
        pickDate(wallet.findViewById(R.id.fromDate), 2020, 0, 15);
        pickDate(wallet.findViewById(R.id.toDate), 2020, 0, 16);
        assertEquals("2020-01-15", text(wallet, R.id.fromDate));
        assertEquals("2020-01-16", text(wallet, R.id.toDate));
        wallet.findViewById(R.id.txnSearchById).performClick();
        waitUntil(() -> wallet.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // An empty range hides the list as well as showing the empty view.
        assertEquals(View.GONE, list(wallet).getVisibility());

        View search = openHistoryTab(home, SEARCH);
        search.findViewById(R.id.txnSearchById).performClick();
        // With an empty number the click sends nothing; idling first lets any queued request reach
        // the recorder before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.received().contains("RGUSER/GetTransactionByMobileNo"));
        ((EditText) search.findViewById(R.id.fromDate)).setText(NUMBER);
        search.findViewById(R.id.txnSearchById).performClick();
        waitUntil(() -> search.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void historyPagesShowAgainAfterTheHomeLeavesTheHistoryTab() {
        Dashboard home = loginAndOpenHome(RETAILER, RETAILER_PASSWORD);
        openHistoryTab(home, WALLET);
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        View wallet = openHistoryTab(home, WALLET);
        assertSame(home.findViewById(R.id.history_pager), wallet.getParent());
    }

    @Test
    public void aSearchThatCannotReachTheServerStopsTheProgressAndSaysWhy() {
        Dashboard home = loginAndOpenHome(RETAILER, RETAILER_PASSWORD);
        View search = openHistoryTab(home, SEARCH);
        // The server is made unreachable only after the tab has loaded, so the failure hits the
        // search request alone.
        serverUnreachable();
        ((EditText) search.findViewById(R.id.fromDate)).setText(NUMBER);
        search.findViewById(R.id.txnSearchById).performClick();
        // The progress bar must go back to GONE on failure, and a toast must explain the failure.
        waitUntil(() -> search.findViewById(R.id.registrationProgressBar).getVisibility() == View.GONE);
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecycledLedgerRowShowsNoBalanceOrTypeOfTheEntryBefore() {
        Dashboard home = loginAndOpenHome(RETAILER, RETAILER_PASSWORD);
        RecyclerView list = list(openHistoryTab(home, LEDGER));
        BillingData[] entries = new Gson().fromJson("[{Id:'LG1',Amount:'5',Date:'2024-03-05T10:00:00',CrDrType:'Credit',"
                + "OldBalance:'1',NewBalance:'6',TransType:'Refund'},{Id:'LG2',Amount:'7',Date:'2024-03-05T11:00:00'}]", BillingData[].class);
        LedgerHistoryRecyclerAdapter adapter = new LedgerHistoryRecyclerAdapter(home, Arrays.asList(entries));
        LedgerHistoryRecyclerAdapter.ViewHolder h = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(h, 0);
        adapter.bindViewHolder(h, 1);
        assertEquals("", text(h.itemView, R.id.txtOpeningBalance));
        assertEquals("", text(h.itemView, R.id.txtClosingBalance));
        assertEquals("", text(h.itemView, R.id.txtOperatorName));
    }

    /** Opens the home's History tab, then the report tab at position, and waits for its first answer. */
    private static View openHistoryTab(Dashboard home, int position) {
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Idling lets the history pager and its tab strip come up before a report tab is selected.
        shadowOf(Looper.getMainLooper()).idle();
        ((TabLayout) home.findViewById(R.id.history_tabLayout)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = home.findViewById(R.id.history_pager);
        // The page fragment is fetched through the pager adapter for the same position that was
        // selected, and its view is the one returned.
        Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        View view = tab.getView();
        if (position != SEARCH) {
            // Either a list adapter or a visible empty view marks the tab's first reply as
            // handled, covering both full and empty results.
            waitUntil(() -> list(view).getAdapter() != null || view.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        }
        return view;
    }

    /** Taps AIRTEL in the home's operator grid, fills the recharge dialog and waits for the server's answer. */
    private void rechargeAirtel(Dashboard home, String amount) {
        DialogFragment dialog = tapOperator(home, "Mobile", "AIRTEL");
        ((EditText) dialog.getView().findViewById(R.id.phone_editText)).setText(NUMBER);
        ((EditText) dialog.getView().findViewById(R.id.amount_editText)).setText(amount);
        // The alert shown before the click is passed to nextAlert, so the title checked belongs to
        // the alert this recharge raises.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getView().findViewById(R.id.recharge_button).performClick();
        assertEquals("Recharge Successful", shadowOf(nextAlert(before)).getTitle().toString());
    }

    private static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the picker's date-set callback, which writes the chosen date into the field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(View tab) {
        return tab.findViewById(R.id.new_my_recycler_view);
    }

    /** Row i of the tab's list, created and bound through its adapter. */
    private static View row(View tab, int i) {
        RecyclerView list = list(tab);
        // The holder is created with the item's own view type, so lists that mix row layouts get
        // the right one for row i.
        RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
        list.getAdapter().bindViewHolder(h, i);
        return h.itemView;
    }
}

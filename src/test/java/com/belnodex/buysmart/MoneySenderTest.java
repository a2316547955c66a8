/*
 * Robolectric tests of the money transfer flow. Searching a number from the home's Money Transfer
 * tab either opens the beneficiary list after a balance check or, for an unknown number, opens
 * registration. Registration verifies an OTP that can be resent after a countdown, and the list
 * supports adding and deleting beneficiaries. Tests switch the shared test server between normal
 * answers and HTTP errors with serverAnswers and serverAnswersError, and check each screen's "No
 * reply from the server" alert and what it leaves shown. Empty inputs and an unauthorised login
 * are checked to send no MoneyEzService call.
 */
package com.belnodex.buysmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnodex.buysmart.activities.Dashboard;
import com.belnodex.buysmart.activities.MonyTransferTab;
import com.belnodex.buysmart.moneytransfer_ez.MoneyAddBeneficiaryEkoEasy_Pay;
import com.belnodex.buysmart.moneytransfer_ez.MoneyRegisterEkoEasy_Pay;
import com.belnodex.buysmart.moneytransfer_ez.ViewBeneficaryListActivityEkoEasy_Pay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoneySenderTest extends WithServer {

    /**
     * The server knows this number as an existing sender with the two beneficiaries listed in the
     * first test.
     */
    static final String SENDER = "9123456780";

    /** Logs in, types the number into the Money Transfer tab and taps Search. */
    static Dashboard search(String user, String password, String mobile) {
        Dashboard home = loginAndOpenHome(user, password);
        find(home, mobile);
        return home;
    }

    /** Types the number into the home's Money Transfer tab and taps Search. */
    static void find(Dashboard home, String mobile) {
        // The tab's view is found among the home's fragments; if no MonyTransferTab is attached,
        // tab stays null and the cast call below throws.
        View tab = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof MonyTransferTab) tab = f.getView();
        ((EditText) tab.findViewById(R.id.otpET)).setText(mobile);
        tab.findViewById(R.id.verifyOtpBtn).performClick();
    }

    /** Waits for the activity that from starts and sets it up. */
    /** The list's rows as "name|account|bank", once the reply has arrived. */
    static List<String> rows(ViewBeneficaryListActivityEkoEasy_Pay list) {
        // The progress bar going GONE marks the reply as handled; an empty reply may leave the
        // list without an adapter.
        waitUntil(() -> list.findViewById(R.id.progressabr).getVisibility() == View.GONE);
        List<String> out = new ArrayList<>();
        ListView lv = list.findViewById(R.id.listView);
        ListAdapter a = lv.getAdapter();
        // A null adapter ends the loop at once, giving an empty list.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            View row = a.getView(i, null, lv);
            // Rows are flattened to name|account|bank, so whole rows can be compared with the
            // expected strings.
            out.add(text(row, R.id.txtName) + "|" + text(row, R.id.txtAcountNumber) + "|" + text(row, R.id.txtBankName));
        }
        return out;
    }

    static String message(AlertDialog d) {
        return shadowOf(d).getMessage().toString();
    }

    static ViewBeneficaryListActivityEkoEasy_Pay openList() {
        Dashboard home = search(RETAILER, RETAILER_PASSWORD, SENDER);
        // next is given the home, which started the list after a successful search.
        return next(home, ViewBeneficaryListActivityEkoEasy_Pay.class);
    }

    @Test
    public void existingSenderOpensTheBeneficiaryListWithNameAndLimits() {
        ViewBeneficaryListActivityEkoEasy_Pay list = openList();
        // An existing sender triggers the balance check before the list opens; an unknown sender
        // never does, as the next test checks.
        assertTrue(server.received().contains("MoneyEzService/CheckCustomerBal"));
        assertEquals("Welcome - Suresh Patil", text(list, R.id.mobilenumbertxt));
        // The texts are pinned exactly, including the line breaks and spacing the list builds
        // around the limits.
        assertEquals("KYC-Limit \n 2,00000 - Comming Soon", text(list, R.id.txtBalance));
        assertEquals("Monthly-Limit \n25000", text(list, R.id.txtRemitanceLimit));
        assertEquals("Available Limit \n25000.00", text(list, R.id.txtAvailableLimit));
        assertEquals(Arrays.asList("Anita Sharma|50100012345678|HDFC BANK", "Mohan Das|000401234567|ICICI BANK"), rows(list));
    }

    @Test
    public void unknownSenderOpensRegistrationWithTheNumber() {
        Dashboard home = search(RETAILER, RETAILER_PASSWORD, "9988776655");
        MoneyRegisterEkoEasy_Pay register = next(home, MoneyRegisterEkoEasy_Pay.class);
        assertEquals("9988776655", text(register, R.id.editNumber));
        assertFalse(server.received().contains("MoneyEzService/CheckCustomerBal"));
    }

    @Test
    public void registrationSendsAnOtpThatVerifiesAfterAResend() {
        Dashboard home = loginAndOpenHome(RETAILER, RETAILER_PASSWORD);
        Intent open = new Intent(home, MoneyRegisterEkoEasy_Pay.class).putExtra("mobileNumber", "9988776655")
                .putExtra("kyclimit", "2,00000 - Comming Soon").putExtra("nonkyclimit", "25000");
        MoneyRegisterEkoEasy_Pay register = Robolectric.buildActivity(MoneyRegisterEkoEasy_Pay.class, open).setup().get();
        ((EditText) register.findViewById(R.id.editFirstName)).setText("Ravi Kumar");
        register.findViewById(R.id.btnRegister).performClick();
        // The wait needs both the issued OTP and a dialog holding the OTP field, since other
        // dialogs may come first.
        waitUntil(() -> server.lastOtp() != null && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.otpET) != null);
        Dialog otp = ShadowDialog.getLatestDialog();
        String first = server.lastOtp();

        // A wrong OTP shows the server's remark and keeps the dialog.
        ((EditText) otp.findViewById(R.id.otpET)).setText(first.equals("000000") ? "111111" : "000000");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        otp.findViewById(R.id.verifyOtpBtn).performClick();
        assertEquals("Invalid OTP", message(nextAlert(before)));
        assertTrue(otp.isShowing());

        // Resend opens only after the countdown, and brings a new OTP.
        View resend = otp.findViewById(R.id.resendOtpBtn);
        assertFalse(resend.isEnabled());
        // Idling the looper 61 seconds advances its clock past the countdown; the resend button is
        // enabled only after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        before = ShadowAlertDialog.getLatestAlertDialog();
        resend.performClick();
        assertEquals("OTP sent again to 9988776655", message(nextAlert(before)));

        ((EditText) otp.findViewById(R.id.otpET)).setText(server.lastOtp());
        otp.findViewById(R.id.verifyOtpBtn).performClick();
        ViewBeneficaryListActivityEkoEasy_Pay list = next(register, ViewBeneficaryListActivityEkoEasy_Pay.class);
        assertEquals("Welcome - Ravi Kumar", text(list, R.id.mobilenumbertxt));
        // A newly registered sender has no beneficiaries, so the list is empty and the empty text
        // is shown.
        assertTrue(rows(list).isEmpty());
        assertEquals("No Beneficiary found ..!", text(list, R.id.txtEmptyView));
        assertEquals(View.VISIBLE, list.findViewById(R.id.txtEmptyView).getVisibility());
    }

    @Test
    public void addBeneficiaryWithBankAndValidatedName() {
        ViewBeneficaryListActivityEkoEasy_Pay list = openList();
        // rows is called only to wait until the first load has finished before the menu is used.
        rows(list);
        list.onOptionsItemSelected(((Toolbar) list.findViewById(R.id.tool_bar_about)).getMenu().findItem(R.id.action_add_ben));
        MoneyAddBeneficiaryEkoEasy_Pay add = next(list, MoneyAddBeneficiaryEkoEasy_Pay.class);

        AutoCompleteTextView bank = add.findViewById(R.id.spinnerMasterBankList);
        waitUntil(() -> bank.getAdapter() != null);
        List<String> banks = new ArrayList<>();
        for (int i = 0; i < bank.getAdapter().getCount(); i++) banks.add(bank.getAdapter().getItem(i).toString());
        List<String> sorted = new ArrayList<>(banks);
        Collections.sort(sorted);
        assertEquals(6, banks.size());
        // The bank list has six banks and arrives already sorted by name.
        assertEquals(sorted, banks);
        int axis = banks.indexOf("AXIS BANK");
        bank.setText(banks.get(axis));
        // Calling the item-click listener with AXIS BANK's position stands in for a dropdown tap;
        // it fills that bank's IFSC code.
        bank.getOnItemClickListener().onItemClick(null, null, axis, axis);
        assertEquals("UTIB0000004", text(add, R.id.edIfscCode));

        // An unknown account shows the server's remark; a known one fills the holder's name.
        ((EditText) add.findViewById(R.id.edBankAccountNumber)).setText("111122223333");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        add.findViewById(R.id.txtValidate).performClick();
        assertEquals("No account 111122223333 at IFSC UTIB0000004", message(nextAlert(before)));
        ((EditText) add.findViewById(R.id.edBankAccountNumber)).setText("917010012345678");
        add.findViewById(R.id.txtValidate).performClick();
        // The holder's name is filled asynchronously, so the test waits for the exact name.
        waitUntil(() -> text(add, R.id.edBeneficiaryName).equals("Priya Nair"));

        add.findViewById(R.id.btnAddBeneficary).performClick();
        ViewBeneficaryListActivityEkoEasy_Pay again = next(add, ViewBeneficaryListActivityEkoEasy_Pay.class);
        // Adding returns to a freshly loaded list that includes the new row.
        assertTrue(rows(again).contains("Priya Nair|917010012345678|AXIS BANK"));
    }

    @Test
    public void deleteAsksThenRemovesTheBeneficiaryAndTheLastLeavesNone() {
        ViewBeneficaryListActivityEkoEasy_Pay list = openList();
        rows(list);
        deleteFirst(list, DialogInterface.BUTTON_POSITIVE);
        // Two loads: the first one, plus the reload after the delete.
        waitUntil(() -> loads() == 2);
        assertEquals(Collections.singletonList("Mohan Das|000401234567|ICICI BANK"), rows(list));

        // Deleting the last one reloads to the empty text, not to the deleted row.
        deleteFirst(list, DialogInterface.BUTTON_POSITIVE);
        // The third load follows the delete of the last beneficiary.
        waitUntil(() -> loads() == 3);
        assertEquals(Collections.emptyList(), rows(list));
        assertEquals(View.VISIBLE, list.findViewById(R.id.txtEmptyView).getVisibility());
        assertEquals("No Beneficiary found ..!", text(list, R.id.txtEmptyView));
    }

    /** How many times the beneficiary list was asked for. */
    int loads() {
        // frequency counts repeated paths, so each reload of the list counts once.
        return Collections.frequency(server.received(), "MoneyEzService/GetAllRecipients");
    }

    /** Taps the first row's delete and answers the Yes/No question with button. */
    static void deleteFirst(ViewBeneficaryListActivityEkoEasy_Pay list, int button) {
        ListView lv = list.findViewById(R.id.listView);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.txtDelete).performClick();
        // The question is a support-library AlertDialog, which is why it is fetched through
        // ShadowDialog rather than ShadowAlertDialog.
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete This ?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(button).performClick();
    }

    boolean sentMoneyCall() {
        // Any recorded path under MoneyEzService/ counts, whichever money call it was.
        for (String p : server.received()) if (p.startsWith("MoneyEzService/")) return true;
        return false;
    }

    @Test
    public void findAndRegisterRefusals() {
        // An empty number shows its error and sends nothing.
        Dashboard home = search(RETAILER, RETAILER_PASSWORD, "  ");
        // Despite its name, tab holds the number field itself.
        View tab = home.findViewById(R.id.otpET);
        assertEquals("Enter Mobile Number", ((EditText) tab).getError().toString());

        // A login without the Money service is refused before any call.
        Dashboard other = search("9800000002", "shop@123", SENDER);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sorry this service is not authorised to you", message(ShadowAlertDialog.getLatestAlertDialog()));
        assertNull(shadowOf(other).getNextStartedActivity());

        // Registration: number, then name, each empty shows its error.
        MoneyRegisterEkoEasy_Pay register = Robolectric.buildActivity(MoneyRegisterEkoEasy_Pay.class,
                new Intent(home, MoneyRegisterEkoEasy_Pay.class)).setup().get();
        EditText number = register.findViewById(R.id.editNumber), name = register.findViewById(R.id.editFirstName);
        name.setText("Ravi Kumar");
        register.findViewById(R.id.btnRegister).performClick();
        // The number is checked before the name, so the name's value does not matter here.
        assertEquals("Enter Number", number.getError().toString());
        number.setText("9988776655");
        name.setText("");
        register.findViewById(R.id.btnRegister).performClick();
        assertEquals("Enter First Name", name.getError().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // This single check covers all three refusals in the test, since it scans every recorded
        // path.
        assertFalse(sentMoneyCall());
    }

    @Test
    public void beneficiaryRefusalsAndBackArrow() {
        ViewBeneficaryListActivityEkoEasy_Pay list = openList();
        rows(list);
        // The count recorded before No is tapped; answering No must add no request.
        int sent = server.received().size();
        deleteFirst(list, DialogInterface.BUTTON_NEGATIVE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent, server.received().size());

        list.onOptionsItemSelected(((Toolbar) list.findViewById(R.id.tool_bar_about)).getMenu().findItem(R.id.action_add_ben));
        MoneyAddBeneficiaryEkoEasy_Pay add = next(list, MoneyAddBeneficiaryEkoEasy_Pay.class);
        // The add screen prefills the beneficiary's mobile with the sender's number.
        assertEquals(SENDER, text(add, R.id.edBenMobile));
        int[] fields = {R.id.edBeneficiaryName, R.id.edBenMobile, R.id.edBankAccountNumber, R.id.edIfscCode};
        String[] errors = {"Enter Beneficary Name", "Enter Mobile", "Enter Acount Number", "Enter IFSC Code"};
        String[] values = {"Priya Nair", "9876543210", "917010012345678", "UTIB0000004"};
        for (int empty = 0; empty < fields.length; empty++) {
            for (int i = 0; i < fields.length; i++)
                ((EditText) add.findViewById(fields[i])).setText(i == empty ? "" : values[i]);
            add.findViewById(R.id.btnAddBeneficary).performClick();
            assertEquals(errors[empty], ((EditText) add.findViewById(fields[empty])).getError().toString());
        }
        shadowOf(Looper.getMainLooper()).idle();
        // None of the four refused clicks sent the add request.
        assertFalse(server.received().contains("MoneyEzService/GetAddRecipientDetails"));

        // The back arrow returns to the list.
        Toolbar bar = add.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        next(add, ViewBeneficaryListActivityEkoEasy_Pay.class);
        assertTrue(add.isFinishing());
    }

    /** Waits for a "No reply from the server" alert newer than before. */
    static AlertDialog noReply(AlertDialog before) {
        // Comparing by reference with before skips an older alert carrying the same text; a null
        // before accepts the first such alert.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && "No reply from the server".equals(message(ShadowAlertDialog.getLatestAlertDialog())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void searchShowsAnHttpErrorAndOpensNothing() {
        Dashboard home = loginAndOpenHome(RETAILER, RETAILER_PASSWORD);
        serverAnswersError();
        find(home, SENDER);
        // With errors on, the search itself fails and shows the alert.
        AlertDialog shown = noReply(null);

        // The sender is found, and then the balance check gets the error.
        serverAnswers();
        find(home, SENDER);
        serverAnswersError();
        // Errors are switched on again after the click, and the second alert must be newer than
        // the first one.
        noReply(shown);
        // Neither failure starts an activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void registerShowsHttpErrorsAndClosesTheSpinner() {
        Dashboard home = loginAndOpenHome(RETAILER, RETAILER_PASSWORD);
        MoneyRegisterEkoEasy_Pay register = Robolectric.buildActivity(MoneyRegisterEkoEasy_Pay.class,
                new Intent(home, MoneyRegisterEkoEasy_Pay.class).putExtra("mobileNumber", "9988776655")).setup().get();
        ((EditText) register.findViewById(R.id.editFirstName)).setText("Ravi Kumar");
        serverAnswersError();
        register.findViewById(R.id.btnRegister).performClick();
        AlertDialog shown = noReply(null);

        serverAnswers();
        register.findViewById(R.id.btnRegister).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.otpET) != null);
        Dialog otp = ShadowDialog.getLatestDialog();
        serverAnswersError();
        ((EditText) otp.findViewById(R.id.otpET)).setText("123456");
        otp.findViewById(R.id.verifyOtpBtn).performClick();
        shown = noReply(shown);
        for (Dialog d : ShadowDialog.getShownDialogs())
            assertFalse(d instanceof ProgressDialog && d.isShowing());

        // Passing the countdown enables resend, so its request can also meet the error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        otp.findViewById(R.id.resendOtpBtn).performClick();
        noReply(shown);
    }

    @Test
    public void beneficiaryScreensShowHttpErrors() {
        ViewBeneficaryListActivityEkoEasy_Pay list = openList();
        rows(list);
        serverAnswersError();
        // The history menu action meets the error first, then the delete below.
        list.onOptionsItemSelected(((Toolbar) list.findViewById(R.id.tool_bar_about)).getMenu().findItem(R.id.action_history));
        AlertDialog shown = noReply(null);
        deleteFirst(list, DialogInterface.BUTTON_POSITIVE);
        shown = noReply(shown);

        // The delete goes through and the reload after it gets the error: the deleted row is not
        // left shown. Yes is handled through the looper: run it alone, so the delete goes out first.
        serverAnswers();
        deleteFirst(list, DialogInterface.BUTTON_POSITIVE);
        while (!(ShadowDialog.getLatestDialog() instanceof ProgressDialog)) shadowOf(Looper.getMainLooper()).runOneTask();
        serverAnswersError();
        shown = noReply(shown);
        // After the failed reload the list is hidden, so the deleted row is not left on screen.
        assertEquals(View.GONE, list.findViewById(R.id.listView).getVisibility());

        // Add: the bank list, the account check and the add each get the error.
        list.onOptionsItemSelected(((Toolbar) list.findViewById(R.id.tool_bar_about)).getMenu().findItem(R.id.action_add_ben));
        MoneyAddBeneficiaryEkoEasy_Pay add = next(list, MoneyAddBeneficiaryEkoEasy_Pay.class);
        // Opening the add screen loads the bank list, which meets the error.
        shown = noReply(shown);
        ((EditText) add.findViewById(R.id.edBankAccountNumber)).setText("917010012345678");
        ((EditText) add.findViewById(R.id.edIfscCode)).setText("UTIB0000004");
        add.findViewById(R.id.txtValidate).performClick();
        shown = noReply(shown);
        ((EditText) add.findViewById(R.id.edBeneficiaryName)).setText("Priya Nair");
        add.findViewById(R.id.btnAddBeneficary).performClick();
        noReply(shown);
        // A failed add keeps the add screen open.
        assertFalse(add.isFinishing());
    }
}

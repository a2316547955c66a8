/*
 * Robolectric tests that drive the home's electricity operators through the bill dialog. Each test
 * logs in, taps an operator, and checks which extra input fields that operator shows. It then
 * fills them, taps Validate and waits for the fetched amount and due date. Refused inputs are
 * checked by their field errors and by sent(), which counts only the validate requests the test
 * server recorded.
 */
package com.belnodex.buysmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.belnodex.buysmart.activities.Dashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class ElectricityBillTest extends WithServer {

    /**
     * sent() counts only recorded paths equal to this one, so the calls made during login do not
     * disturb the counts.
     */
    private static final String VALIDATE = "RGUSER/GetUtilityBillPayValidate";

    @Test
    public void aRelianceConsumerSeesTheBillsAmountAndDueDate() {
        Dashboard home = loginAndOpenHome(RETAILER, RETAILER_PASSWORD);
        DialogFragment dialog = tapOperator(home, "Electricity", "RELIANCE ENERGY");
        View v = dialog.getView();
        assertEquals("RELIANCE ENERGY", text(v, R.id.mobile_operator));
        assertShown(v, R.id.editTextCycle);
        assertHidden(v, R.id.editTextBillingUnit, R.id.editTextCity, R.id.eddueDate);

        type(v, R.id.edSubscriberId, "100200300");
        type(v, R.id.editTextCycle, "07");
        v.findViewById(R.id.txtValidate).performClick();
        // The bill reply arrives asynchronously, so the test waits for a non-empty amount before
        // asserting on the dialog's fields.
        waitUntil(() -> !text(v, R.id.edAmount).isEmpty());

        assertEquals("1240.00", text(v, R.id.edAmount));
        // The expected due date is relative to the run day, for example today plus 12 days, and is
        // written in yyyy-MM-dd form because LocalDate.toString uses ISO format.
        assertEquals(LocalDate.now().plusDays(12).toString(), text(v, R.id.eddueDate));
        assertShown(v, R.id.edAmount, R.id.eddueDate);
        // After a successful fetch the dialog stays showing; getDialog is checked for null first
        // so a dismissed fragment fails the assertion instead of throwing.
        assertTrue(dialog.getDialog() != null && dialog.getDialog().isShowing());
    }

    @Test
    public void msedcNeedsBillingUnitAndCycleBeforeItAsks() {
        Dashboard home = loginAndOpenHome(RETAILER, RETAILER_PASSWORD);
        View v = tapOperator(home, "Electricity", "MSEDC LIMITED").getView();
        assertShown(v, R.id.editTextBillingUnit, R.id.editTextCycle);
        assertHidden(v, R.id.editTextCity, R.id.eddueDate);
        type(v, R.id.edSubscriberId, "170010012345");

        v.findViewById(R.id.txtValidate).performClick();
        // The billing unit is checked before the cycle: with both empty, only the billing unit
        // error shows on this click.
        assertEquals("Enter Bil Unit", error(v, R.id.editTextBillingUnit));

        type(v, R.id.editTextBillingUnit, "4637");
        v.findViewById(R.id.txtValidate).performClick();
        assertNull(error(v, R.id.editTextBillingUnit));
        assertEquals("Enter Cycle", error(v, R.id.editTextCycle));
        // Idling the main looper runs any work the clicks posted, so a request queued by a refused
        // click would already be recorded when sent() is checked for zero.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, sent());

        type(v, R.id.editTextCycle, "05");
        v.findViewById(R.id.txtValidate).performClick();
        waitUntil(() -> !text(v, R.id.edAmount).isEmpty());
        assertNull(error(v, R.id.editTextCycle));
        assertEquals("865.50", text(v, R.id.edAmount));
        assertEquals(LocalDate.now().plusDays(9).toString(), text(v, R.id.eddueDate));
        // Exactly one validate call went out: the two refused clicks sent nothing, and the third
        // sent one.
        assertEquals(1, sent());
    }

    @Test
    public void torrentNeedsTheCityAndOtherOperatorsOnlyTheConsumer() {
        Dashboard home = loginAndOpenHome(RETAILER, RETAILER_PASSWORD);
        DialogFragment torrent = tapOperator(home, "Electricity", "TORRENT POWER");
        View t = torrent.getView();
        assertShown(t, R.id.editTextCity);
        assertHidden(t, R.id.editTextCycle, R.id.editTextBillingUnit, R.id.eddueDate);
        type(t, R.id.edSubscriberId, "3000456789");
        t.findViewById(R.id.txtValidate).performClick();
        // The city field carries the "Enter Cycle" text as its error, and the test pins that exact
        // text.
        assertEquals("Enter Cycle", error(t, R.id.editTextCity));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, sent());
        type(t, R.id.editTextCity, "Ahmedabad");
        t.findViewById(R.id.txtValidate).performClick();
        waitUntil(() -> !text(t, R.id.edAmount).isEmpty());
        assertEquals("2310.00", text(t, R.id.edAmount));
        assertEquals(LocalDate.now().plusDays(20).toString(), text(t, R.id.eddueDate));
        torrent.dismiss();

        View b = tapOperator(home, "Electricity", "BEST UNDERTAKING").getView();
        // BEST UNDERTAKING shows none of the extra fields, so the consumer ID alone is enough to
        // fetch the bill.
        assertHidden(b, R.id.editTextCycle, R.id.editTextCity, R.id.editTextBillingUnit, R.id.eddueDate);
        type(b, R.id.edSubscriberId, "555123456");
        b.findViewById(R.id.txtValidate).performClick();
        waitUntil(() -> !text(b, R.id.edAmount).isEmpty());
        assertEquals("640.00", text(b, R.id.edAmount));
        assertEquals(LocalDate.now().plusDays(5).toString(), text(b, R.id.eddueDate));
    }

    @Test
    public void aMissingOrUnknownConsumerGetsNoBill() {
        Dashboard home = loginAndOpenHome(RETAILER, RETAILER_PASSWORD);
        View v = tapOperator(home, "Electricity", "RELIANCE ENERGY").getView();
        type(v, R.id.editTextCycle, "07");
        v.findViewById(R.id.txtValidate).performClick();
        assertEquals("Enter ConsumerID", error(v, R.id.edSubscriberId));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, sent());

        // Resetting the toasts makes getLatestToast null until the failed lookup shows its
        // message, which is what the wait below watches for.
        ShadowToast.reset();
        type(v, R.id.edSubscriberId, "999999");
        v.findViewById(R.id.txtValidate).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertNull(error(v, R.id.edSubscriberId));
        assertEquals("No bill found for consumer 999999 of RELIANCE ENERGY", ShadowToast.getTextOfLatestToast());
        // An unknown consumer leaves the amount empty and the due date hidden, unlike the
        // successful lookups above.
        assertEquals("", text(v, R.id.edAmount));
        assertHidden(v, R.id.eddueDate);
    }

    /**
     * Counts every recorded request to the validate path, including repeats, across the whole
     * test.
     */
    private long sent() {
        return server.received().stream().filter(VALIDATE::equals).count();
    }

    private static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    /**
     * Returns null when the field has no error set, so assertNull shows that an earlier error was
     * cleared by the later click.
     */
    private static String error(View root, int id) {
        CharSequence e = ((EditText) root.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /**
     * The field's resource entry name is the assertion message, so a failure names the field
     * instead of only showing two visibility numbers.
     */
    private static void assertShown(View root, int... ids) {
        for (int id : ids) assertEquals(root.getResources().getResourceEntryName(id), View.VISIBLE, root.findViewById(id).getVisibility());
    }

    private static void assertHidden(View root, int... ids) {
        // Hidden means GONE, not INVISIBLE: a field that takes no space but has visibility
        // INVISIBLE fails this check.
        for (int id : ids) assertEquals(root.getResources().getResourceEntryName(id), View.GONE, root.findViewById(id).getVisibility());
    }
}

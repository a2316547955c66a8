package com.belnodex.buysmart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.belnodex.buysmart.moneytransfer_ez.master_ifsc.MasterIFSCData;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Small helpers shared by the screens: keypad, message dialogs, toasts, input length and the
 * bank list order.
 */
public class ApplicationConstant {

    public static void hideKeypad(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the message with an OK button; nothing is shown once the activity is finishing, since
     * its window can no longer take a dialog.
     */
    public static void DisplayMessageDialog(Activity activity, String title, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DisplayMessageForDialog(activity, title, message);
    }

    public static void DisplayMessageForDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    public static void displayToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void setEditTextMaxLength(EditText editText, int length) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * Sorts the list in place by bank name, ignoring case; callers keep using the same list.
     */
    public static void filterDataAlphabeticaly(List<MasterIFSCData> masterIFSCDataList) {
        if (masterIFSCDataList == null) {
            return;
        }
        Collections.sort(masterIFSCDataList, new Comparator<MasterIFSCData>() {
            @Override
            public int compare(MasterIFSCData first, MasterIFSCData second) {
                String firstName = first.getBankName() == null ? "" : first.getBankName();
                String secondName = second.getBankName() == null ? "" : second.getBankName();
                return firstName.compareToIgnoreCase(secondName);
            }
        });
    }
}

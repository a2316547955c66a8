package com.belnodex.buysmart.helper;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The "Please wait..." spinner shown while a request runs; it cannot be cancelled, so each caller
 * dismisses it when its reply or failure arrives.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        setMessage("Please wait...");
        setCancelable(false);
    }

    public static ProgressDialog create(Context context) {
        return new CustomProgressDialog(context, 0);
    }
}

/*
 * Registers a money-transfer customer from a mobile number and a single name, then verifies that
 * customer with an OTP dialog. bindViews sets up the form: it hides the last-name, date-of-birth,
 * pin-code and OTP fields, applies colours from default shared preferences, and reads the mobile
 * number and two limit strings from the launching intent. onClick checks the two visible fields
 * before calling registerUser. registerUser stores the name parsed from the reply and a reference
 * id in fields, and the resend and verify calls in DisplayOTPDialog send that reference back. A
 * verified customer's name and number are saved to preferences, and the beneficiary list activity
 * opens with the limits passed through.
 */
package com.belnodex.buysmart.moneytransfer_ez;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnodex.buysmart.ApplicationConstant;
import com.belnodex.buysmart.R;
import com.belnodex.buysmart.activities.Dashboard;
import com.belnodex.buysmart.helper.ApiServiceGenerator;
import com.belnodex.buysmart.helper.CustomProgressDialog;
import com.belnodex.buysmart.helper.PrefUtils;
import com.belnodex.buysmart.helper.ServiceCallApi;
import com.belnodex.buysmart.moneytransfer_ez.add_cutomer.MoneyEzAddCustomer;
import com.belnodex.buysmart.moneytransfer_ez.verify_customer.MoneyEzVerifyCustomer;

import java.util.Timer;

import retrofit2.Call;
import retrofit2.Response;

public class MoneyRegisterEkoEasy_Pay extends AppCompatActivity implements View.OnClickListener {
    private EditText mEditNumber, mEditFirstName, mEditLastName, mEditDob, mEdPinCode, mEditOTP;
    private Button mBtnRegister;
    ServiceCallApi serviceCallApi;
    PrefUtils prefs;
    Context mContext;
    private Button mVerifyOtpBtn, mResendOtpBtn;
    private EditText mOtpET;
    private ScrollView mTopLayout;
    Intent getIntent;
    /**
     * Reference taken from the registration reply's error-code field and sent back by both the
     * resend and the verify calls. It starts empty, so the OTP dialog is only meaningful after a
     * successful registerUser has set it.
     */
    String VerifyRefId = "";
    private TextView mOtpVerificationTV;
    int sec = 0;
    int timerCounter = 61;
    /**
     * Customer name taken from the fourth '~' field of the registration data. If the data has
     * fewer fields, this keeps its previous value, empty at first, and that value is still what
     * gets saved after verification.
     */
    String namefetch = "";
    /**
     * Limit strings from the launching intent, passed on unchanged to the beneficiary list
     * activity after verification. Each is null if the intent did not carry it.
     */
    String kyc, non_kyc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_register_eko_pay);
        bindViews();
    }

    /**
     * mContext is assigned first because every colour lookup and the toolbar listener below read
     * it.
     */
    private void bindViews() {
        mContext = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setNavigationIcon(R.mipmap.ic_navigation_arrow_back);
        toolbar.setTitle(R.string.register);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow opens Dashboard with the string extra "position" = "2" and
                    // finishes this screen, instead of just popping back to whatever launched it.
                    Intent intent = new Intent(mContext, Dashboard.class);
                    intent.putExtra("position", "2");
                    startActivity(intent);
                    finish();
                }
            });
        }
        mTopLayout = (ScrollView) findViewById(R.id.topLayout);
        mEditNumber = (EditText) findViewById(R.id.editNumber);
        mEditFirstName = (EditText) findViewById(R.id.editFirstName);
        mEditLastName = (EditText) findViewById(R.id.editLastName);
        mEditDob = (EditText) findViewById(R.id.editDob);
        mEdPinCode = (EditText) findViewById(R.id.edPinCode);
        mEditOTP = (EditText) findViewById(R.id.editOTP);
        mBtnRegister = (Button) findViewById(R.id.btnRegister);
        mBtnRegister.setOnClickListener(this);
        getIntent = getIntent();
        // Only the number and name fields stay visible. The first-name field is reused as a single
        // full-name field through its hint.
        mEditLastName.setVisibility(View.GONE);
        mEditDob.setVisibility(View.GONE);
        mEdPinCode.setVisibility(View.GONE);
        mEditFirstName.setHint("Name");
        mEditOTP.setVisibility(View.GONE);
        mTopLayout = (ScrollView) findViewById(R.id.topLayout);
        SharedPreferences prfs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // With "theme_switch" true the form gets an accent background with white text and hints,
        // otherwise a white background with black ones. The hidden fields are coloured too, so
        // showing them again keeps the theme.
        boolean theme = prfs.getBoolean("theme_switch", false);
        if (theme) {
            mTopLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            mEditNumber.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mEditNumber.setHintTextColor(ContextCompat.getColor(mContext, R.color.white));

            mEditFirstName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mEditFirstName.setHintTextColor(ContextCompat.getColor(mContext, R.color.white));

            mEditLastName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mEditLastName.setHintTextColor(ContextCompat.getColor(mContext, R.color.white));

            mEditDob.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mEditDob.setHintTextColor(ContextCompat.getColor(mContext, R.color.white));

            mEdPinCode.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mEdPinCode.setHintTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            mTopLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

            mEditNumber.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            mEditNumber.setHintTextColor(ContextCompat.getColor(mContext, R.color.black));

            mEditFirstName.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            mEditFirstName.setHintTextColor(ContextCompat.getColor(mContext, R.color.black));

            mEditLastName.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            mEditLastName.setHintTextColor(ContextCompat.getColor(mContext, R.color.black));

            mEditDob.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            mEditDob.setHintTextColor(ContextCompat.getColor(mContext, R.color.black));

            mEdPinCode.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            mEdPinCode.setHintTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.white));
        // A stored "mythemeColor" int colours the register button, toolbar and status bar,
        // otherwise colorPrimary is used. The system-bar flag must be added and translucent status
        // cleared, or setStatusBarColor has no visible effect on Lollipop and later.
        if (prfs.contains("mythemeColor")) {
            int color = prfs.getInt("mythemeColor", 0);
            mBtnRegister.setBackgroundColor(color);
            toolbar.setBackgroundColor(color);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(color);
            }
        } else {
            mBtnRegister.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            toolbar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            }
        }
        // Prefills the number from the "mobileNumber" extra. A missing extra gives null, which
        // leaves the field empty.
        mEditNumber.setText(getIntent().getStringExtra("mobileNumber"));
        kyc = getIntent().getStringExtra("kyclimit");
        non_kyc = getIntent().getStringExtra("nonkyclimit");
    }

    @Override
    public void onClick(View v) {
        // The number is checked before the name, so only one error shows per tap. Because of trim,
        // whitespace-only input counts as empty.
        switch (v.getId()) {
            case R.id.btnRegister:
                if (TextUtils.isEmpty(mEditNumber.getText().toString().trim())) {
                    mEditNumber.setError("Enter Number");
                } else if (TextUtils.isEmpty(mEditFirstName.getText().toString().trim())) {
                    mEditFirstName.setError("Enter First Name");
                } else {
                    mEditFirstName.setError(null);
                    registerUser(mEditFirstName.getText().toString().trim(), mEditNumber.getText().toString().trim());

                }
                break;
        }

    }

    /**
     * Shows a progress dialog and posts the name and number with the "userid" and "password"
     * values read from preferences. Retrofit delivers the callbacks on the main thread, so they
     * can touch views directly. Every path in both callbacks dismisses the progress dialog before
     * showing a message.
     */
    private void registerUser(String firstName, String MobileNumber) {
        final ProgressDialog pDialog = CustomProgressDialog.create(MoneyRegisterEkoEasy_Pay.this);
        pDialog.show();
        {
            this.serviceCallApi = ApiServiceGenerator.createService(ServiceCallApi.class);
            serviceCallApi.addNewCustomer_Easy_Pay(prefs.getFromPrefs(mContext, "userid", ""), prefs.getFromPrefs(mContext, "password", ""), firstName, MobileNumber).enqueue(new retrofit2.Callback<MoneyEzAddCustomer>() {
                @Override
                public void onResponse(Call<MoneyEzAddCustomer> call, Response<MoneyEzAddCustomer> response) {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    // The body is null when the HTTP response is not successful.
                    MoneyEzAddCustomer addCustomer = response.body();
                    if (addCustomer == null) {
                        ApplicationConstant.DisplayMessageDialog(MoneyRegisterEkoEasy_Pay.this, "Failure", "No reply from the server");
                        return;
                    }
                    // The status is compared case-insensitively. Only "Success" leads to the OTP
                    // dialog; any other status shows the remarks and leaves the form as it is.
                    if (addCustomer.getStatus().equalsIgnoreCase("Success")) {
                        // This message dialog is shown first, and the OTP dialog opened below
                        // appears on top of it.
                        ApplicationConstant.DisplayMessageDialog(MoneyRegisterEkoEasy_Pay.this, addCustomer.getStatus(), addCustomer.getRemarks());
                        // Data is '~'-separated; the customer name is the fourth field
                        try {
                            // For data "a~b~c~NAME" the split gives four parts and namefetch
                            // becomes "NAME". For "a~b", reading lArr[2] throws, the exception is
                            // caught and namefetch is left unchanged.
                            String[] lArr = addCustomer.getData().split("~");
                            String agentId = lArr[0];
                            String id = lArr[1];
                            String customerIdKyc = lArr[2];
                            String name = lArr[3];
                            namefetch = name;

                        } catch (IndexOutOfBoundsException ex) {
                            ex.printStackTrace();
                        }
                        // The reference is stored even when the name could not be parsed, so OTP
                        // verification can still go ahead.
                        VerifyRefId = addCustomer.getErrorCode();
                        DisplayOTPDialog(MobileNumber);
                    } else {
                        ApplicationConstant.DisplayMessageDialog(MoneyRegisterEkoEasy_Pay.this, addCustomer.getStatus(), addCustomer.getRemarks());
                    }
                }

                @Override
                public void onFailure(Call<MoneyEzAddCustomer> call, Throwable t) {
                    // On a network failure the progress dialog is closed and the error is shown.
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    ApplicationConstant.DisplayMessageDialog(MoneyRegisterEkoEasy_Pay.this, "Failure", t.getMessage());
                }
            });
        }
    }

    /**
     * Builds a non-cancelable OTP dialog from dialog_confirm. Its resend button stays disabled and
     * grey until a 60-second countdown ends. Both the resend and the verify handlers capture
     * MobileNumber and read VerifyRefId at the moment they are tapped.
     */
    private void DisplayOTPDialog(final String MobileNumber) {
        View view = getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Confirm OTP").setCancelable(false).setView(view);
        mVerifyOtpBtn = (Button) view.findViewById(R.id.verifyOtpBtn);
        mOtpET = (EditText) view.findViewById(R.id.otpET);
        mResendOtpBtn = (Button) view.findViewById(R.id.resendOtpBtn);
        mOtpVerificationTV = (TextView) view.findViewById(R.id.otpVerificationTV);
        final android.app.AlertDialog alert = alertDialogBuilder.create();
        mResendOtpBtn.setClickable(false);
        mResendOtpBtn.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.darker_gray));
        mResendOtpBtn.setEnabled(false);
        final Timer timer = new Timer();
        // The timer's thread ends when the dialog closes.
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                timer.cancel();
            }
        });
        mResendOtpBtn.setClickable(false);
        mResendOtpBtn.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.darker_gray));
        mResendOtpBtn.setEnabled(false);
        // Counts down 60000 ms in 1000 ms steps. The label is not zero-padded, so 9500 ms left
        // shows "0:9".
        final CountDownTimer cTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                mOtpVerificationTV.setText("0:" + millisUntilFinished / 1000);
            }

            public void onFinish() {
                // When the countdown ends, the label resets to "1:00" and resend becomes enabled
                // with the primary colour.
                mOtpVerificationTV.setText("1:00");
                mResendOtpBtn.setClickable(true);
                mResendOtpBtn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                mResendOtpBtn.setEnabled(true);
            }
        };
        cTimer.start();


        mResendOtpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarting the timer disables resend again until the countdown finishes.
                cTimer.start();
                mResendOtpBtn.setClickable(false);
                mResendOtpBtn.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.darker_gray));
                mResendOtpBtn.setEnabled(false);
                ApplicationConstant.hideKeypad(MoneyRegisterEkoEasy_Pay.this);
                // Each resend tap creates its own progress dialog, and the callbacks close over
                // that instance.
                final ProgressDialog pDialog = CustomProgressDialog.create(MoneyRegisterEkoEasy_Pay.this);
                pDialog.show();
                serviceCallApi = ApiServiceGenerator.createService(ServiceCallApi.class);

                // Asks for a new OTP for the same number and reference. Success and failure
                // statuses both just show the reply's status and remarks in a dialog.
                serviceCallApi.resendOTP_Easy_Pay(prefs.getFromPrefs(mContext, "userid", ""), prefs.getFromPrefs(mContext, "password", ""), MobileNumber, VerifyRefId).enqueue(new retrofit2.Callback<MoneyEzVerifyCustomer>() {
                    @Override
                    public void onResponse(Call<MoneyEzVerifyCustomer> call, Response<MoneyEzVerifyCustomer> response) {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        MoneyEzVerifyCustomer remittanceBank = response.body();
                        if (remittanceBank == null) {
                            ApplicationConstant.DisplayMessageDialog(MoneyRegisterEkoEasy_Pay.this, "Failure", "No reply from the server");
                            return;
                        }
                        if (remittanceBank.getStatus().equalsIgnoreCase("Success")) {
                            ApplicationConstant.DisplayMessageDialog(MoneyRegisterEkoEasy_Pay.this, remittanceBank.getStatus(), remittanceBank.getRemarks());
                        } else {
                            ApplicationConstant.DisplayMessageDialog(MoneyRegisterEkoEasy_Pay.this, remittanceBank.getStatus(), remittanceBank.getRemarks());
                        }
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<MoneyEzVerifyCustomer> call, Throwable t) {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        ApplicationConstant.DisplayMessageDialog(MoneyRegisterEkoEasy_Pay.this, "Failure", t.getMessage());
                    }
                });
            }
        });

        mVerifyOtpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationConstant.hideKeypad(MoneyRegisterEkoEasy_Pay.this);
                // An empty or whitespace-only OTP shows a field error and sends no request.
                if (TextUtils.isEmpty(mOtpET.getText().toString().trim())) {
                    mOtpET.setError("Enter OTP");
                } else {
                    final ProgressDialog pDialog = CustomProgressDialog.create(MoneyRegisterEkoEasy_Pay.this);
                    pDialog.show();
                    {
                        serviceCallApi = ApiServiceGenerator.createService(ServiceCallApi.class);
                        // Sends the trimmed OTP together with the number and the reference from
                        // registration.
                        serviceCallApi.verifyCustomer_Easy_Pay(prefs.getFromPrefs(mContext, "userid", ""), prefs.getFromPrefs(mContext, "password", ""), MobileNumber, mOtpET.getText().toString().trim(), VerifyRefId).enqueue(new retrofit2.Callback<MoneyEzVerifyCustomer>() {
                            @Override
                            public void onResponse(Call<MoneyEzVerifyCustomer> call, Response<MoneyEzVerifyCustomer> response) {
                                // This callback keeps the progress dialog up while the messages
                                // are shown; it is dismissed only after the branch below, or
                                // before the failure when no body came.
                                MoneyEzVerifyCustomer remittanceBank = response.body();
                                if (remittanceBank == null) {
                                    pDialog.dismiss();
                                    ApplicationConstant.DisplayMessageDialog(MoneyRegisterEkoEasy_Pay.this, "Failure", "No reply from the server");
                                    return;
                                }
                                if (remittanceBank.getStatus().equalsIgnoreCase("Success")) {
                                    // A toast, since this activity finishes below and would take
                                    // a dialog with it.
                                    ApplicationConstant.displayToastMessage(mContext, remittanceBank.getRemarks());
                                    // Closing the OTP dialog also cancels the Timer through the
                                    // dismiss listener set above.
                                    alert.dismiss();
                                    // The name is saved under "registered_username" and the number
                                    // under both "ez_mobile_no" and "mobile_no" for later screens.
                                    prefs.saveToPrefs(mContext, "registered_username", namefetch);
                                    prefs.saveToPrefs(mContext, "ez_mobile_no", MobileNumber);
                                    Intent intent = new Intent(mContext, ViewBeneficaryListActivityEkoEasy_Pay.class);
                                    intent.putExtra("kyclimit", kyc);
                                    intent.putExtra("nonkyclimit", non_kyc);
                                    prefs.saveToPrefs(mContext, "mobile_no", MobileNumber);

                                    startActivity(intent);
                                    // Finishing means Back from the beneficiary list does not
                                    // return to this registration form.
                                    finish();
                                } else {
                                    // On a failed verification the OTP dialog stays open, so the
                                    // user can retry or resend.
                                    ApplicationConstant.DisplayMessageDialog(MoneyRegisterEkoEasy_Pay.this, remittanceBank.getStatus(), remittanceBank.getRemarks());
                                }
                                if (pDialog != null && pDialog.isShowing()) {
                                    pDialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(Call<MoneyEzVerifyCustomer> call, Throwable t) {
                                if (pDialog != null && pDialog.isShowing()) {
                                    pDialog.dismiss();
                                }
                                ApplicationConstant.DisplayMessageDialog(MoneyRegisterEkoEasy_Pay.this, "Failure", t.getMessage());
                            }
                        });
                    }
                }
            }
        });
        // The back key still closes the dialog even though it is non-cancelable. Returning true
        // consumes the key so the activity does not also handle it.
        alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    alert.dismiss();
                    return true;
                }
                return false;
            }
        });

        alert.show();
    }
}

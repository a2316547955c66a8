/*
 * Takes a mobile number, checks it with a money-transfer service over Retrofit, and opens one of
 * two activities depending on the reply. Search in onClick is gated by the boolean preference
 * "Money" and calls getUserDetails. A remarks value of "Sender Exists" leads to CheckCustomerBal,
 * which parses the balance and name out of its own reply, stores them in preferences and opens
 * ViewBeneficaryListActivityEkoEasy_Pay; any other remarks opens MoneyRegisterEkoEasy_Pay. Both
 * activities get the number and the avaBal field as extras, and the host activity is finished
 * right after each start. DisplayOTPDialog holds a separate OTP verify and resend flow in a dialog
 * that reuses the fragment's view fields, and every request sends the stored "userid" and
 * "password" preferences.
 */
package com.belnodex.buysmart.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnodex.buysmart.ApplicationConstant;
import com.belnodex.buysmart.R;
import com.belnodex.buysmart.helper.ApiServiceGenerator;
import com.belnodex.buysmart.helper.CustomProgressDialog;
import com.belnodex.buysmart.helper.PrefUtils;
import com.belnodex.buysmart.helper.ServiceCallApi;
import com.belnodex.buysmart.moneytransfer_ez.MoneyRegisterEkoEasy_Pay;
import com.belnodex.buysmart.moneytransfer_ez.ViewBeneficaryListActivityEkoEasy_Pay;
import com.belnodex.buysmart.moneytransfer_ez.check_balance.MoneyEzCheckCustomerBal;
import com.belnodex.buysmart.moneytransfer_ez.check_customer.MoneyEzCheckCustomervalid;
import com.belnodex.buysmart.moneytransfer_ez.login.Limit;
import com.belnodex.buysmart.moneytransfer_ez.verify_customer.MoneyEzVerifyCustomer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MonyTransferTab extends Fragment implements View.OnClickListener {

    /**
     * Set in BindView and used by every dialog, preference read and request, so it must be
     * assigned before any click is handled.
     */
    Context mContext;
    public List<Limit> LimitdataStaus = new ArrayList<>();
    /**
     * Filled by CheckCustomerBal from the balance text and sent as the "AvailableLimit" extra; on
     * the registration path it still holds whatever an earlier parse left, starting as "".
     */
    String avaBal = "";
    /**
     * Fourth "~" field of the balance reply's data, saved under "registered_username" by
     * CheckCustomerBal and again by the OTP verify success path.
     */
    String namefetch = "";
    int sec = 0;
    int timerCounter = 61;
    private TextView mOtpVerificationTV;
    private Button mVerifyOtpBtn;
    private Button mResendOtpBtn;
    /**
     * mOtpET first points at the fragment layout's input and is rebound to the dialog's input by
     * DisplayOTPDialog, after which every read of it, including in onClick, sees the dialog's
     * text.
     */
    private EditText mOtpET, mOtpETDialog;
    ServiceCallApi serviceCallApi;
    PrefUtils prefs;
    private RelativeLayout mTopLayout;
    private List<Limit> Limitdata = new ArrayList<>();
    /**
     * Sent with both the resend and the verify OTP requests.
     */
    private String VerifyRefId = "";


@Nullable
@Override
public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View mView = inflater.inflate(R.layout.money_tansfer_main, container, false);

    // Must run before the view is returned, since onClick relies on the fields it fills.
    BindView(mView);

    return mView;
}

    private void BindView(View view) {

        // getContext is non-null while the fragment is attached, which holds during onCreateView.
        mContext = getContext();

        mVerifyOtpBtn = (Button) view.findViewById(R.id.verifyOtpBtn);
        mOtpET = (EditText) view.findViewById(R.id.otpET);
        mResendOtpBtn = (Button) view.findViewById(R.id.resendOtpBtn);


        // The layout's verify button and OTP input are reused here as a Search button and a
        // mobile-number field, with the resend button hidden.
        mVerifyOtpBtn.setText("Search ");
        mResendOtpBtn.setVisibility(View.GONE);

        mVerifyOtpBtn.setOnClickListener(this);

        mOtpET.setHint("Mobile Number");
        mVerifyOtpBtn.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.verifyOtpBtn) {
            // Input is trimmed first, so a number of only spaces counts as empty and sends no
            // request.
            if (TextUtils.isEmpty(mOtpET.getText().toString().trim())) {
                mOtpET.setError("Enter Mobile Number");
            } else {
                mOtpET.setError(null);
                // The "Money" preference must be true; otherwise a failure dialog is shown and no
                // request is made.
                if (prefs.getBoolean("Money", mContext)) {
                    getUserDetails(mOtpET.getText().toString().trim());
                } else {
                    ApplicationConstant.DisplayMessageDialog(getActivity(), "Failure", "Sorry this service is not authorised to you");
                }

            }

        }

    }


    private void getUserDetails(String mobileNumber) {
        final ProgressDialog progressDialog = new CustomProgressDialog(mContext, 1);
        progressDialog.show();

        // A new service object is built for each lookup and kept in the serviceCallApi field,
        // replacing the previous one.
        serviceCallApi = ApiServiceGenerator.createService(ServiceCallApi.class);


        Call<MoneyEzCheckCustomervalid> call1 = serviceCallApi.getLoginDetails_EasyPay(prefs.getFromPrefs(mContext, "userid", ""), prefs.getFromPrefs(mContext, "password", ""), mobileNumber);
        call1.enqueue(new Callback<MoneyEzCheckCustomervalid>() {
            @Override
            public void onResponse(Call<MoneyEzCheckCustomervalid> call, Response<MoneyEzCheckCustomervalid> response) {

                // body() is null on a non-2xx response: that shows a failure and goes nowhere.
                MoneyEzCheckCustomervalid mRegCusotmerDe = response.body();

                // The spinner is closed before the null check so it never stays up on an empty
                // reply.
                progressDialog.dismiss();
                if (mRegCusotmerDe == null) {
                    ApplicationConstant.DisplayMessageDialog(getActivity(), "Failure", "No reply from the server");
                    return;
                }

                // Case-insensitive exact match: "sender exists" matches, but "Sender Exists." or
                // extra spaces fall to the registration path.
                if (mRegCusotmerDe.getRemarks().equalsIgnoreCase("Sender Exists")) {


                    CheckCustomerBal(mobileNumber);

                } else {


                    // Registration path: the fixed limit strings are passed unchanged and avaBal
                    // is sent as it stands, since no balance has been parsed from this reply.
                    Intent mTransfer = new Intent(mContext, MoneyRegisterEkoEasy_Pay.class);
                    mTransfer.putExtra("mobileNumber", mobileNumber);
                    mTransfer.putExtra("kyclimit", "2,00000 - Comming Soon");
                    mTransfer.putExtra("AvailableLimit", avaBal);
                    mTransfer.putExtra("nonkyclimit", "25000");
                    startActivity(mTransfer);
                    // finish() closes the host activity after the new one is started, so Back from
                    // the new screen does not return here.
                    getActivity().finish();

                }


            }

            // Network failures close the spinner and show the error; the user can press Search
            // again.
            @Override
            public void onFailure(Call<MoneyEzCheckCustomervalid> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ApplicationConstant.DisplayMessageDialog(getActivity(), "Failure", t.getMessage());
            }
        });


    }


    private void CheckCustomerBal(final String mobileNumber) {
        final ProgressDialog progressDialog = new CustomProgressDialog(mContext, 1);
        progressDialog.show();

        serviceCallApi = ApiServiceGenerator.createService(ServiceCallApi.class);


        // A second request for the same number; its remarks carries the balance and its data
        // carries "~" separated customer fields.
        Call<MoneyEzCheckCustomerBal> call1 = serviceCallApi.getLogin_CheckBalanace_EasyPay(prefs.getFromPrefs(mContext, "userid", ""), prefs.getFromPrefs(mContext, "password", ""), mobileNumber);
        call1.enqueue(new Callback<MoneyEzCheckCustomerBal>() {
            @Override
            public void onResponse(Call<MoneyEzCheckCustomerBal> call, Response<MoneyEzCheckCustomerBal> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                MoneyEzCheckCustomerBal mRegCusotmerDe = response.body();
                if (mRegCusotmerDe == null) {
                    ApplicationConstant.DisplayMessageDialog(getActivity(), "Failure", "No reply from the server");
                    return;
                }

                // A missing ':' or '~' field, or a null remarks or data string, ends the parsing
                // early and leaves the values that it had not reached yet unchanged.
                try {
                    String statusM = mRegCusotmerDe.getRemarks();
                    System.out.println(statusM);
                    // Example: remarks "Remaining wallet balance :1500" splits into "Remaining
                    // wallet balance " and "1500"; without a ':' the read of index 1 throws and
                    // nothing below it in the try runs.
                    String[] splitArr = statusM.split(":");
                    String not = splitArr[0];
                    String wallet = splitArr[1];


                    // Removes the exact prefix, so the example leaves "1500", which becomes avaBal
                    // and the "AvailableLimit" preference; any other wording keeps the whole
                    // remarks string.
                    statusM = statusM.replace("Remaining wallet balance :", "");
                    avaBal = statusM;
                    prefs.saveToPrefs(mContext, "AvailableLimit", avaBal);

                    // Example: data "a~b~c~Name~e" gives namefetch "Name"; fewer than four fields
                    // throws here after the balance has already been saved.
                    String[] arrayStatus = mRegCusotmerDe.getData().split("~");
                    namefetch = arrayStatus[3];
                    prefs.saveToPrefs(mContext, "registered_username", namefetch);

                } catch (IndexOutOfBoundsException | NullPointerException e) {
                    e.printStackTrace();
                }


                // Runs whether or not the parsing above succeeded, so navigation always follows a
                // non-null reply.
                prefs.saveToPrefs(mContext, "ez_mobile_no", mobileNumber);


                Intent mTransfer = new Intent(mContext, ViewBeneficaryListActivityEkoEasy_Pay.class);
                mTransfer.putExtra("mobileNumber", mobileNumber);
                mTransfer.putExtra("kyclimit", "2,00000 - Comming Soon");
                mTransfer.putExtra("AvailableLimit", avaBal);
                mTransfer.putExtra("nonkyclimit", "25000");

                // The same number is also passed as "Ezmobile_no" and saved under "mobile_no", so
                // each key the next screens read holds it.
                mTransfer.putExtra("Ezmobile_no", mobileNumber);
                prefs.saveToPrefs(mContext, "mobile_no", mobileNumber);
                startActivity(mTransfer);
                getActivity().finish();


            }

            @Override
            public void onFailure(Call<MoneyEzCheckCustomerBal> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ApplicationConstant.DisplayMessageDialog(getActivity(), "Failure", t.getMessage());
            }
        });


    }


    /**
     * Shows an OTP dialog with a 60-second countdown before resend is allowed; it reassigns the
     * button, input and label fields to the dialog's views, so those fields no longer refer to the
     * fragment layout.
     */
    private void DisplayOTPDialog(final String mobileNumber) {
        final Dialog dialoglayout = new Dialog(mContext);
        dialoglayout.setContentView(R.layout.dialog_confirm);

        mVerifyOtpBtn = (Button) dialoglayout.findViewById(R.id.verifyOtpBtn);
        mOtpET = (EditText) dialoglayout.findViewById(R.id.otpET);
        mResendOtpBtn = (Button) dialoglayout.findViewById(R.id.resendOtpBtn);
        mOtpVerificationTV = (TextView) dialoglayout.findViewById(R.id.otpVerificationTV);
        mResendOtpBtn.setClickable(false);
        mResendOtpBtn.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.darker_gray));
        mResendOtpBtn.setEnabled(false);


        mResendOtpBtn.setClickable(false);
        mResendOtpBtn.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.darker_gray));
        mResendOtpBtn.setEnabled(false);
        // Counts down 60 s in 1 s ticks; onTick shows whole seconds, so 59500 ms left shows "0:59"
        // and 5000 ms shows "0:5" without padding.
        final CountDownTimer countTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                mOtpVerificationTV.setText("0:" + millisUntilFinished / 1000);


            }

            // After the full minute the label shows "1:00" and the resend button is enabled and
            // recoloured with colorPrimary.
            public void onFinish() {
                mOtpVerificationTV.setText("1:00");
                mResendOtpBtn.setClickable(true);
                mResendOtpBtn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                mResendOtpBtn.setEnabled(true);

            }


        };

        countTimer.start();


        mResendOtpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the 60-second countdown from the beginning before sending the resend
                // request.
                countTimer.start();
                final ProgressDialog progressDialog = new CustomProgressDialog(mContext, 1);
                progressDialog.show();


                serviceCallApi = ApiServiceGenerator.createService(ServiceCallApi.class);


                // The resend request carries the mobile number and the VerifyRefId field.
                Call<MoneyEzVerifyCustomer> call1 = serviceCallApi.resendOTP_Easy_Pay(prefs.getFromPrefs(mContext, "userid", ""), prefs.getFromPrefs(mContext, "password", ""), mobileNumber, VerifyRefId);
                call1.enqueue(new Callback<MoneyEzVerifyCustomer>() {
                    @Override
                    public void onResponse(Call<MoneyEzVerifyCustomer> call, Response<MoneyEzVerifyCustomer> response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        MoneyEzVerifyCustomer mRegCusotmerDe = response.body();
                        if (mRegCusotmerDe.getStatus().equalsIgnoreCase("Success")) {
                            ApplicationConstant.displayToastMessage(mContext, mRegCusotmerDe.getStatus());

                        } else {
                            ApplicationConstant.displayToastMessage(mContext, mRegCusotmerDe.getStatus());

                        }

                    }

                    @Override
                    public void onFailure(Call<MoneyEzVerifyCustomer> call, Throwable t) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ApplicationConstant.displayToastMessage(mContext, t.getMessage());
                    }
                });


            }
        });


        mVerifyOtpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or blank OTP only sets an error on the input and sends nothing.
                if (TextUtils.isEmpty(mOtpET.getText().toString().trim())) {
                    mOtpET.setError("Enter OTP");
                } else {
                    final ProgressDialog progressDialog = new CustomProgressDialog(mContext, 1);
                    progressDialog.show();


                    serviceCallApi = ApiServiceGenerator.createService(ServiceCallApi.class);


                    // Sends the trimmed OTP with the number and VerifyRefId.
                    Call<MoneyEzVerifyCustomer> call1 = serviceCallApi.verifyCustomer_Easy_Pay(prefs.getFromPrefs(mContext, "userid", ""), prefs.getFromPrefs(mContext, "password", ""), mobileNumber, mOtpET.getText().toString().trim(), VerifyRefId);
                    call1.enqueue(new Callback<MoneyEzVerifyCustomer>() {
                        @Override
                        public void onResponse(Call<MoneyEzVerifyCustomer> call, Response<MoneyEzVerifyCustomer> response) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            MoneyEzVerifyCustomer mRegCusotmerDe = response.body();
                            if (mRegCusotmerDe.getStatus().equalsIgnoreCase("Success")) {
                                ApplicationConstant.displayToastMessage(mContext, mRegCusotmerDe.getStatus());
                                // Success closes the dialog, stores the name and number, then
                                // opens the beneficiary list.
                                dialoglayout.dismiss();


                                prefs.saveToPrefs(mContext, "registered_username", namefetch);
                                prefs.saveToPrefs(mContext, "ez_mobile_no", mobileNumber);

                                Intent mTransfer = new Intent(mContext, ViewBeneficaryListActivityEkoEasy_Pay.class);
                                mTransfer.putExtra("mobileNumber", mobileNumber);
                                mTransfer.putExtra("kyclimit", "2,00000 - Comming Soon");
                                mTransfer.putExtra("AvailableLimit", avaBal);
                                mTransfer.putExtra("nonkyclimit", "25000");
                                // Request code 2 is passed, but the host activity is finished
                                // right after.
                                startActivityForResult(mTransfer, 2);
                                getActivity().finish();

                                // Still runs after finish(), which only schedules the activity to
                                // close and does not end this method.
                                prefs.saveToPrefs(mContext, "mobile_no", mobileNumber);


                            } else {
                                ApplicationConstant.displayToastMessage(mContext, mRegCusotmerDe.getStatus());

                            }

                        }

                        @Override
                        public void onFailure(Call<MoneyEzVerifyCustomer> call, Throwable t) {
                            // A network failure only closes the spinner; the dialog stays open so
                            // the user can try again.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                        }
                    });


                }


            }
        });


        dialoglayout.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Back closes the dialog and consumes the key; other keys return false and keep
                // their default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialoglayout.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Shown only after all listeners are attached, so no button is live without its handler.
        dialoglayout.show();


    }


}

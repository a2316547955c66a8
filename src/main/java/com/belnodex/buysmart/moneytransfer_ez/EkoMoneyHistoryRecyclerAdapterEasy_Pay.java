/*
 * Binds a list of money-transfer history records to RecyclerView rows, colouring and showing or
 * hiding parts of each row by the record's status string, and runs a refund flow from those rows.
 * Tapping a row's Refund label calls CallReiniateTransaction, which asks the server for a refund
 * OTP. On a "Success" reply it opens DisplayOTPDialog with the returned TID, and that dialog's
 * verify button posts the typed OTP with the same reference number and TID. All three server calls
 * read the user id and password from prefs and show a progress dialog until the Retrofit callback
 * runs. The OTP dialog's widgets live in adapter fields that each new dialog overwrites.
 */
package com.belnodex.buysmart.moneytransfer_ez;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnodex.buysmart.ApplicationConstant;
import com.belnodex.buysmart.R;
import com.belnodex.buysmart.helper.ApiServiceGenerator;
import com.belnodex.buysmart.helper.CustomProgressDialog;
import com.belnodex.buysmart.helper.PrefUtils;
import com.belnodex.buysmart.helper.ServiceCallApi;
import com.belnodex.buysmart.moneytransfer_ez.history.EkoMoneyData;
import com.belnodex.buysmart.moneytransfer_ez.refund_otp.RefundOTPEasy_Pay;
import com.belnodex.buysmart.utils.ConvertData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter reads transDetails directly by position and keeps no copy, so the caller's list and
 * this adapter must change together.
 */
class EkoMoneyHistoryRecyclerAdapterEasy_Pay extends RecyclerView.Adapter<EkoMoneyHistoryRecyclerAdapterEasy_Pay.ViewHolder> {
    /**
     * Used for dialogs, the layout inflater and keypad hiding. It needs to be an Activity because
     * progress and alert dialogs need a window.
     */
    private Activity activity;
    /**
     * Used for string and colour lookups, the preference reads and the success toast.
     */
    private Context mContext;
    /**
     * Reassigned by each server call just before use, so it holds the service from the most recent
     * call.
     */
    ServiceCallApi restService;
    List<EkoMoneyData> transDetails;
    PrefUtils prefs;
    /**
     * These OTP dialog widgets are overwritten every time DisplayOTPDialog runs, so they always
     * point at the most recently built dialog.
     */
    private Button mVerifyOtpBtn;
    private EditText mOtpET;
    private Button mResendOtpBtn;
    private TextView mOtpVerificationTV;

    /**
     * The same list object is kept as the data source for getItemCount and onBindViewHolder.
     */
    public EkoMoneyHistoryRecyclerAdapterEasy_Pay(Context context, List<EkoMoneyData> transDetails, Activity activity) {
        mContext = context;
        this.transDetails = transDetails;
        this.activity = activity;
    }

    @Override
    public EkoMoneyHistoryRecyclerAdapterEasy_Pay.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, because RecyclerView attaches the row view
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_transaction_history_new, parent, false);


        return new EkoMoneyHistoryRecyclerAdapterEasy_Pay.ViewHolder(view);
    }

    /**
     * Every widget whose visibility or colour depends on the record is set on each bind, because
     * holders are reused for other positions.
     */
    @Override
    public void onBindViewHolder(EkoMoneyHistoryRecyclerAdapterEasy_Pay.ViewHolder viewHolder, final int i) {

        // The amount is prefixed with the Rs string resource and a space. For example, amount 500
        // shows as that symbol followed by " 500".
        viewHolder.mTxtAmount.setText(mContext.getString(R.string.Rs) + " " + transDetails.get(i).getAmount());
        viewHolder.mTxtDate.setText(ConvertData.changeDateFormat(transDetails.get(i).getAddDate()));
        viewHolder.mTxtTime.setText("Ack No #" + transDetails.get(i).getAckNo());
        viewHolder.mTxtOPRID.setText("Sender No :" + transDetails.get(i).getRemitterCode());
        viewHolder.mTxtNumber1.setText("Ben Code : " + transDetails.get(i).getBeneficiaryCode());
        viewHolder.mTxtRemark.setText("Remark : "+transDetails.get(i).getResponseMsg());
        viewHolder.mTxtStatus.setText(transDetails.get(i).getStatus());
        viewHolder.mTxtOrderDetails.setText("Trx Id: " + transDetails.get(i).getSessionId());

        // This shows and styles the refund label for every row. Its final visibility is decided
        // further down, by the "Refund Pending" check.
        viewHolder.mTxtReIniate.setVisibility(View.VISIBLE);
        viewHolder.mTxtReIniate.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        viewHolder.mTxtReIniate.setGravity(Gravity.CENTER);
        viewHolder.mTxtReIniate.setText("  Refund  ");
        viewHolder.mTxtReIniate.setBackgroundResource(R.drawable.button_shape);
      // The record's URL field picks the transfer type label: "58" shows IMPS and "127" shows
      // NEFT. Any other value sets no text here.
      if (transDetails.get(i).getURL().equalsIgnoreCase("58"))
        {
            viewHolder.mtxttype.setText("IMPS");

        }
        else if (transDetails.get(i).getURL().equalsIgnoreCase("127")){
            viewHolder.mtxttype.setText("NEFT");
        }

        // The bank, account and UTR rows start hidden and are shown again only in the final else
        // branch below.
        viewHolder.mTxtBankName1.setVisibility(View.GONE);
        viewHolder.mTxtAccountNumber.setVisibility(View.GONE);
        viewHolder.mtxtUTRNo.setVisibility(View.GONE);
        // "Pending" and "Reversal" are matched case-sensitively, while "failure" is matched
        // ignoring case. A null status would throw here.
        if (transDetails.get(i).getStatus().equals("Pending")) {
            viewHolder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext, android.R.color.holo_orange_dark));
            viewHolder.mTxtAmount.setTextColor(ContextCompat.getColor(mContext, android.R.color.holo_orange_dark));
        }else if(transDetails.get(i).getStatus().equals("Reversal")){
            viewHolder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            viewHolder.mTxtAmount.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        }
        else if(transDetails.get(i).getStatus().equalsIgnoreCase("failure")){
            viewHolder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            viewHolder.mTxtAmount.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        } else {
            viewHolder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            viewHolder.mTxtAmount.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            viewHolder.mTxtBankName1.setVisibility(View.VISIBLE);
            viewHolder.mTxtAccountNumber.setVisibility(View.VISIBLE);
            viewHolder.mtxtUTRNo.setVisibility(View.VISIBLE);
            viewHolder.mtxtUTRNo.setText("UTR No:"+transDetails.get(i).getAckNo());
            viewHolder.mTxtBankName1.setText("Bank Name:" + transDetails.get(i).getParam5());
            viewHolder.mTxtAccountNumber.setText("Account Number : " + transDetails.get(i).getParam2());
        }

        // The complaint label is hidden on every row.
        viewHolder.mTxtRaiseComplain.setVisibility(View.GONE);

        viewHolder.mTxtAcNo.setVisibility(View.VISIBLE);
        // The receiver text comes from param1 and is shown for every status.
        viewHolder.mTxtAcNo.setText("Receiver :"+transDetails.get(i).getParam1());

        // This exact, case-sensitive match on "Refund Pending" is the only case that leaves the
        // refund label visible. For example, "refund pending" hides it.
        if (transDetails.get(i).getStatus().equals("Refund Pending")) {
            viewHolder.mTxtReIniate.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTxtReIniate.setVisibility(View.GONE);
        }

        // The listener captures the bound position i and looks up the record when tapped. It
        // passes the record's transaction reference number, not its ack number or session id.
        viewHolder.mTxtReIniate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallReiniateTransaction(transDetails.get(i).getTranRefNo());
            }
        });

        // Both branches set GONE, so the Check label is hidden whatever the status. The listener
        // and styling below still run.
        if (transDetails.get(i).getStatus().equals("Initiated") || transDetails.get(i).getStatus().equals("Pending") ||
                transDetails.get(i).getStatus().equals("Success") || transDetails.get(i).getStatus().equals("Refund Pending")) {
            viewHolder.mTxtCheckStatus.setVisibility(View.GONE);
        } else {
            viewHolder.mTxtCheckStatus.setVisibility(View.GONE);
        }

        viewHolder.mTxtCheckStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckTransactionStatus(transDetails.get(i).getTranRefNo());
            }
        });
        viewHolder.mTxtCheckStatus.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        viewHolder.mTxtCheckStatus.setGravity(Gravity.CENTER);
        viewHolder.mTxtCheckStatus.setText("  Check  ");
        viewHolder.mTxtCheckStatus.setBackgroundResource(R.drawable.button_shape);
    }

    /**
     * Asks the server for the status of one transaction and shows the server's remarks in a
     * Success or Failed dialog. The row itself is not changed.
     */
    private void CheckTransactionStatus(String transactionID) {
        final ProgressDialog pDialog = CustomProgressDialog.create(activity);
        pDialog.show();
        restService = ApiServiceGenerator.createService(ServiceCallApi.class);
        // The user id and password are read from preferences under the keys "userid" and
        // "password", with an empty-string default. They are sent together with the transaction
        // id.
        restService.checkTrransactionStatus_Easy_Pay(prefs.getFromPrefs(mContext, "userid", ""),
                prefs.getFromPrefs(mContext, "password", ""), transactionID).enqueue(new Callback<RefundOTPEasy_Pay>() {
            @Override
            public void onResponse(Call<RefundOTPEasy_Pay> call, Response<RefundOTPEasy_Pay> response) {
                RefundOTPEasy_Pay balanceModel = response.body();
                // An empty body, for example from a non-2xx response that Retrofit does not parse,
                // is reported as no reply. The progress dialog is dismissed before returning,
                // since the later dismiss would be skipped.
                if (balanceModel == null) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    ApplicationConstant.DisplayMessageDialog(activity, "Failure", "No reply from the server");
                    return;
                }
                // Only an exact "Success" status counts as success; any other value, including a
                // case variant, shows "Failed".
                if (balanceModel.getStatus().equals("Success")) {
                    ApplicationConstant.DisplayMessageDialog(activity,"Success",balanceModel.getRemarks());
                } else {
                    ApplicationConstant.DisplayMessageDialog(activity,"Failed",balanceModel.getRemarks());
                }
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }

            // Runs on network or conversion errors. The throwable's message is shown as the dialog
            // text.
            @Override
            public void onFailure(Call<RefundOTPEasy_Pay> call, Throwable t) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                ApplicationConstant.DisplayMessageDialog(activity, "Failure", t.getMessage());
            }
        });
    }

    /**
     * First step of the refund: it requests an OTP for tranRefNo. On success it hands over to
     * DisplayOTPDialog, keeping the same reference number for the verify call.
     */
    private void CallReiniateTransaction(final String tranRefNo) {
        final ProgressDialog pDialog = CustomProgressDialog.create(activity);
        pDialog.show();
        restService = ApiServiceGenerator.createService(ServiceCallApi.class);
        restService.getRefundOTP_Easy_Pay(prefs.getFromPrefs(mContext, "userid", ""),
                prefs.getFromPrefs(mContext, "password", ""), tranRefNo).enqueue(new Callback<RefundOTPEasy_Pay>() {
            @Override
            public void onResponse(Call<RefundOTPEasy_Pay> call, Response<RefundOTPEasy_Pay> response) {
                RefundOTPEasy_Pay balanceModel = response.body();
                if (balanceModel == null) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    ApplicationConstant.DisplayMessageDialog(activity, "Failure", "No reply from the server");
                    return;
                }
                if (balanceModel.getStatus().equals("Success")) {
                    // The TID from the reply's data object is required by the verify call. A
                    // missing data object would throw here.
                    DisplayOTPDialog(tranRefNo, balanceModel.getData().getTid());
                } else {
                    ApplicationConstant.DisplayMessageDialog(activity,"Failed",balanceModel.getRemarks());
                }
                // The progress dialog is dismissed after the OTP or error dialog has been shown,
                // so both can be on screen briefly.
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<RefundOTPEasy_Pay> call, Throwable t) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                ApplicationConstant.DisplayMessageDialog(activity, "Failure", t.getMessage());
            }
        });
    }

    @Override
    public int getItemCount() {
        return transDetails.size();
    }

    /**
     * Caches the row's child views once per holder so binding does not search the view tree again.
     * Its own onClick does nothing, and no listener is registered for it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        private TextView mTxtOrder;
        private TextView mTxtDate;
        private TextView mTxtNumber;
        private TextView mTxtOPRID;
        private ImageView mImageOperator;
        private TextView mTxtNumber1;
        private TextView mTxtAmount;
        private RelativeLayout mAmountLayout;
        private TextView mTxtRaiseComplain;
        private TextView mTxtAcNo;
        private TextView mTxtOpeningBalance;
        private TextView mTxtTime;
        private TextView mTxtCheckStatus;
        private TextView mTxtReIniate;
        private TextView mTxtStatus;
        private TextView mTxtOrderDetails;
        private RelativeLayout mTransLayout;
        TextView Txtmsg;
        private LinearLayout mNewComplaintLayout;
        private TextView mTxtRaiseComplain1;
        private TextView mTxtBankName1;
        private TextView mTxtAccountNumber;
        private final TextView mtxttype;
        private TextView mTxtRemark;
        private final TextView mtxtUTRNo;

        /**
         * Each lookup relies on the id existing in custom_transaction_history_new. A missing id
         * leaves that field null, and binding would then throw.
         */
        public ViewHolder(View view) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(view);

            mTxtOrderDetails = (TextView) view.findViewById(R.id.txtOrderDetails);
            mTxtStatus = (TextView) view.findViewById(R.id.txtStatus);
            mTransLayout = (RelativeLayout) view.findViewById(R.id.transLayout);
            mTxtDate = (TextView) view.findViewById(R.id.txtDate);
            mTxtNumber = (TextView) view.findViewById(R.id.txtNumber);
            mTxtOPRID = (TextView) view.findViewById(R.id.txtOPRID);
            mImageOperator = (ImageView) view.findViewById(R.id.imageOperator);
            mTxtNumber1 = (TextView) view.findViewById(R.id.txtNumber1);
            mTxtAmount = (TextView) view.findViewById(R.id.txtAmount);
            mtxtUTRNo= (TextView) view.findViewById(R.id.txtUTRNo);
            mtxttype= (TextView) view.findViewById(R.id.txttype);

            mAmountLayout = (RelativeLayout) view.findViewById(R.id.amountLayout);
            mTxtRaiseComplain = (TextView) view.findViewById(R.id.txtRaiseComplain);
            mTxtAcNo = (TextView) view.findViewById(R.id.txtAcNo);
            mTxtOpeningBalance = (TextView) view.findViewById(R.id.txtOpeningBalance);

            mTxtTime = (TextView) view.findViewById(R.id.txtTime);
            mTxtCheckStatus = (TextView) view.findViewById(R.id.txtCheckStatus);
            mTxtReIniate = (TextView) view.findViewById(R.id.txtReIniate);

            //---------------------------New Complaint Layout
            mNewComplaintLayout = (LinearLayout) view.findViewById(R.id.newComplaintLayout);
            mTxtOrder = (TextView) view.findViewById(R.id.txtOrder);
            //---------------------------New Complaint Layout

            mTxtRaiseComplain1 = (TextView) view.findViewById(R.id.txtRaiseComplain1);
            mTxtBankName1 = (TextView) view.findViewById(R.id.txtBankName1);
            mTxtAccountNumber = (TextView) view.findViewById(R.id.txtAccountNumber);
            mTxtRemark = (TextView) view.findViewById(R.id.txtRemark);
        }

        /**
         * The holder is never set as a click listener, so this body is never reached from the row.
         */
        public void onClick(View view) {
        }
    }

    /**
     * Builds a non-cancelable OTP dialog for the refund started with transID. The typed OTP is
     * sent with transID and TID, and the dialog closes only on a "Success" reply or the back key.
     */
    private void DisplayOTPDialog(final String transID, final String TID) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // The layout is inflated with a null parent because AlertDialog.Builder.setView supplies
        // the container.
        final View dialoglayout = inflater.inflate(R.layout.dialog_confirm, null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder
                .setTitle("Confirm OTP")
                .setCancelable(false)
                .setView(dialoglayout);

        // The widgets are looked up on the inflated layout before create, so the listeners can be
        // attached to them directly.
        mVerifyOtpBtn = (Button) dialoglayout.findViewById(R.id.verifyOtpBtn);
        mOtpET = (EditText) dialoglayout.findViewById(R.id.otpET);
        mResendOtpBtn = (Button) dialoglayout.findViewById(R.id.resendOtpBtn);

        final AlertDialog alert = builder.create();

        //---------------Invisible Resend OTP Button---------------
        mResendOtpBtn.setVisibility(View.GONE);
        //---------------Invisible Resend OTP Button---------------

        mVerifyOtpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keypad is hidden before validation, so the error message on the OTP field is
                // not covered.
                ApplicationConstant.hideKeypad(activity);
                // The OTP is trimmed before the empty check and before sending. For example, "
                // 1234 " is sent as "1234", and all-space input only sets the field error.
                if (TextUtils.isEmpty(mOtpET.getText().toString().trim())) {
                    mOtpET.setError("Enter OTP");
                } else {
                    final ProgressDialog pDialog = CustomProgressDialog.create(activity);
                    pDialog.show();
                    restService = ApiServiceGenerator.createService(ServiceCallApi.class);
                    // Besides the credentials, the verify request carries the refund reference,
                    // the TID from the OTP request and the trimmed OTP.
                    restService.verifyOTPForRefundTransaction_Easy_Pay(prefs.getFromPrefs(mContext, "userid", ""),
                            prefs.getFromPrefs(mContext, "password", ""), transID, TID, mOtpET.getText().toString().trim()).enqueue(new Callback<RefundOTPEasy_Pay>() {
                        @Override
                        public void onResponse(Call<RefundOTPEasy_Pay> call, Response<RefundOTPEasy_Pay> response) {
                            RefundOTPEasy_Pay balanceModel = response.body();
                            if (balanceModel == null) {
                                if (pDialog.isShowing())
                                    pDialog.dismiss();
                                ApplicationConstant.DisplayMessageDialog(activity, "Failure", "No reply from the server");
                                return;
                            }
                            // On success, the server remarks appear as a short toast and the OTP
                            // dialog closes. On any other status the OTP dialog stays open, with a
                            // Failed dialog on top, so the user can retry.
                            if (balanceModel.getStatus().equals("Success")) {
                                Toast.makeText(mContext, balanceModel.getRemarks(), Toast.LENGTH_SHORT).show();
                                alert.dismiss();
                            } else {
                                ApplicationConstant.DisplayMessageDialog(activity,"Failed",balanceModel.getRemarks());
                            }
                            if (pDialog.isShowing())
                                pDialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<RefundOTPEasy_Pay> call, Throwable t) {
                            if (pDialog.isShowing())
                                pDialog.dismiss();
                            ApplicationConstant.DisplayMessageDialog(activity, "Failure", t.getMessage());
                        }
                    });
                }
            }
        });

        // setCancelable(false) blocks outside taps and the default back handling. This listener
        // dismisses the dialog on the back key and returns true to consume it, while all other
        // keys pass through.
        alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    alert.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // The dialog is shown only after the verify and key listeners are attached, so no input
        // arrives before they are in place.
        alert.show();
    }
}

/*
 * Shows a title-less, full-width dialog that fills in a beneficiary's holder name, account number
 * and IFSC code, asks for an amount and a transfer mode, and passes the transfer on to the
 * SplitTransfer activity. newInstance stores the beneficiary and a mobile number in the fragment
 * arguments, and onCreate reads them back. onCreateView then builds the form through initView,
 * which relies on beneficiaryData already being set. On click, the amount is checked against a
 * wallet balance read from preferences. Only an amount strictly below that balance starts the
 * activity; otherwise a message dialog appears.
 */
package com.belnodex.buysmart.moneytransfer_ez;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.belnodex.buysmart.ApplicationConstant;
import com.belnodex.buysmart.R;
import com.belnodex.buysmart.helper.PrefUtils;
import com.belnodex.buysmart.helper.ServiceCallApi;
import com.belnodex.buysmart.moneytransfer_ez.recipient_listezmoney.Beneficiary;

import java.util.Locale;

public class BottomSheetMoneyTransferDialogEasy_Pay extends DialogFragment {

    /**
     * Spinner entries, in display order. The click handler maps the selected text back to a code
     * string, so renaming an entry changes which code is sent.
     */
    String[] transferType = {"IMPS", "NEFT"};
    private EditText mEditAcountNumber;
    private EditText mEditAcHolderName;
    private EditText mEditIFSCCode;
    private EditText mEditAmount;
    private Spinner mSpinnerTransferType;
    private Button mBtnTransfer;
    /**
     * Each instance keeps its own beneficiary, read back from its arguments in onCreate.
     */
    Beneficiary beneficiaryData;
    String ezmobile_no = "";
    private EditText editBankName;

    /**
     * Builds the fragment through arguments rather than fields, so the beneficiary and mobile
     * number are restored from the Bundle when the system recreates the fragment.
     */
    public static BottomSheetMoneyTransferDialogEasy_Pay newInstance(Beneficiary fullBeneficiaryData, String eZmobile_no) {

        BottomSheetMoneyTransferDialogEasy_Pay fragment = new BottomSheetMoneyTransferDialogEasy_Pay();
        Bundle bundle = new Bundle();
        bundle.putSerializable("beneficiaryData", fullBeneficiaryData);
        bundle.putString("ezmobile_no", eZmobile_no);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Removes the title bar. Window features must be requested before the dialog's content is
        // set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Widens the window to the screen width once the dialog exists, which is in onStart
            // and not onCreateDialog. The null check covers a fragment shown as an embedded view
            // with no dialog.
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beneficiaryData = (Beneficiary) getArguments().getSerializable("beneficiaryData");
        // A missing number becomes an empty string rather than null.
        ezmobile_no = getArguments().getString("ezmobile_no","");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.money_transfer, container, false);
        initView(v);
        return v;
    }

    Context mContext;
    PrefUtils prefs;

    private void initView(View v) {

        mContext = getActivity();

        mEditAcountNumber = v.findViewById(R.id.editAcountNumber);
        mEditAcHolderName = v.findViewById(R.id.editAcHolderName);
        mEditIFSCCode = v.findViewById(R.id.editIFSCCode);
        mEditAmount = v.findViewById(R.id.editAmount);
        mSpinnerTransferType = v.findViewById(R.id.spinnerTransferType);
        mBtnTransfer = v.findViewById(R.id.btnTransfer);

        editBankName = v.findViewById(R.id.editBankName);

        // Restricts the amount field to digits, so decimals and signs cannot be typed and the
        // later Integer.parseInt only sees whole numbers.
        mEditAmount.setInputType(InputType.TYPE_CLASS_NUMBER);

        mEditIFSCCode.setVisibility(View.VISIBLE);
        // Bank name stays hidden. The IFSC field is shown and prefilled instead.
        editBankName.setVisibility(View.GONE);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, transferType);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        mSpinnerTransferType.setAdapter(dataAdapter);

        mEditAcHolderName.setText(beneficiaryData.getBeneficiaryName());
        mEditAcountNumber.setText(beneficiaryData.getAccountNumber());
        mEditIFSCCode.setText(beneficiaryData.getIFSC());

        mBtnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A blank or all-space amount only sets a field error; the dialog stays open.
                if (TextUtils.isEmpty(mEditAmount.getText().toString().trim())) {
                    mEditAmount.setError("Enter Amount");
                } else {

                    mEditAmount.setError(null);

                    String amountEntered = mEditAmount.getText().toString().trim();
                    String transferName = mSpinnerTransferType.getSelectedItem().toString().trim();


                    // The dialog closes before the balance check, so a rejected amount's message
                    // appears without the form behind it.
                    getDialog().dismiss();

                    // IMPS maps to "58" and any other choice to "127". This local value shadows
                    // the transferType array field.
                    String transferType =  mSpinnerTransferType.getSelectedItem().toString().trim().equals("IMPS")? "58" : "127";

                    try {

                        // A digit string too large for an int throws NumberFormatException, which
                        // goes to the catch below.
                        entered_amount = Integer.parseInt(mEditAmount.getText().toString().trim());
                        // An empty or non-numeric stored balance throws NumberFormatException. It
                        // is caught below, which shows the failure.
                        wallet_amount = Float.parseFloat((prefs.getFromPrefs(mContext,"Wallet_Main_Balance","")));
                        // Rounds the balance to two decimals through a US-locale string. For
                        // example, a stored "250.456" becomes 250.46, because the locale keeps the
                        // decimal point a dot.
                        wallet_balance_flaot = Float.parseFloat(String.format(Locale.US, "%.2f", wallet_amount));

                        // The comparison is strict. An amount of 250 against a balance of 250.00
                        // goes to the rejection message, while 100 against 250.46 starts
                        // SplitTransfer with the amount text as entered.
                        if (entered_amount < wallet_balance_flaot) {
                            Intent intent = new Intent(mContext, SplitTransfer.class);
                            intent.putExtra("beneficiaryData", beneficiaryData);
                            intent.putExtra("transferType", transferType);
                            intent.putExtra("transferName", transferName);
                            intent.putExtra("trasnferAmount", amountEntered);
                            intent.putExtra("mobile_no", ezmobile_no);
                            startActivity(intent);
                        } else {

                            ApplicationConstant.DisplayMessageForDialog(mContext, "Invalid Input Amount", "Entered Amount is greater than Wallet Balance");
                        }

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        // Shows the exception's own message text as the dialog body.
                        ApplicationConstant.DisplayMessageForDialog(mContext, "Failure", e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Fields written only by the click handler; each click overwrites them before they are
     * compared.
     */
    int entered_amount = 0;
    float wallet_amount = 0.0f;
    float wallet_balance_flaot=0.0f;
    String getEzmobile_no;
    ServiceCallApi restService;
}

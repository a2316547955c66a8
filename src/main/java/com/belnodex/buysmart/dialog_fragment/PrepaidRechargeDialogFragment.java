/*
 * Dialog that collects a phone or DTH number, operator and amount, and submits a prepaid recharge
 * request to the server through Retrofit. The caller's argument bundle supplies the operator name,
 * type, code and hint, which onCreateView and bindViews read before wiring the click listeners.
 * onClick sends each tap on its way: the recharge button validates the fields and calls
 * DoRecharge, the contact icon opens the contact picker (asking for READ_CONTACTS first on API
 * 23+), and the plan link starts RechargePlanMainActivity. onActivityResult matches the request
 * codes held in the int fields and writes the returned operator, amount or contact number back
 * into the form.
 */
package com.belnodex.buysmart.dialog_fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belnodex.buysmart.ApplicationConstant;
import com.belnodex.buysmart.R;
import com.belnodex.buysmart.helper.ApiServiceGenerator;
import com.belnodex.buysmart.helper.CustomProgressDialog;
import com.belnodex.buysmart.helper.PrefUtils;
import com.belnodex.buysmart.helper.ServiceCallApi;
import com.belnodex.buysmart.pojo.recharge_response.RechargeResponse;
import com.belnodex.buysmart.recharge_plan.RechargePlanMainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens for its own view clicks, so onClick separates the recharge button, contact icon and plan
 * link by view id.
 */
public class PrepaidRechargeDialogFragment extends DialogFragment implements View.OnClickListener {

    private EditText mPhone_editText, mMobile_operator, mAmount_editText;
    private RadioGroup mRadioTariffSelected;
    private RadioButton mRadioTopUp, mRadioSpecial;
    private Button mRecharge_button;
    private ImageView mImageViewPicNumber;
    /**
     * Request codes for startActivityForResult, which onActivityResult compares; SELECTOPERATOR is
     * also the expected result code.
     */
    private int SELECTOPERATOR = 1101, CONTACTPICK = 301;
    /**
     * PLANSELECTED is the result code that the plan screen must return for its "Amount" extra to
     * be used.
     */
    private int BROWSEPLAN = 401, PLANSELECTED = 200;
    /**
     * Operator name and type from the arguments; the type picks the number length limit and the
     * name is sent to the plan screen.
     */
    String getOpName, getOpType;
    Context mContext;
    PrefUtils prefs;
    /**
     * Operator code sent with the recharge, taken from the arguments and replaced if a
     * SELECTOPERATOR result arrives.
     */
    String opcode;
    TextView browsplan;
    ServiceCallApi service;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // A fresh LayoutParams replaces the window's attributes, so only the centre gravity is set
        // here and the size is set later in onStart.
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // WRAP_CONTENT is applied here because the dialog window exists by onStart, so the
            // dialog sizes to its layout.
            int width = WindowManager.LayoutParams.WRAP_CONTENT;
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mobile_fragment, container, false);
        setStyle(DialogFragment.STYLE_NORMAL, 0);
        // The arguments must be non-null and must hold OPERATOR_OPTYPE, because bindViews calls
        // equals on getOpType.
        getOpName = getArguments().getString("OPERATOR");
        getOpType = getArguments().getString("OPERATOR_OPTYPE");
        bindViews(v);
        return v;
    }

    private void bindViews(View v) {

        // The hosting activity is saved as the context for the preference reads and the failure
        // toast in DoRecharge.
        mContext = getActivity();
        browsplan = (TextView) v.findViewById(R.id.view_plan_textView);
        mPhone_editText = (EditText) v.findViewById(R.id.phone_editText);
        mMobile_operator = (EditText) v.findViewById(R.id.mobile_operator);
        mAmount_editText = (EditText) v.findViewById(R.id.amount_editText);
        mRecharge_button = (Button) v.findViewById(R.id.recharge_button);
        mImageViewPicNumber = (ImageView) v.findViewById(R.id.imageViewPicNumber);
        mRadioTariffSelected = (RadioGroup) v.findViewById(R.id.radioTariffSelected);
        mRadioTopUp = (RadioButton) v.findViewById(R.id.radioTopUp);
        mRadioSpecial = (RadioButton) v.findViewById(R.id.radioSpecial);


        mImageViewPicNumber.setOnClickListener(this);
        mRecharge_button.setOnClickListener(this);
        browsplan.setOnClickListener(this);

        // DTH subscriber ids may be up to 15 characters; every other type is limited to a 10-digit
        // mobile number.
        if (getOpType.equals("DTH"))
            ApplicationConstant.setEditTextMaxLength(mPhone_editText, 15);
        else
            ApplicationConstant.setEditTextMaxLength(mPhone_editText, 10);

        // Five characters caps the amount at 99999.
        ApplicationConstant.setEditTextMaxLength(mAmount_editText, 5);


        opcode = getArguments().getString("OPERATOR_CODE");
        mMobile_operator.setText(getArguments().getString("OPERATOR"));
        mPhone_editText.setHint(getArguments().getString("HINT"));

        // The tariff radio group becomes visible only for these five operator names; for any other
        // name it keeps the visibility set in the layout.
        if (getArguments().getString("OPERATOR").equals("UNINOR") || getArguments().getString("OPERATOR").equals("DOCOMO") || getArguments().getString("OPERATOR").equals("MTNL")
                || getArguments().getString("OPERATOR").equals("BSNL") || getArguments().getString("OPERATOR").equals("VIDEOCON"))
            mRadioTariffSelected.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {


            case R.id.recharge_button:

                // Fields are checked in order (number, operator, amount); the first empty one gets
                // an error and nothing is sent.
                if (TextUtils.isEmpty(mPhone_editText.getText().toString().trim())) {
                    mPhone_editText.setError("Enter Number");
                } else {
                    mPhone_editText.setError(null);
                    if (mPhone_editText.getText().toString().trim() != null) {
                        mPhone_editText.setError(null);
                        if (TextUtils.isEmpty(mMobile_operator.getText().toString().trim())) {
                            mMobile_operator.setError("Enter Operator");
                        } else {
                            mMobile_operator.setError(null);
                            if (TextUtils.isEmpty(mAmount_editText.getText().toString().trim())) {
                                mAmount_editText.setError("Enter Amount");
                            } else {
                                mAmount_editText.setError(null);


                                // All three values are trimmed before sending, so leading or
                                // trailing spaces never reach the request.
                                DoRecharge(mPhone_editText.getText().toString().trim(), mMobile_operator.getText().toString().trim(), mAmount_editText.getText().toString().trim());
                            }
                        }
                    } else {
                        mPhone_editText.setError("Enter Valid Number");
                    }
                }
                break;

            case R.id.imageViewPicNumber:
                picContact();

                break;
            case R.id.mobile_operator:
                // Do nothing....

                break;
            // A number is required before browsing plans, but only the operator name is passed,
            // under "key"; the chosen amount returns through onActivityResult with BROWSEPLAN.
            case R.id.view_plan_textView:
                if (TextUtils.isEmpty(mPhone_editText.getText().toString().trim())) {
                    mPhone_editText.setError("Enter Number");
                } else {

                    Intent browseplan = new Intent(getActivity(), RechargePlanMainActivity.class);
                    browseplan.putExtra("key", getOpName);
                    startActivityForResult(browseplan, BROWSEPLAN);
                }

                break;
        }
    }


    private void DoRecharge(String number, String operator, String amount) {
        // Hides the keypad and shows a progress dialog, which both callbacks dismiss once the
        // asynchronous call finishes.
        ApplicationConstant.hideKeypad(getActivity());
        ProgressDialog progressDialog = CustomProgressDialog.create(getActivity());
        progressDialog.show();
        service = ApiServiceGenerator.createService(ServiceCallApi.class);

        // Sends the saved userid and password read through prefs, then the amount, number,
        // operator code and a fixed "1".
        Call<RechargeResponse> callEnqueue = service.doRecharge(prefs.getFromPrefs(mContext, "userid", ""), prefs.getFromPrefs(mContext, "password", ""), amount, number, opcode, "1");

        callEnqueue.enqueue(new Callback<RechargeResponse>() {
            @Override
            public void onResponse(Call<RechargeResponse> call, Response<RechargeResponse> response) {
                // The fragment may be detached while the request is in flight; returning early
                // avoids using a null activity.
                if (getActivity() == null) return;

                RechargeResponse rechargeResponese = response.body();

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The recharge dialog closes on any server reply, including an empty body, before
                // the result is shown.
                getDialog().dismiss();
                if (rechargeResponese == null) {
                    ApplicationConstant.DisplayMessageDialog(getActivity(), "Failure", "No reply from the server");
                    return;
                }

                // A response status of 0 shows status with remarks; any other status shows remarks
                // with data.
                if (rechargeResponese.getResponseStatus() == 0) {
                    // Both branches refresh the options menu so the activity can redraw its menu
                    // after the recharge.
                    getActivity().invalidateOptionsMenu();
                    ApplicationConstant.DisplayMessageDialog(getActivity(), rechargeResponese.getStatus(), rechargeResponese.getRemarks());
                } else {
                    getActivity().invalidateOptionsMenu();

                    ApplicationConstant.DisplayMessageDialog(getActivity(), rechargeResponese.getRemarks(), rechargeResponese.getData());
                }


            }

            @Override
            public void onFailure(Call<RechargeResponse> call, Throwable t) {
                if (getActivity() == null) return;
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // On network failure only the progress dialog closes; the form stays open so the
                // user can try again.
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }



    private void picContact() {


        // From API 23 on, contacts need a runtime permission, so the picker starts at once only if
        // it is already granted.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasWriteContactsPermission = getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS);
            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                // Returns without opening the picker; onRequestPermissionsResult opens it if the
                // user grants access.
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE_ASK_PERMISSIONS);
                return;
            }
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), CONTACTPICK);

        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), CONTACTPICK);

        }
    }

    /**
     * Request code that onRequestPermissionsResult matches to the contacts permission request.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Only READ_CONTACTS was requested, so the first grant result decides the outcome.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Open the contact picker once the permission is granted
                    startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), CONTACTPICK);
                }else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        // After a denial, a false rationale flag means the system will not ask
                        // again, so the user is sent to the app settings instead.
                        boolean  showRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS);

                            if (!showRationale){
                                showMessageOKCancel("You need to allow access to Contacts to read contact..go to app setting and enable permission", new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // Builds a package: URI so the settings screen opens this
                                        // app's details page.
                                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }

                                });
                            }else{
                                showMessageOKCancel("You need to allow access to Contacts", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                                // Calling picContact again makes a fresh permission
                                                // request, since access is still not granted.
                                                picContact();
                                    }
                                });
                            }
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener){
        // Cancel has no listener, so it only closes the alert.
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Requires the result code to equal the request code 1101 as well, so a plain RESULT_OK
        // from that request is ignored.
        if (requestCode == SELECTOPERATOR && resultCode == SELECTOPERATOR) {
            opcode = data.getStringExtra("OPERATOR_OPCODE");
            mMobile_operator.setText(data.getStringExtra("OPERATOR"));

        }


        if (requestCode == BROWSEPLAN && resultCode == PLANSELECTED) {
            mAmount_editText.setText(data.getStringExtra("Amount"));
        }

        if (requestCode == CONTACTPICK && resultCode == Activity.RESULT_OK) {

            // The picked contact's URI is queried with no projection, so every contact column can
            // be read.
            Uri projection = data.getData();

            Cursor cursornumber = getActivity().getContentResolver().query(projection, null, null, null, null);
            // moveToFirst() returns false if the cursor has 0 rows.  Very handy for
            // "if there's anything to look at, look at it" conditionals.
            if (cursornumber != null && cursornumber.moveToFirst()) {
                // Which column you want to get.
                String columnToReturn = ContactsContract.Contacts._ID;
                String id = cursornumber.getString(cursornumber.getColumnIndexOrThrow(columnToReturn));
                // HAS_PHONE_NUMBER is read as a string; a "1" means the contact has at least one
                // phone row.
                String hasNumber = cursornumber.getString(cursornumber.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
                if (hasNumber.equalsIgnoreCase("1")) {
                    // Phone rows are filtered by the contact's _ID, and only the first row is
                    // used.
                    Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                    if (phones != null && phones.moveToFirst()) {
                        String contactNumber = phones.getString(phones.getColumnIndex("data1")).trim();
                        // Once spaces are removed, length mod 10 gives the start index: "+91 98765
                        // 43210" becomes "+919876543210" (13 characters), and 13 % 10 = 3 keeps
                        // "9876543210". A number shorter than ten characters yields an empty
                        // string.
                        contactNumber = contactNumber.replace(" ", "");
                        // Keep only the trailing digits, dropping any country-code prefix
                        contactNumber = contactNumber.substring(contactNumber.length() % 10, contactNumber.length());
                        mPhone_editText.setText(contactNumber);
                    }
                    // Both cursors are closed even when no phone row was found.
                    if (phones != null) phones.close();
                }
            }
            if (cursornumber != null) cursornumber.close();
        }

    }
}

/*
 * A dialog fragment that looks up an electricity bill. The caller supplies an operator code, name
 * and type as arguments. onCreateView binds the form, then shows or hides the cycle, city and
 * billing-unit fields according to the operator code. Tapping the validate text checks the fields
 * that code needs, and ValidateOperator then sends the stored user id and password with the form
 * values to the service; a successful reply fills the amount and due date. The permission and
 * activity-result handlers open a contact picker and read the picked contact's first phone number.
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
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnodex.buysmart.R;
import com.belnodex.buysmart.helper.ApiServiceGenerator;
import com.belnodex.buysmart.helper.CustomProgressDialog;
import com.belnodex.buysmart.helper.PrefUtils;
import com.belnodex.buysmart.helper.ServiceCallApi;
import com.belnodex.buysmart.pojo.utility_bill.CheckUtilityBIll;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ElectricityRechargeDialogFragment extends DialogFragment implements View.OnClickListener{

    private Button mSubmitRequest;
    Context mContext;
    private EditText edAmount,eddueDate,edSubscriberId;
    private EditText mEditTextCycle,mEditTextCity,mEditTextBillingUnit;
    EditText moperator ;
    /**
     * getOpId holds the OPERATOR_CODE argument, and onClick uses it to choose which fields to
     * require.
     */
    String  getOpName, id ,opcode,getOpId,ele,getOpType;
    /**
     * Used as a request code and also as the expected result code in onActivityResult.
     */
    private int SELECTOPERATOR = 1101;
    private int CONTACTPICK = 301;
    private FrameLayout mServiceTypeLayout;
    ServiceCallApi service;
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    private LinearLayout mTopLayout;
    PrefUtils prefs;
    private TextView txtValidatebtn;



    /**
     * Android recreates fragments through this no-argument constructor, so operator data has to
     * arrive through the arguments Bundle.
     */
    public ElectricityRechargeDialogFragment() {
        // requires empty public cnstructor
        ele = "MSEDC LIMITED";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        // A fresh LayoutParams replaces the window attributes with defaults except for centred
        // gravity; onStart then sets the width and height to wrap content.
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.gravity = Gravity.CENTER;

        window.setAttributes(wlp);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is used as a plain fragment instead of a dialog, so
        // the resize is skipped then.
        if(dialog!=null){
            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }


    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.utility_screen, container, false);
        setStyle(0, 0);
        // Arguments must be set before the fragment is shown; a missing OPERATOR_CODE leaves null
        // here, and setValidationData then throws on equals.
        getOpId = getArguments().getString("OPERATOR_CODE");
        getOpName = getArguments().getString("OPERATOR");
        getOpType = getArguments().getString("OPERATOR_OPTYPE");

        // bindViews must run first, because setValidationData uses the views it finds and relies
        // on all four optional fields already being hidden.
        bindViews(view);
        String OPCODE = getArguments().getString("OPERATOR_CODE");
        setValidationData(OPCODE);
        return view;
    }

    /**
     * Example: "EM" shows cycle and a numeric billing unit, "ER" shows only cycle, "ET" shows only
     * city, and any other code leaves all four optional fields hidden.
     */
    private void setValidationData(String OPCODE) {
        if(OPCODE.equals("ER"))
        {
            SetVisibilityVisible(mEditTextCycle);
            mEditTextCycle.setFocusable(true);
            SetVisibilityGone(eddueDate);
            SetVisibilityGone(mEditTextBillingUnit);
            mEditTextCity.setVisibility(View.GONE);
        }
        else if(OPCODE.equals("EM"))
        {
            SetVisibilityVisible(mEditTextCycle);
            SetVisibilityVisible(mEditTextBillingUnit);
            mEditTextCity.setVisibility(View.GONE);
            mEditTextBillingUnit.setInputType(InputType.TYPE_CLASS_NUMBER);
            SetVisibilityGone(eddueDate);
        }
        else if(OPCODE.equals("ET"))
        {
            mEditTextCity.setVisibility(View.VISIBLE);
            mEditTextCycle.setVisibility(View.GONE);
            SetVisibilityGone(eddueDate);
            SetVisibilityGone(mEditTextBillingUnit);

        }
        else
        {
            SetVisibilityGone(eddueDate);
            mEditTextCycle.setVisibility(View.GONE);
            SetVisibilityGone(mEditTextBillingUnit);
        }
    }

    private void bindViews(View view) {
        // mContext is kept for the toasts and preference reads inside the network callbacks.
        mContext = getActivity();
        mTopLayout = (LinearLayout)view.findViewById(R.id.topLayout);
        moperator = (EditText)view.findViewById(R.id.mobile_operator);
        txtValidatebtn = (TextView)view.findViewById(R.id.txtValidate);
        edSubscriberId = (EditText)view.findViewById(R.id.edSubscriberId);
        mEditTextCycle = (EditText)view.findViewById(R.id.editTextCycle);
        mEditTextCity = (EditText)view.findViewById(R.id.editTextCity);
        mEditTextBillingUnit = (EditText)view.findViewById(R.id.editTextBillingUnit);

        edAmount      = (EditText) view.findViewById(R.id.edAmount);
        eddueDate      = (EditText) view.findViewById(R.id.eddueDate);
        mSubmitRequest  = (Button) view.findViewById(R.id.submitRequest);
        moperator.setText(getOpName = getArguments().getString("OPERATOR"));

        txtValidatebtn.setOnClickListener(this);

        // The due date stays hidden until a successful validation reply makes it visible.
        SetVisibilityGone(eddueDate);
        SetVisibilityGone(mEditTextCycle);
        SetVisibilityGone(mEditTextCity);
        SetVisibilityGone(mEditTextBillingUnit);
    }

    private void SetVisibilityGone(EditText ed)
    {
        ed.setVisibility(View.GONE);
    }
    private void SetVisibilityVisible(EditText ed)
    {
        ed.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only txtValidate has this listener, so other clicks fall through.
        if(v.getId()==R.id.txtValidate)
        {
            // The consumer id is required for every operator; setError marks the field, and the
            // return stops any request.
            if (TextUtils.isEmpty(edSubscriberId.getText().toString().trim())) {
                edSubscriberId.setError("Enter ConsumerID");
                return;
            } else {
                edSubscriberId.setError(null);
                // "ER" sends the cycle even when it is empty, "EM" requires the billing unit and
                // then the cycle, and "ET" requires the city; any other code sends empty strings
                // for both.
                if (getOpId.equals("ER")) {
                    ValidateOperator(getOpId, edSubscriberId.getText().toString().trim(), "", mEditTextCycle.getText().toString().trim());
                } else if (getOpId.equals("EM")) {
                    if (TextUtils.isEmpty(mEditTextBillingUnit.getText().toString().trim())) {
                        mEditTextBillingUnit.setError("Enter Bil Unit");
                        return;
                    } else {
                        mEditTextBillingUnit.setError(null);
                        if (TextUtils.isEmpty(mEditTextCycle.getText().toString().trim())) {
                            mEditTextCycle.setError("Enter Cycle");
                            return;
                        } else {
                            mEditTextCycle.setError(null);
                            ValidateOperator(getOpId, edSubscriberId.getText().toString().trim(), mEditTextBillingUnit.getText().toString().trim(), mEditTextCycle.getText().toString().trim());
                        }
                    }
                } else if (getOpId.equals("ET")) {
                    if (TextUtils.isEmpty(mEditTextCity.getText().toString().trim())) {
                        mEditTextCity.setError("Enter Cycle");
                        return;
                    } else {
                        mEditTextCity.setError(null);
                        // For "ET" the city value travels in the Cycle parameter.
                        ValidateOperator(getOpId, edSubscriberId.getText().toString().trim(), "", mEditTextCity.getText().toString().trim());
                    }
                } else {
                    ValidateOperator(getOpId, edSubscriberId.getText().toString().trim(), "", "");
                }
            }
        }
    }


    /**
     * A new service is created on each call, and the request runs asynchronously while the
     * progress dialog is shown. Retrofit delivers both callbacks on the main thread on Android, so
     * they can update views directly.
     */
    private void ValidateOperator(String optCode, String ConsumerID, String BU,String Cycle) {

        final ProgressDialog progressDialog = CustomProgressDialog.create(getActivity());
        progressDialog.show();
        service = ApiServiceGenerator.createService(ServiceCallApi.class);

        // Credentials come from saved preferences, with an empty string when a key is absent.
        service.validateUtilityBill(prefs.getFromPrefs(mContext, "userid", ""),
                prefs.getFromPrefs(mContext, "password", ""),optCode,ConsumerID,BU,Cycle).enqueue(new Callback<CheckUtilityBIll>() {
                    @Override
                    public void onResponse(Call<CheckUtilityBIll> call, Response<CheckUtilityBIll> response) {

                        // The progress dialog is dismissed before the reply is examined, so it
                        // closes on every outcome.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // body() is null for a non-2xx response.
                        CheckUtilityBIll checkUtilityBIll = response.body();

                        if(checkUtilityBIll!=null){
                            // The status must equal "Success" exactly, case included; any other
                            // status shows the server's remarks.
                            if(checkUtilityBIll.getStatus().equals("Success")) {
                                if (checkUtilityBIll.getStatus().equals("Success")) {

                                    // Price and due date go into the form, and the due-date field
                                    // is revealed here for the first time.
                                    edAmount.setText(checkUtilityBIll.getData().getPrice());
                                    eddueDate.setText(checkUtilityBIll.getData().getDueDate());
                                    eddueDate.setVisibility(View.VISIBLE);

                                } else {
                                    Toast.makeText(mContext, checkUtilityBIll.getRemarks(), Toast.LENGTH_LONG).show();
                                }
                            }
                            else
                            {
                                Toast.makeText(mContext, checkUtilityBIll.getRemarks(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(mContext, "No reply from the server", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CheckUtilityBIll> call, Throwable t) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // On a transport failure, such as no network, the toast shows the
                        // exception message instead of server remarks.
                        Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:

                // When permission is granted, the contact picker opens, and its result returns to
                // onActivityResult under CONTACTPICK.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent contactPickerIntent = new Intent(
                            Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(contactPickerIntent, CONTACTPICK);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // If no rationale is to be shown after a denial, the user has chosen not
                        // to be asked again, so only the app settings page can grant access.
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                            showMessageOKCancel("You need to allow access to Contacts to read contact..go to app setting and enable permission",
                                    (dialog, which) -> {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // The package URI makes the settings screen open on this
                                        // app's own details page.
                                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    });
                        } else {
                            showMessageOKCancel("You need to allow access to Contacts",
                                    (dialog, which) -> {
                                    });
                        }
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * The Cancel button has no listener, so it only dismisses the alert.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)

                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // An operator selection counts only when the result code also equals 1101, not RESULT_OK.
        if(reqCode == SELECTOPERATOR && resultCode == SELECTOPERATOR)
        {
            opcode = data.getStringExtra("OPERATOR_OPCODE");
        }
        if(reqCode == CONTACTPICK){
            if (resultCode == Activity.RESULT_OK) {
                Uri contactData = data.getData();
                // The picked contact URI points to a single contact row, and only the first row is
                // read.
                Cursor c = getActivity().getContentResolver().query(contactData, null, null, null, null);

                if (c != null && c.moveToFirst()) {

                    String id =
                            c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                    // HAS_PHONE_NUMBER holds "1" when the contact has at least one number, and
                    // only then is the phone table queried.
                    String hasNumber = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                    String num = "";
                    if (hasNumber.equalsIgnoreCase("1")) {
                        // Phone rows are matched to the contact by its _ID through CONTACT_ID.
                        Cursor numbers = getActivity().getContentResolver().query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id,
                                null, null);

                        // Only the first phone row is read, and none when there is none.
                        if (numbers != null && numbers.moveToFirst()) {
                            String phone = numbers.getString(
                                    numbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            // Spaces are removed so that formatted numbers are measured by their
                            // digits and symbols only.
                            phone= phone.trim().replace(" ", "");

                            // Example: "98765 43210" becomes "9876543210", length 10, and is kept;
                            // "+919876543210" has length 13 and is dropped, so num stays "".
                            if(phone.length()%10==0){
                                num = phone;
                                num = num.replace(" ","");
                            }
                        }
                        if (numbers != null) numbers.close();
                    }
                }
                // The contact cursor is closed whether or not a row was found.
                if (c != null) c.close();
            }

        }
    }

}

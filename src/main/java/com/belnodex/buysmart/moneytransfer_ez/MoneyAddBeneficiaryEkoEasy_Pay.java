/*
 * Lets the user register a bank beneficiary with a remote service for the sender mobile stored
 * under "ez_mobile_no". On creation it binds the views, pre-fills the mobile field from
 * preferences and requests a bank list; picking a bank from that list fills the IFSC field. The
 * Validate control sends the account number and IFSC to a verification call, and on "Success" it
 * writes the returned remarks into the name field. The Add button runs only when all four fields
 * are non-empty; on success it clears the form, opens the beneficiary list and finishes. Each
 * network call shows a progress dialog that both its response and failure callbacks dismiss, and
 * theme colors from the default shared preferences are reapplied on every resume.
 */
package com.belnodex.buysmart.moneytransfer_ez;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnodex.buysmart.ApplicationConstant;
import com.belnodex.buysmart.R;
import com.belnodex.buysmart.helper.ApiServiceGenerator;
import com.belnodex.buysmart.helper.CustomProgressDialog;
import com.belnodex.buysmart.helper.PrefUtils;
import com.belnodex.buysmart.helper.ServiceCallApi;
import com.belnodex.buysmart.moneytransfer_ez.add_ben_account_verify.AccountVeryfyEz;
import com.belnodex.buysmart.moneytransfer_ez.addbene_ez.AddBeneEz;
import com.belnodex.buysmart.moneytransfer_ez.master_ifsc.MasterIFSCData;
import com.belnodex.buysmart.moneytransfer_ez.master_ifsc.MasterIfsc;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both the Validate text and the Add button route to the single onClick below, which tells them
 * apart by view id.
 */
public class MoneyAddBeneficiaryEkoEasy_Pay extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this activity in bindViews, and used by the theme methods and the request code to
     * read resources and preferences.
     */
    Context mContext;
    private ScrollView mTopLayout;
    private Button mBtnAddBeneficary;
    private TextView mTxtValidate;
    private EditText mEdIfscCode, mEdBankAccountNumber, mEdBeneficiaryName, mEdBenMobile;
    /**
     * Starts empty, so the bank-selection loop matches nothing until the bank-list response
     * replaces this list.
     */
    private List<MasterIFSCData> masterBankLIst = new ArrayList<>();
    private AutoCompleteTextView mSpinnerMasterBankList;
    ServiceCallApi serviceCallApi;
    PrefUtils prefs;
    Toolbar toolbar;
    RelativeLayout relativeLayout;
    String Ezmobile_no="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_add_beneficary_eko);
        // bindViews must run here because ChangeBackgroundColor, called from onResume,
        // dereferences toolbar and relativeLayout, which are assigned only in bindViews; Android
        // always calls onCreate before onResume.
        bindViews();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so a theme color or theme_switch change made on another screen
        // shows up when the user returns.
        ChangeBackgroundColor();
        super.onResume();
    }

    /**
     * Gives the Add button and the Validate text the stored theme color, or colorPrimary when no
     * color has been saved.
     */
    private void RefreshColor() {
        SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        if (mySharedPreferences.contains("mythemeColor")) {
            // The default of 0 is never used, because the contains check has already confirmed
            // that the key exists.
            int currentColor = mySharedPreferences.getInt("mythemeColor",0);
            SetIconColorTint(mBtnAddBeneficary, mTxtValidate, currentColor);
        } else {
            SetIconColorTint(mBtnAddBeneficary, mTxtValidate,
                    ContextCompat.getColor(mContext, R.color.colorPrimary));
        }
        boolean check = mySharedPreferences.getBoolean("theme_switch", false);

    }

    private void SetIconColorTint(Button mBtnAddBeneficary, TextView mTxtValidate, int color) {

        mBtnAddBeneficary.setBackgroundColor(color);
        mTxtValidate.setBackgroundColor(color);

    }

    /**
     * A saved "mythemeColor" colors the toolbar, the status bar and the recents entry; without
     * one, only the status bar is set to colorPrimary and the toolbar keeps its layout color.
     */
    public void ChangeBackgroundColor() {
        SharedPreferences mySharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        if (mySharedPreferences.contains("mythemeColor")) {
            int currentColor = mySharedPreferences.getInt("mythemeColor",0);
            toolbar.setBackgroundColor(currentColor);
            //status bar color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(currentColor);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The task description sets the label, icon and header color this app shows in the
                // recents screen.
                ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription(getString(R.string.app_name),
                        BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher),
                        currentColor);
                this.setTaskDescription(taskDesc);
            }

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            }

        }
        // When theme_switch is missing it counts as false, so the root layout is white; when it is
        // true, the layout uses grey_bg.
        boolean check = mySharedPreferences.getBoolean("theme_switch", false);
        if (check) {
            relativeLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey_bg));
        } else {
            relativeLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

        }

    }
    private void bindViews() {
        // Assigned first, because the navigation listener and the preference reads later in this
        // method use mContext.
        mContext = this;
        toolbar =  findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setNavigationIcon(R.mipmap.ic_navigation_arrow_back);
        toolbar.setTitle("Add Beneficiary");
        relativeLayout = findViewById(R.id.layout);

        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow does not just finish. It opens the beneficiary list with
                    // fixed limit extras and then finishes, so this screen does not stay on the
                    // back stack.
                    Intent intent = new Intent(mContext, ViewBeneficaryListActivityEkoEasy_Pay.class);
                    intent.putExtra("kyclimit", "2,00000 - Comming Soon");
                    intent.putExtra("nonkyclimit", "25000");
                    String AvailableLimit = prefs.getFromPrefs(mContext,"AvailableLimit","");
                    startActivity(intent);
                    finish();
                }
            });
        }

        mTopLayout =  findViewById(R.id.topLayout);
        mSpinnerMasterBankList =  findViewById(R.id.spinnerMasterBankList);
        mEdBeneficiaryName =  findViewById(R.id.edBeneficiaryName);
        mEdBenMobile =  findViewById(R.id.edBenMobile);
        mEdBankAccountNumber =  findViewById(R.id.edBankAccountNumber);
        mTxtValidate =  findViewById(R.id.txtValidate);
        mEdIfscCode =  findViewById(R.id.edIfscCode);
        mBtnAddBeneficary =  findViewById(R.id.btnAddBeneficary);
        mTopLayout =  findViewById(R.id.topLayout);
        mTxtValidate.setOnClickListener(this);
        mBtnAddBeneficary.setOnClickListener(this);
        // Pre-fills the beneficiary mobile field with the stored sender mobile. The user can
        // overwrite it before adding.
        mEdBenMobile.setText(prefs.getFromPrefs(mContext,"ez_mobile_no",""));
        // Starts the bank-list request and attaches the selection listener that fills the IFSC
        // field.
        GetMasterIFSC();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtValidate:
                // Sends whatever the two fields hold, trimmed. Only the Add path checks for empty
                // fields.
                getAcountDetails(mEdBankAccountNumber.getText().toString().trim(),mEdIfscCode.getText().toString().trim());
                break;
            case R.id.btnAddBeneficary:
                // The checks run in the order name, mobile, account, IFSC, and only the first
                // empty field gets an error. For example, if the name is filled and the mobile is
                // blank, only the mobile field is flagged and the account and IFSC fields are not
                // examined.
                if (TextUtils.isEmpty(mEdBeneficiaryName.getText().toString().trim())) {
                    mEdBeneficiaryName.setError("Enter Beneficary Name");
                } else {
                    if (TextUtils.isEmpty(mEdBenMobile.getText().toString().trim())) {
                        mEdBenMobile.setError("Enter Mobile");
                    } else {
                        mEdBenMobile.setError(null);
                        if (TextUtils.isEmpty(mEdBankAccountNumber.getText().toString().trim())) {
                            mEdBankAccountNumber.setError("Enter Acount Number");
                        } else {
                            mEdBankAccountNumber.setError(null);
                            if (TextUtils.isEmpty(mEdIfscCode.getText().toString().trim())) {
                                mEdIfscCode.setError("Enter IFSC Code");
                            } else {
                                mEdIfscCode.setError(null);
                                addBeneficary(mEdBankAccountNumber.getText().toString().trim(),mEdIfscCode.getText().toString().trim(),mEdBeneficiaryName.getText().toString().trim(),mEdBenMobile.getText().toString().trim());
                            }
                        }
                    }
                }
                break;
            default:
        }
    }

    private void getAcountDetails(String acountNumber, String ifcsCode) {
        final  ProgressDialog progressDialog;
        progressDialog = CustomProgressDialog.create(this);
        progressDialog.show();
        serviceCallApi = ApiServiceGenerator.createService(ServiceCallApi.class);
        // The request carries the stored user id, password and sender mobile, plus the account and
        // IFSC. enqueue returns at once, and Retrofit delivers the callbacks on the main thread,
        // so they can touch views.
        serviceCallApi.validateBeneficiary_Easy_Pay(prefs.getFromPrefs(mContext,"userid",""),prefs.getFromPrefs(mContext,"password",""),prefs.getFromPrefs(mContext,"ez_mobile_no",""),acountNumber,ifcsCode).enqueue(new Callback<AccountVeryfyEz>() {
            @Override
            public void onResponse(Call<AccountVeryfyEz> call, Response<AccountVeryfyEz> response) {
                AccountVeryfyEz res = response.body();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (res == null) {
                    ApplicationConstant.DisplayMessageDialog(MoneyAddBeneficiaryEkoEasy_Pay.this, "Failure", "No reply from the server");
                    return;
                }
                // The status must equal "Success" exactly, including case. The remarks text then
                // goes into the name field, the IFSC field is rewritten with the code that was
                // sent, and the name field is made visible.
                if (res.getStatus().equals("Success")){
                    mEdBeneficiaryName.setText(res.getRemarks());
                    mEdIfscCode.setText(ifcsCode);
                    mEdBeneficiaryName.setVisibility(View.VISIBLE);
                } else {
                    // On any other status, the status and remarks are passed to the shared message
                    // dialog and the fields are left unchanged.
                    ApplicationConstant.DisplayMessageDialog(MoneyAddBeneficiaryEkoEasy_Pay.this, res.getStatus(), res.getRemarks());
                }
            }

            @Override
            public void onFailure(Call<AccountVeryfyEz> call, Throwable t) {
                // A transport failure dismisses the progress dialog and shows the error.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ApplicationConstant.DisplayMessageDialog(MoneyAddBeneficiaryEkoEasy_Pay.this, "Failure", t.getMessage());
            }
        });
    }

    // Get Master IFSC
    private void GetMasterIFSC() {
        getMasterIFscFromService();
        // When a bank is picked, its name is compared case-insensitively with every entry and the
        // matching IFSC is written. The loop never breaks, so if two banks share a name the later
        // one's IFSC wins.
        mSpinnerMasterBankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {

                // The match uses the field text rather than position, because in an auto-complete
                // drop-down the position indexes the filtered suggestions, not masterBankLIst.
                String str = mSpinnerMasterBankList.getText().toString().trim();
                for (int i = 0; i < masterBankLIst.size(); i++) {
                    if ((str.equalsIgnoreCase(masterBankLIst.get(i).getBankName().toString().trim()))) {
                        mEdIfscCode.setText(masterBankLIst.get(i).getIfscCode());
                    }
                }

            }
        });
    }

    // Service calling for GetMasterIfsc
    private void getMasterIFscFromService() {
        // Hide Keypad
        ApplicationConstant.hideKeypad(this);
        // Declared final so the anonymous callbacks can dismiss this particular dialog.
        final ProgressDialog pDialog = CustomProgressDialog.create(this);
        pDialog.show();
        serviceCallApi = ApiServiceGenerator.createService(ServiceCallApi.class);
        serviceCallApi.GetMasterIfscEzPay(prefs.getFromPrefs(mContext,"userid",""),prefs.getFromPrefs(mContext,"password","")).enqueue(new Callback<MasterIfsc>() {
            @Override
            public void onResponse(Call<MasterIfsc> call, Response<MasterIfsc> response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                MasterIfsc res = response.body();
                if (res == null) {
                    ApplicationConstant.DisplayMessageDialog(MoneyAddBeneficiaryEkoEasy_Pay.this, "Failure", "No reply from the server");
                    return;
                }
                // Only an exact "Success" fills the list and adapter; any other status shows a
                // fixed failure dialog and leaves the list empty.
                if(res.getStatus().equals("Success"))
                {
                    masterBankLIst = res.getData();
                    ApplicationConstant.filterDataAlphabeticaly(masterBankLIst);
                    // ArrayAdapter shows each item's toString(). The selection listener's text
                    // match succeeds only where that shown text equals the item's getBankName().
                    ArrayAdapter<MasterIFSCData> ifscDetailsArrayAdapter =
                            new ArrayAdapter<MasterIFSCData>(
                                    MoneyAddBeneficiaryEkoEasy_Pay.this, R.layout.simple_spinner_item, res.getData());

                    // Drop down layout style
                    ifscDetailsArrayAdapter
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // attaching data adapter to the bank list
                    mSpinnerMasterBankList.setAdapter(ifscDetailsArrayAdapter);
                } else {
                    // The dialog text is fixed and does not use the server's message.
                    ApplicationConstant.DisplayMessageDialog(MoneyAddBeneficiaryEkoEasy_Pay.this, "Failed", "No Master IFSC Found");
                }
            }

            @Override
            public void onFailure(Call<MasterIfsc> call, Throwable t) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                ApplicationConstant.DisplayMessageDialog(MoneyAddBeneficiaryEkoEasy_Pay.this, "Failure", t.getMessage());
            }
        });
    }

    /**
     * Runs only after onClick has confirmed that all four values are non-empty.
     */
    private void addBeneficary(String acountNumber, String ifcsCode, String benificaryName, String benmobile) {
        // Hide Keypad
        ApplicationConstant.hideKeypad(this);
        final ProgressDialog pDialog = CustomProgressDialog.create(this);
        pDialog.show();
        serviceCallApi = ApiServiceGenerator.createService(ServiceCallApi.class);
        // Sends the stored user id, password and sender mobile, plus the beneficiary's account,
        // IFSC, name and mobile.
        serviceCallApi.addBeneficaryEko_EasyPay(prefs.getFromPrefs(mContext,"userid",""),prefs.getFromPrefs(mContext,"password",""),prefs.getFromPrefs(mContext,"ez_mobile_no",""),acountNumber,ifcsCode,benificaryName,benmobile).enqueue(new Callback<AddBeneEz>() {
            @Override
            public void onResponse(Call<AddBeneEz> call, Response<AddBeneEz> response) {
                AddBeneEz res = response.body();
                if (pDialog.isShowing())
                    pDialog.dismiss();
                if (res == null) {
                    ApplicationConstant.DisplayMessageDialog(MoneyAddBeneficiaryEkoEasy_Pay.this, "Failure", "No reply from the server");
                    return;
                }
                // A response status of "1" (any case) counts as success. Any other value, such as
                // "0", shows the remarks and data in a dialog and keeps the form filled for
                // correction.
                if(res.getResponseStatus().equalsIgnoreCase("1"))
                {
                    // The fields are cleared before leaving this screen, then the result is shown
                    // from the response remarks, as a toast, since a dialog would go with this
                    // screen when it finishes below.
                    mEdBeneficiaryName.setText("");
                    mEdBenMobile.setText("");
                    mEdBankAccountNumber.setText("");
                    mEdIfscCode.setText("");
                    ApplicationConstant.displayToastMessage(mContext, res.getRemarks());

                    // Uses the same destination and limit extras as the back arrow, then finishes
                    // so that going back does not return to the filled-in form.
                    Intent intent = new Intent(mContext, ViewBeneficaryListActivityEkoEasy_Pay.class);
                    intent.putExtra("kyclimit", "2,00000 - Comming Soon");
                    intent.putExtra("nonkyclimit", "25000");
                    String AvailableLimit = prefs.getFromPrefs(mContext,"AvailableLimit","");
                    startActivity(intent);
                    finish();
                } else {
                    ApplicationConstant.DisplayMessageDialog(MoneyAddBeneficiaryEkoEasy_Pay.this, res.getRemarks(), res.getData());
                }
            }

            @Override
            public void onFailure(Call<AddBeneEz> call, Throwable t) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                ApplicationConstant.DisplayMessageDialog(MoneyAddBeneficiaryEkoEasy_Pay.this, "Failure", t.getMessage());
            }
        });
    }
}

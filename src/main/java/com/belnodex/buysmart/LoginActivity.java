package com.belnodex.buysmart;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belnodex.buysmart.activities.Dashboard;
import com.belnodex.buysmart.helper.ApiServiceGenerator;
import com.belnodex.buysmart.helper.CustomProgressDialog;
import com.belnodex.buysmart.helper.DBHelper;
import com.belnodex.buysmart.helper.Datum;
import com.belnodex.buysmart.helper.PrefUtils;
import com.belnodex.buysmart.helper.ServiceCallApi;
import com.belnodex.buysmart.helper.SeviceOthentication;
import com.belnodex.buysmart.pojo.login.LoginCheck;
import com.belnodex.buysmart.pojo.operator.OperatorListServer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Start screen. A successful login stores the credentials, the service flags and the operator
 * list, in that order, and then opens the Dashboard; any refusal or failure on the way shows a
 * message and stays here.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText mEditUserName, mEditPassword;
    private Button mBtnLogin;
    Context mContext;
    ServiceCallApi serviceCallApi;
    DBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        bindViews();
    }

    private void bindViews() {
        mContext = this;
        dbHelper = new DBHelper(mContext);
        mEditUserName = (EditText) findViewById(R.id.editUserName);
        mEditPassword = (EditText) findViewById(R.id.editPassword);
        mBtnLogin = (Button) findViewById(R.id.btnLogin);
        mBtnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLogin) {
            String userName = mEditUserName.getText().toString().trim();
            String password = mEditPassword.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                mEditUserName.setError("Enter User Name");
            } else if (TextUtils.isEmpty(password)) {
                mEditUserName.setError(null);
                mEditPassword.setError("Enter Password");
            } else {
                mEditUserName.setError(null);
                mEditPassword.setError(null);
                doLogin(userName, password);
            }
        }
    }

    private void doLogin(final String userName, final String password) {
        ApplicationConstant.hideKeypad(LoginActivity.this);
        final ProgressDialog progressDialog = CustomProgressDialog.create(LoginActivity.this);
        progressDialog.show();

        serviceCallApi = ApiServiceGenerator.createService(ServiceCallApi.class);
        Call<LoginCheck> loginCall = serviceCallApi.getLoginInfo(userName, password);
        loginCall.enqueue(new Callback<LoginCheck>() {
            @Override
            public void onResponse(Call<LoginCheck> call, Response<LoginCheck> response) {
                LoginCheck loginCheck = response.body();
                if (loginCheck == null) {
                    stopWithMessage(progressDialog, "Failure", "No reply from the server");
                } else if ("Success".equals(loginCheck.getStatus())) {
                    PrefUtils.saveToPrefs(mContext, "userid", userName);
                    PrefUtils.saveToPrefs(mContext, "password", password);
                    getServiceAuth(progressDialog, userName, password);
                } else {
                    stopWithMessage(progressDialog, loginCheck.getStatus(), loginCheck.getRemarks());
                }
            }

            @Override
            public void onFailure(Call<LoginCheck> call, Throwable t) {
                stopWithMessage(progressDialog, "Failure", t.getMessage());
            }
        });
    }

    /**
     * Stores each service's flag under its name (e.g. "Money", which the money transfer tab reads).
     */
    private void getServiceAuth(final ProgressDialog progressDialog, final String userName, final String password) {
        serviceCallApi.getSerViceAuth(userName, password).enqueue(new Callback<SeviceOthentication>() {
            @Override
            public void onResponse(Call<SeviceOthentication> call, Response<SeviceOthentication> response) {
                SeviceOthentication seviceOthentication = response.body();
                if (seviceOthentication == null) {
                    stopWithMessage(progressDialog, "Failure", "No reply from the server");
                    return;
                }
                if (seviceOthentication.getData() != null) {
                    for (Datum datum : seviceOthentication.getData()) {
                        if (datum.getServiceName() != null) {
                            PrefUtils.saveBoolean(mContext, datum.getServiceName(), Boolean.TRUE.equals(datum.getIsActive()));
                        }
                    }
                }
                getOperatorList(progressDialog);
            }

            @Override
            public void onFailure(Call<SeviceOthentication> call, Throwable t) {
                stopWithMessage(progressDialog, "Failure", t.getMessage());
            }
        });
    }

    /**
     * Replaces the stored operators with the server's list, then opens the Dashboard.
     */
    private void getOperatorList(final ProgressDialog progressDialog) {
        serviceCallApi.getoperatorlist().enqueue(new Callback<OperatorListServer>() {
            @Override
            public void onResponse(Call<OperatorListServer> call, Response<OperatorListServer> response) {
                OperatorListServer operatorListServer = response.body();
                if (operatorListServer == null || operatorListServer.getData() == null) {
                    stopWithMessage(progressDialog, "Failure", operatorListServer == null
                            ? "No reply from the server" : operatorListServer.getRemarks());
                    return;
                }
                dbHelper.insertOperatorList(operatorListServer.getData());
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                startActivity(new Intent(mContext, Dashboard.class));
                finish();
            }

            @Override
            public void onFailure(Call<OperatorListServer> call, Throwable t) {
                stopWithMessage(progressDialog, "Failure", t.getMessage());
            }
        });
    }

    private void stopWithMessage(ProgressDialog progressDialog, String title, String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ApplicationConstant.DisplayMessageDialog(LoginActivity.this, title, message);
    }
}

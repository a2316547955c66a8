/*
 * Shows a fixed notice that a bulk transaction was started and, when the user taps the link text,
 * fetches the money-transfer history and opens the history screen with it. onCreate binds the tap
 * to getMoneyHistoryy. That method builds a Retrofit service and sends the stored user id,
 * password and ez_mobile_no, plus two empty trailing arguments. It handles the reply
 * asynchronously in the callback. On a "Success" status the history data goes to
 * MoneyHistoryEkoEasy_Pay as a serializable extra and this screen closes; otherwise a dialog shows
 * the server's status and remarks.
 */
package com.belnodex.buysmart.moneytransfer_ez;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.belnodex.buysmart.ApplicationConstant;
import com.belnodex.buysmart.R;
import com.belnodex.buysmart.helper.ApiServiceGenerator;
import com.belnodex.buysmart.helper.CustomProgressDialog;
import com.belnodex.buysmart.helper.PrefUtils;
import com.belnodex.buysmart.helper.ServiceCallApi;
import com.belnodex.buysmart.moneytransfer_ez.history.EkoMoneyHistoryEasy_Pay;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatusActivity extends AppCompatActivity {

    TextView UserName;
    Context mContext;
    PrefUtils prefs;
    TextView click;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status_layout);

        UserName = (TextView) findViewById(R.id.UserName);
        // Kept so the anonymous callbacks can read preferences and build intents from this
        // activity.
        mContext = this;


        UserName.setText("you have initiated a bulk transaction please check transaction report to know the exact status of your transaction");
        click = (TextView) findViewById(R.id.text1);
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMoneyHistoryy();
            }
        });

    }

    private void getMoneyHistoryy()
    {
        // The dialog is shown before the request is queued and dismissed in both onResponse and
        // onFailure, so it does not stay up once the call completes.
        final ProgressDialog progressDialog = CustomProgressDialog.create(this);
        progressDialog.show();

        ServiceCallApi serviceCallApi = ApiServiceGenerator.createService(ServiceCallApi.class);

        Call<EkoMoneyHistoryEasy_Pay> resp = serviceCallApi.getMoneyHistory_Easy_Pay(prefs.getFromPrefs(mContext, "userid", "")
                , prefs.getFromPrefs(mContext, "password", "")
                ,prefs.getFromPrefs(mContext, "ez_mobile_no", ""),""
                ,"");
        resp.enqueue(new Callback<EkoMoneyHistoryEasy_Pay>() {
            @Override
            public void onResponse(Call<EkoMoneyHistoryEasy_Pay> call, Response<EkoMoneyHistoryEasy_Pay> response) {

                EkoMoneyHistoryEasy_Pay ekoMoneyHistory = response.body();

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (ekoMoneyHistory == null) {
                    ApplicationConstant.DisplayMessageDialog(StatusActivity.this, "Failure", "No reply from the server");
                    return;
                }

                // The comparison is case-sensitive: only exactly "Success" opens the history, and
                // any other status, including "success", goes to the message dialog.
                if (ekoMoneyHistory.getStatus().equals("Success")) {

                    Intent intent = new Intent(mContext, MoneyHistoryEkoEasy_Pay.class);
                    Bundle bundle = new Bundle();
                    // getData() is cast to Serializable so it fits in the Bundle, and it is stored
                    // under the key "value".
                    bundle.putSerializable("value", (Serializable) ekoMoneyHistory.getData());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishing removes this status screen from the back stack, so Back from the
                    // history screen does not land here again.
                    finish();
                } else {
                    ApplicationConstant.DisplayMessageDialog(StatusActivity.this, ekoMoneyHistory.getStatus(), ekoMoneyHistory.getRemarks());
                }

            }

            @Override
            public void onFailure(Call<EkoMoneyHistoryEasy_Pay> call, Throwable t) {
                // On a network failure the dialog is dismissed and the error shown; the user
                // stays on this screen.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ApplicationConstant.DisplayMessageDialog(StatusActivity.this, "Failure", t.getMessage());
            }
        });
    }


}

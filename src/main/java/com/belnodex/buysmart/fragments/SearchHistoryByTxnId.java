/*
 * Shows transaction history for one customer number. It reuses the transaction history layout and
 * turns its date field into a phone-number input with a search button. Tapping the button checks
 * the trimmed input and sends the stored "userid" and "password" preferences with the number to
 * ServiceCallApi.getOrderHistoryById. A "Success" status fills the list through
 * TransactionHistoryRecyclerAdapter; any other status shows the empty view.
 */
package com.belnodex.buysmart.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belnodex.buysmart.R;
import com.belnodex.buysmart.adapters.TransactionHistoryRecyclerAdapter;
import com.belnodex.buysmart.helper.ApiServiceGenerator;
import com.belnodex.buysmart.helper.PrefUtils;
import com.belnodex.buysmart.helper.ServiceCallApi;
import com.belnodex.buysmart.pojo.recharge_history.RechargeHistory;
import com.belnodex.buysmart.utils.SimpleDividerItemDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchHistoryByTxnId extends Fragment {

    private RecyclerView mMy_recycler_view;
    private LinearLayoutManager mLayoutManager;
    private TextView mEmpty_view;
    Context mContext;
    PrefUtils prefs;
    private ProgressBar mRegistrationProgressBar;
    private EditText mFromDate;
    private TextView mTxnSearchById;
    ServiceCallApi serviceCallApi;

    public SearchHistoryByTxnId() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.transactionhistory_new, container, false);
        bindViews(view);
        return view;
    }

    /**
     * A new adapter is built on every successful search, replacing the previous result list.
     */
    TransactionHistoryRecyclerAdapter transactionHistoryRecyclerAdapter;

    /**
     * Besides finding views, this sets mContext from the activity, which getRechargeHistory later
     * needs for both preference reads and toasts.
     */
    private void bindViews(View view) {
        mContext = getActivity();
        mMy_recycler_view = (RecyclerView) view.findViewById(R.id.new_my_recycler_view);
        mRegistrationProgressBar = (ProgressBar) view.findViewById(R.id.registrationProgressBar);
        mEmpty_view = (TextView) view.findViewById(R.id.empty_view);
        mFromDate = (EditText) view.findViewById(R.id.fromDate);
        mTxnSearchById = (TextView) view.findViewById(R.id.txnSearchById);
        mLayoutManager = new LinearLayoutManager(getActivity());
        // The progress bar stays hidden until a search is started.
        mRegistrationProgressBar.setVisibility(View.GONE);
        mMy_recycler_view.setLayoutManager(mLayoutManager);
        mMy_recycler_view.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        // The field meant for a date is repurposed here. It gets a customer-number hint and a
        // phone keypad, and its compound drawables are cleared so no icon from the layout remains.
        mFromDate.setVisibility(View.VISIBLE);
        mFromDate.setHint("Customer Number");
        mFromDate.setInputType(InputType.TYPE_CLASS_PHONE);
        mFromDate.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        mTxnSearchById.setVisibility(View.VISIBLE);
        mTxnSearchById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is trimmed before the check. Blank input such as "   " only shows an error
                // and makes no call, while " 98765 " is sent as "98765".
                if(TextUtils.isEmpty(mFromDate.getText().toString().trim())){
                    mFromDate.setError("Enter Number");
                }else {
                    getRechargeHistory(mFromDate.getText().toString().trim());
                }
            }
        });
    }
    /**
     * Shows the progress bar and hides the list, then builds the service and enqueues the call
     * asynchronously. The callbacks below decide what becomes visible again.
     */
    private void getRechargeHistory(String custNumber) {
        mRegistrationProgressBar.setVisibility(View.VISIBLE);
        mMy_recycler_view.setVisibility(View.GONE);
        serviceCallApi = ApiServiceGenerator.createService(ServiceCallApi.class);
        // Credentials are read from the default preferences under "userid" and "password"; a
        // missing key is sent as an empty string.
        Call<RechargeHistory> historyCall = serviceCallApi.getOrderHistoryById(prefs.getFromPrefs(mContext,
                "userid", ""), prefs.getFromPrefs(mContext, "password", ""), custNumber);
        historyCall.enqueue(new Callback<RechargeHistory>() {
            @Override
            public void onResponse(Call<RechargeHistory> call, Response<RechargeHistory> response) {
                mRegistrationProgressBar.setVisibility(View.GONE);
                RechargeHistory history = response.body();
                // With a null body, the progress bar is hidden but neither the list nor the empty
                // view is shown, so the screen stays blank.
                if (history != null) {
                    // The status must equal "Success" exactly; a case-sensitive match is required.
                    if (history.getStatus().equals("Success")) {
                        mEmpty_view.setVisibility(View.GONE);
                        mMy_recycler_view.setVisibility(View.VISIBLE);
                        transactionHistoryRecyclerAdapter = new TransactionHistoryRecyclerAdapter(mContext, history.getData());
                        mMy_recycler_view.setAdapter(transactionHistoryRecyclerAdapter);
                    } else {
                        // Any other status hides the list and shows the empty view instead.
                        mEmpty_view.setVisibility(View.VISIBLE);
                        mMy_recycler_view.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<RechargeHistory> call, Throwable t) {
                // On a network or conversion failure, the progress bar is hidden and the exception
                // message is toasted. The list stays hidden from when the search started.
                mRegistrationProgressBar.setVisibility(View.GONE);
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }
}

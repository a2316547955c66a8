/*
 * Supplies the transaction tab's two hooks to DateRangeHistoryFragment: createCall picks the
 * getRechargeHistory endpoint, and createAdapter wraps the RechargeHistory rows in a
 * TransactionHistoryRecyclerAdapter.
 */
package com.belnodex.buysmart.history_fragments;

import android.support.v7.widget.RecyclerView;

import com.belnodex.buysmart.adapters.TransactionHistoryRecyclerAdapter;
import com.belnodex.buysmart.helper.ServiceCallApi;
import com.belnodex.buysmart.pojo.recharge_history.RechargeHistory;

import retrofit2.Call;

/**
 * Transaction tab: the user's recharges between the two dates.
 */
public class Transaction_history extends DateRangeHistoryFragment<RechargeHistory> {

    @Override
    protected Call<RechargeHistory> createCall(ServiceCallApi serviceCallApi, String userId, String password,
            String fromDate, String toDate) {
        // The user id, password and the from and to dates go through unchanged, in the order
        // received.
        return serviceCallApi.getRechargeHistory(userId, password, fromDate, toDate);
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(RechargeHistory history) {
        // The adapter is built on the hosting activity only when Status equals "Success" exactly;
        // otherwise null is returned.
        return history.getStatus().equals("Success") ? new TransactionHistoryRecyclerAdapter(getActivity(), history.getData()) : null;
    }
}

/*
 * Supplies the ledger tab's two hooks to DateRangeHistoryFragment: createCall picks the
 * getWalletHistory endpoint, and createAdapter wraps the BillingSummary rows in a
 * LedgerHistoryRecyclerAdapter.
 */
package com.belnodex.buysmart.history_fragments;

import android.support.v7.widget.RecyclerView;

import com.belnodex.buysmart.adapters.LedgerHistoryRecyclerAdapter;
import com.belnodex.buysmart.helper.ServiceCallApi;
import com.belnodex.buysmart.pojo.billing_history.BillingSummary;

import retrofit2.Call;

/**
 * Ledger tab: every debit and credit of the wallet between the two dates.
 */
public class Leader_History extends DateRangeHistoryFragment<BillingSummary> {

    @Override
    protected Call<BillingSummary> createCall(ServiceCallApi serviceCallApi, String userId, String password,
            String fromDate, String toDate) {
        // The user id, password and both dates go through unchanged, in the order received.
        return serviceCallApi.getWalletHistory(userId, password, fromDate, toDate);
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(BillingSummary history) {
        // The Status check is exact and case-sensitive; anything but "Success" returns null
        // instead of an adapter.
        return history.getStatus().equals("Success") ? new LedgerHistoryRecyclerAdapter(getActivity(), history.getData()) : null;
    }
}

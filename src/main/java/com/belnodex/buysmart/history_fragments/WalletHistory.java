/*
 * Supplies the wallet tab's two hooks to DateRangeHistoryFragment: createCall picks the
 * getWalletReport endpoint, and createAdapter wraps the CreditReport rows in a
 * WalletReportRecycleviewAdapter.
 */
package com.belnodex.buysmart.history_fragments;

import android.support.v7.widget.RecyclerView;

import com.belnodex.buysmart.adapters.WalletReportRecycleviewAdapter;
import com.belnodex.buysmart.helper.ServiceCallApi;
import com.belnodex.buysmart.pojo.wallet_report.CreditReport;

import retrofit2.Call;

/**
 * Wallet tab: the credits to the wallet between the two dates.
 */
public class WalletHistory extends DateRangeHistoryFragment<CreditReport> {

    @Override
    protected Call<CreditReport> createCall(ServiceCallApi serviceCallApi, String userId, String password,
            String fromDate, String toDate) {
        // The user id, password and both dates go through unchanged, in the order received.
        return serviceCallApi.getWalletReport(userId, password, fromDate, toDate);
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(CreditReport history) {
        // Any Status other than exactly "Success", case included, gives null rather than an
        // adapter.
        return history.getStatus().equals("Success") ? new WalletReportRecycleviewAdapter(getActivity(), history.getData()) : null;
    }
}

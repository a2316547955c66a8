/*
 * Supplies the earning tab's two hooks to DateRangeHistoryFragment: createCall picks the
 * getMyEarnings endpoint, and createAdapter turns its MyEarning reply into an
 * EarningReportRecyclerAdapter over the reply's rows.
 */
package com.belnodex.buysmart.history_fragments;

import android.support.v7.widget.RecyclerView;

import com.belnodex.buysmart.adapters.EarningReportRecyclerAdapter;
import com.belnodex.buysmart.helper.ServiceCallApi;
import com.belnodex.buysmart.pojo.earning_reports.MyEarning;

import retrofit2.Call;

/**
 * Earning tab: the commission earned per recharge between the two dates.
 */
public class Earning_History extends DateRangeHistoryFragment<MyEarning> {

    @Override
    protected Call<MyEarning> createCall(ServiceCallApi serviceCallApi, String userId, String password,
            String fromDate, String toDate) {
        return serviceCallApi.getMyEarnings(userId, password, fromDate, toDate);
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(MyEarning history) {
        // Only an exact, case-sensitive Status of "Success" gets an adapter; any other status,
        // such as "success" or "Failure", yields null.
        return history.getStatus().equals("Success") ? new EarningReportRecyclerAdapter(getActivity(), history.getData()) : null;
    }
}

package com.belnodex.buysmart.history_fragments;

import android.support.v7.widget.RecyclerView;

import com.belnodex.buysmart.adapters.CommissionReportRecyclerAdapter;
import com.belnodex.buysmart.helper.ServiceCallApi;
import com.belnodex.buysmart.pojo.commission_history.Commision;

import retrofit2.Call;

/**
 * Commission tab: the commission and surcharge table, asked for the two dates.
 */
public class CommisionHistory extends DateRangeHistoryFragment<Commision> {

    @Override
    protected Call<Commision> createCall(ServiceCallApi serviceCallApi, String userId, String password,
            String fromDate, String toDate) {
        return serviceCallApi.getCommissionHistory(userId, password, fromDate, toDate);
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(Commision history) {
        return history.getStatus().equals("Success") ? new CommissionReportRecyclerAdapter(getActivity(), history.getData()) : null;
    }
}

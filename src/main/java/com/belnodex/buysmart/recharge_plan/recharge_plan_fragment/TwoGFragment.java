/*
 * Fetches recharge plans for one operator whenever a RechargePlanOperatorCircle event reaches the
 * fragment between onStart and onStop. The operator name comes from the fragment arguments, read
 * in onCreateView, and the circle comes from the event. Each event sends an asynchronous getplan
 * request. Returned plans go to filterByRecharegePlans with the label "2G Data", and the result is
 * displayed through a FixAdapter; errors are reported in a toast.
 */
package com.belnodex.buysmart.recharge_plan.recharge_plan_fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belnodex.buysmart.R;
import com.belnodex.buysmart.events.RechargePlanOperatorCircle;
import com.belnodex.buysmart.helper.ApiServiceGenerator;
import com.belnodex.buysmart.helper.CustomProgressDialog;
import com.belnodex.buysmart.helper.ServiceCallApi;
import com.belnodex.buysmart.recharge_plan.RechargePlanFilterActivity;
import com.belnodex.buysmart.recharge_plan.recghargeplan_pojo.PlanDataList;
import com.belnodex.buysmart.recharge_plan.recghargeplan_pojo.RechargePlan;
import com.belnodex.buysmart.recharge_plan.recharge_plan_fragment.recharge_plan_adapter.FixAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TwoGFragment extends Fragment {

    /**
     * Public no-argument constructor, needed for the framework to rebuild the fragment from its
     * saved state.
     */
    public TwoGFragment(){

    }




    View rootView;
    FixAdapter fixAdapter;
    RechargePlanFilterActivity filterObj;
    RecyclerView rv;
    /**
     * Set in onCreateView from the "operator_name" argument and sent with every request.
     */
    String getOpName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fulltalktime, container, false);
        rv = (RecyclerView)rootView.findViewById(R.id.recycleview_fulltalktime);
        // The RecyclerView's size does not depend on how many plans it holds, so it can skip
        // re-measuring.
        rv.setHasFixedSize(true);
        Bundle bu = getArguments();
        // A missing arguments Bundle makes bu null, and this call then throws.
        getOpName = bu.getString("operator_name");
        LinearLayoutManager ml = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(ml);


        return rootView;
    }

    /**
     * Remembers the last event received; it is used only as the argument to rechargeplanget.
     */
    RechargePlanOperatorCircle data;

    /**
     * Delivered on the main thread; every event triggers its own network request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RechargePlanOperatorCircle data) {
        this.data = data;
        rechargeplanget(this.data);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Events are received only while started; onStop removes the registration again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }




    private void  rechargeplanget(final RechargePlanOperatorCircle data)
    {
        final ProgressDialog progressDialog= CustomProgressDialog.create(getActivity());
        progressDialog.show();
        if(progressDialog!=null&&progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        ServiceCallApi services = ApiServiceGenerator.createService(ServiceCallApi.class);
        Call<RechargePlan> rechargePlanCall = services.getplan(data.getCircle(), getOpName);
        rechargePlanCall.enqueue(new Callback<RechargePlan>() {
            @Override
            public void onResponse(Call<RechargePlan> call, Response<RechargePlan> response) {
                // Ignores a reply that arrives once the fragment has no activity, since the toast
                // and adapter need one.
                if (getActivity() == null) return;
                final RechargePlan rechargePlanObj = response.body();
                // A null body, as Retrofit returns for an unsuccessful status, leaves the screen
                // unchanged.
                if(rechargePlanObj !=null) {
                    if (rechargePlanObj.getResult().getData() != null) {
                        // Zero plans leaves the earlier adapter in place with no message; only a
                        // null list shows "NO Data".
                        if (rechargePlanObj.getResult().getData().size() > 0) {
                            List<PlanDataList> planDataListList = filterObj.filterByRecharegePlans(rechargePlanObj.getResult().getData(),"2G Data");
                            fixAdapter = new FixAdapter(getActivity(),planDataListList);
                            fixAdapter.notifyDataSetChanged();
                            rv.setAdapter(fixAdapter);
                        }
                    } else {
                        Toast.makeText(getActivity(), "NO Data", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<RechargePlan> call, Throwable t) {
                if (getActivity() == null) return;
                // Shows the failure's message text for a network or conversion error.
                Toast.makeText(getActivity(),t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }
}

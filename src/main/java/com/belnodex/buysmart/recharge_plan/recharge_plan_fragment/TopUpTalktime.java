/*
 * Lists one operator's "Top up" recharge plans. The list is refreshed each time a
 * RechargePlanOperatorCircle event arrives while the fragment is started. onCreateView prepares
 * the RecyclerView and reads the operator name from the arguments. Each event pairs that name with
 * the event's circle in an asynchronous getplan call, with a progress dialog shown until the
 * reply. The returned plans are passed to filterByRecharegePlans with the label "Top up" and shown
 * through a FixAdapter, and failures show a toast.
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

public class TopUpTalktime extends Fragment {

    /**
     * An empty public constructor is required for the system to re-create the fragment;
     * per-instance input comes from the arguments Bundle.
     */
    public TopUpTalktime(){

    }



    View rootView;
    FixAdapter fixAdapter;
    RechargePlanFilterActivity filterObj;
    RecyclerView rv;
    /**
     * Stays null until onCreateView runs, and is reused unchanged for every request.
     */
    String getOpName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fulltalktime, container, false);
        rv = (RecyclerView)rootView.findViewById(R.id.recycleview_fulltalktime);
        // The list's size comes from the layout, so item changes need no new measure pass.
        rv.setHasFixedSize(true);
        Bundle bu = getArguments();
        // Throws if the fragment was added without arguments, because bu would be null.
        getOpName = bu.getString("operator_name");
        LinearLayoutManager ml = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(ml);


        return rootView;
    }

    /**
     * Keeps the last delivered event; nothing else reads it.
     */
    RechargePlanOperatorCircle data;

    /**
     * Runs on the UI thread, so calling rechargeplanget here can show a dialog directly. Two quick
     * events give two requests, and whichever reply is handled last sets the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RechargePlanOperatorCircle data) {
        this.data = data;
        rechargeplanget(this.data);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered only while started, so the unregister in onStop must stay paired with this
        // call.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }




    /**
     * Takes the circle from the event and the operator from the arguments, and asks
     * ApiServiceGenerator for a service on every call.
     */
    private void  rechargeplanget(final RechargePlanOperatorCircle data)
    {

        final ProgressDialog progressDialog= CustomProgressDialog.create(getActivity());
        progressDialog.show();
        ServiceCallApi services = ApiServiceGenerator.createService(ServiceCallApi.class);
        Call<RechargePlan> rechargePlanCall = services.getplan(data.getCircle(), getOpName);
        rechargePlanCall.enqueue(new Callback<RechargePlan>() {
            @Override
            public void onResponse(Call<RechargePlan> call, Response<RechargePlan> response) {
                // Stops handling a reply that comes back after the fragment has been detached,
                // since getActivity() would then be null.
                if (getActivity() == null) return;

                final RechargePlan rechargePlanObj = response.body();
                // The dialog is dismissed before the body is checked, so it closes whether plans
                // came back or not.
                if(progressDialog!=null&&progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
                if(rechargePlanObj !=null) {
                    if (rechargePlanObj.getResult().getData() != null) {
                        // With zero plans nothing changes on screen; the "NO Data" toast is only
                        // for a null list.
                        if (rechargePlanObj.getResult().getData().size() > 0) {
                            List<PlanDataList> planDataListList = filterObj.filterByRecharegePlans(rechargePlanObj.getResult().getData(),"Top up");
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
                // Dismisses this request's dialog and shows the throwable's message.
                if (getActivity() == null) return;
                if(progressDialog!=null&&progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
                Toast.makeText(getActivity(),t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }
}

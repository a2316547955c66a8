/*
 * Shows the plans of types "Other", "Local" and "SMS" in one list, for the operator in its
 * arguments and the circle from the latest RechargePlanOperatorCircle event. It registers on the
 * default EventBus only while started, issues one getplan request per event, and replaces the
 * RecyclerView adapter when the reply arrives. It keeps the merged list in the data field and the
 * last event in dataS; inside the callback, a local variable also named dataS hides that field.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpecialRechargeFragment extends Fragment {
    View rootView;
    RecyclerView rv;
    /**
     * Last event received; inside onResponse the local RechargePlan variable named dataS hides
     * this field.
     */
    RechargePlanOperatorCircle dataS;
    FixAdapter fixAdapter;
    String getOpName;
    /**
     * Rebuilt from scratch on every reply, so it never holds plans from an earlier circle;
     * FixAdapter is given this same list object.
     */
    List<PlanDataList>  data;
    RechargePlanFilterActivity filterObj;

    /**
     * getOpName is set here, before onStart registers for events, so every request has the
     * operator available.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fulltalktime, container, false);
        rv = (RecyclerView) rootView.findViewById(R.id.recycleview_fulltalktime);
        rv.setHasFixedSize(true);
        getOpName = getArguments().getString("operator_name");

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(llm);
        return rootView;
    }

    /**
     * Delivered on the main thread; every event starts its own request and progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RechargePlanOperatorCircle event) {
        this.dataS = event;
        rechargeplanget(dataS);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events are only handled while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Takes the event as a parameter instead of reading the dataS field, so the request uses
     * exactly the circle that was posted.
     */
    private void rechargeplanget(RechargePlanOperatorCircle operatorCircle) {
        String circle = operatorCircle.getCircle();
        final ProgressDialog progressDialog = CustomProgressDialog.create(getActivity());
        progressDialog.show();
        ServiceCallApi apiInterface = ApiServiceGenerator.createService(ServiceCallApi.class);
        Call<RechargePlan> modelCall = apiInterface.getplan(circle,getOpName);
        modelCall.enqueue(new Callback<RechargePlan>() {
            @Override
            public void onResponse(Call<RechargePlan> call, Response<RechargePlan> response) {
                // A detached fragment has no Activity, so the reply is dropped before any UI is
                // touched.
                if (getActivity() == null) return;
                RechargePlan dataS = response.body();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (dataS != null) {
                    // Unlike the Full Talktime tab, an empty list still reaches this branch and
                    // produces an empty adapter.
                    if (dataS.getResult().getData() != null) {
                        // Gathers the plans of all three types, in that order.
                        data = new ArrayList<>();
                        // Each pass scans the whole reply again, so the result is grouped by type
                        // rather than kept in reply order: [SMS a, Other b, Local c, Other d]
                        // becomes [b, d, c, a]. A plan whose type matches none of the three is
                        // left out, and because matching is exact, "sms" would not match "SMS".
                        for(String stock : Arrays.asList("Other", "Local","SMS")) {
                            // The filter is static, so calling it through the unassigned filterObj
                            // works; each call returns a new list that addAll copies from.
                            data.addAll(filterObj.filterByRecharegePlans(dataS.getResult().getData(),stock));
                        }
                        fixAdapter = new FixAdapter(getActivity(), data);
                        fixAdapter.notifyDataSetChanged();
                        rv.setAdapter(fixAdapter);
                    } else {
                        // Shown only when the plan list is null; a null body shows nothing at all.
                        Toast.makeText(getActivity(), "NO Data", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<RechargePlan> call, Throwable t) {
                if (getActivity() == null) return;
                // Failures show the exception text as is and close this request's dialog.
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}

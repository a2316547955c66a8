/*
 * Shows the "Full Talktime" plans for one operator and circle in a list. The operator comes from
 * the fragment arguments, while the circle arrives later as a RechargePlanOperatorCircle event on
 * the default EventBus. Each event starts a plan request, and its callback filters the reply to
 * the "Full Talktime" type and installs a new FixAdapter. Events are received only between onStart
 * and onStop, the span during which the fragment is registered.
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

public class Fulltalktime extends Fragment {
    View rootView;
    RecyclerView rv;
    RechargePlanOperatorCircle data;
    FixAdapter fixAdapter;
    String getOpName;
    RechargePlanFilterActivity filterObj;

    /**
     * Must run before any event is handled, because rechargeplanget reads getOpName and the
     * callback uses rv; onCreateView comes before onStart, where registration happens, so that
     * order holds. getArguments() is non-null when RechargePlanPager creates the fragment, since
     * the pager always sets a Bundle.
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
     * EventBus delivers this on the main thread, so the dialog and the request can be started
     * directly. Every event, even one repeating the same circle, triggers a new request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RechargePlanOperatorCircle event) {
        this.data = event;
        rechargeplanget(data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the calls paired; EventBus throws if
        // the same subscriber is registered twice without an unregister in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each call creates its own dialog and the callback captures it, so every request dismisses
     * its own dialog.
     */
    private void rechargeplanget(final RechargePlanOperatorCircle data) {
        String circle = data.getCircle();
        final ProgressDialog progressDialog = CustomProgressDialog.create(getActivity());
        progressDialog.show();
        ServiceCallApi apiInterface = ApiServiceGenerator.createService(ServiceCallApi.class);
        Call<RechargePlan> modelCall = apiInterface.getplan(circle, getOpName);
        modelCall.enqueue(new Callback<RechargePlan>() {
            @Override
            public void onResponse(Call<RechargePlan> call, Response<RechargePlan> response) {
                // Retrofit can call back after the fragment has been detached; getActivity() is
                // then null and the reply is dropped, because the adapter needs a Context.
                if (getActivity() == null) return;
                RechargePlan dataS = response.body();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A null body, or a missing or empty plan list, leaves the current adapter in
                // place and shows no message.
                if (dataS != null) {
                    if (dataS.getResult().getData() != null && dataS.getResult().getData().size() > 0) {
                        // filterByRecharegePlans is static, so calling it through filterObj works
                        // even though that field is never assigned. The result can still be empty
                        // when no plan has this exact type.
                        List<PlanDataList> filteredSingle = filterObj.filterByRecharegePlans(dataS.getResult().getData(),"Full Talktime");
                        fixAdapter = new FixAdapter(getActivity(), filteredSingle);
                        fixAdapter.notifyDataSetChanged();
                        rv.setAdapter(fixAdapter);
                    }

                }

            }

            @Override
            public void onFailure(Call<RechargePlan> call, Throwable t) {
                if (getActivity() == null) return;
                // Network and parsing failures end here: the exception text is shown as is and the
                // dialog is closed.
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}

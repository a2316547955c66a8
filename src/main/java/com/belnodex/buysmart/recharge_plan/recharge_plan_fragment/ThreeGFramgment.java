/*
 * Shows recharge plans for one operator in a list, fetching them each time a
 * RechargePlanOperatorCircle event arrives on the EventBus. onCreateView builds the list and reads
 * the operator name from the fragment arguments. The fragment receives events only between onStart
 * and onStop. Each event starts an asynchronous getplan request and shows a progress dialog until
 * the request finishes. On success the returned plans go to filterByRecharegePlans with the label
 * "3G Data", and the result is shown through a FixAdapter; a failed request shows its error
 * message in a toast.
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

public class ThreeGFramgment extends Fragment {

    /**
     * Fragments need a public no-argument constructor so the system can recreate them, which is
     * why inputs arrive through getArguments instead.
     */
    public ThreeGFramgment(){

    }



    View rootView;
    FixAdapter fixAdapter;
    RechargePlanFilterActivity filterObj;
    RecyclerView rv;
    /**
     * Read once in onCreateView and sent with every later request, so onCreateView must run before
     * any event is handled.
     */
    String getOpName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fulltalktime,container,false);
        rv =  (RecyclerView)rootView.findViewById(R.id.recycleview_fulltalktime);
        // Lets the RecyclerView skip re-measuring itself when its items change, since the layout
        // sets its size, not the adapter contents.
        rv.setHasFixedSize(true);
        Bundle bu = getArguments();
        // The fragment must be given an arguments Bundle before it is shown; otherwise bu is null
        // and this line throws.
        getOpName = bu.getString("operator_name");
        LinearLayoutManager ml = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(ml);
        return rootView;
    }

    /**
     * Holds the most recent event; it is only passed on to rechargeplanget.
     */
    RechargePlanOperatorCircle data;

    /**
     * MAIN delivers on the UI thread, so the dialog can be shown straight away. Each event starts
     * a new request, even if an earlier one is still running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RechargePlanOperatorCircle data) {
        this.data = data;
        rechargeplanget(this.data);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with the unregister in onStop, so events posted while the fragment is stopped are
        // not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }




    /**
     * The request uses the circle from the event but the operator from the fragment arguments.
     */
    private void  rechargeplanget(final RechargePlanOperatorCircle data)
    {

        String circlename = data.getCircle();
        // Each request gets its own dialog, captured by the callback, so each callback dismisses
        // the dialog it opened.
        final ProgressDialog progressDialog= CustomProgressDialog.create(getActivity());
        progressDialog.show();
        ServiceCallApi services = ApiServiceGenerator.createService(ServiceCallApi.class);
        Call<RechargePlan> rechargePlanCall = services.getplan(circlename, getOpName);
        rechargePlanCall.enqueue(new Callback<RechargePlan>() {
            @Override
            public void onResponse(Call<RechargePlan> call, Response<RechargePlan> response) {
                // The reply can arrive after the fragment has left its activity; returning here
                // avoids a null context for the toast and adapter.
                if (getActivity() == null) return;

                // Retrofit gives a null body for a non-success HTTP status, and that case falls
                // through with nothing shown.
                final RechargePlan rechargePlanObj = response.body();

                if(progressDialog!=null&&progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }

                if(rechargePlanObj !=null) {
                    if (rechargePlanObj.getResult().getData() != null) {
                        // An empty list keeps the previous adapter and shows no toast; only a null
                        // list produces "NO Data".
                        if (rechargePlanObj.getResult().getData().size() > 0) {
                            List<PlanDataList> planDataListList = filterObj.filterByRecharegePlans(rechargePlanObj.getResult().getData(),"3G Data");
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
                if(progressDialog!=null&&progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
                // Network and parsing errors end up here, and the exception message becomes the
                // toast text.
                Toast.makeText(getActivity(),t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }
}

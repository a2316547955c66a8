/*
 * Fetches the current user's child users from the server and shows them in a scrolling list. On
 * creation the activity puts its layout into the parent's frame, gives the recycler view a linear
 * layout with dividers, then starts one asynchronous request using the stored user id and
 * password. A progress dialog covers the request and is dismissed on every callback path. A
 * non-empty data list becomes a new adapter; a missing list shows the server's status and remarks;
 * an empty body or a network failure shows a failure dialog.
 */
package com.belnodex.buysmart.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnodex.buysmart.ApplicationConstant;
import com.belnodex.buysmart.MainActivity;
import com.belnodex.buysmart.R;
import com.belnodex.buysmart.adapters.ViewUserRecyclerAdapter;
import com.belnodex.buysmart.helper.ApiServiceGenerator;
import com.belnodex.buysmart.helper.CustomProgressDialog;
import com.belnodex.buysmart.helper.PrefUtils;
import com.belnodex.buysmart.helper.ServiceCallApi;
import com.belnodex.buysmart.pojo.child_user_list.GetUserChild;
import com.belnodex.buysmart.pojo.child_user_list.UserChildData;
import com.belnodex.buysmart.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewUser extends MainActivity {

    private RecyclerView mMy_recycler_view;
    private TextView mEmpty_view, mUserText;
    private ProgressBar mRegistrationProgressBar;
    private LinearLayoutManager mLayoutManager;
    ServiceCallApi restService;
    PrefUtils prefs;
    private boolean isViewShown = false;
    /**
     * Holds the latest non-empty list received; each successful reply replaces it rather than
     * appending to it.
     */
    private List<UserChildData> UserChildList = new ArrayList<>();
    Context mContext;
    ViewUserRecyclerAdapter viewUserRecyclerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes into frameLayout, inherited from MainActivity, so super.onCreate must
        // run first to set up that frame.
        getLayoutInflater().inflate(R.layout.order_history, frameLayout);
        bindView();
    }

    private void bindView() {
        mContext = this;
        mRegistrationProgressBar = (ProgressBar) findViewById(R.id.registrationProgressBar);
        mEmpty_view = (TextView) findViewById(R.id.empty_view);
        mMy_recycler_view = (RecyclerView) findViewById(R.id.my_recycler_view);
        mEmpty_view = (TextView) findViewById(R.id.empty_view);
        mLayoutManager = new LinearLayoutManager(mContext);
        // This bar stays hidden; the modal dialog opened in getchildlist shows progress instead.
        mRegistrationProgressBar.setVisibility(View.GONE);
        mMy_recycler_view.setLayoutManager(mLayoutManager);
        mMy_recycler_view.addItemDecoration(new SimpleDividerItemDecoration(mContext));
        // The request starts only after the recycler view has its layout manager, because the
        // reply sets an adapter on that view.
        getchildlist();

    }

    private void getchildlist() {

        // The dialog is shown before the call is queued, so it is already open when any callback
        // tries to dismiss it.
        final ProgressDialog progressDialog = CustomProgressDialog.create(ViewUser.this);
        progressDialog.show();

        restService = ApiServiceGenerator.createService(ServiceCallApi.class);
        ApplicationConstant.hideKeypad(ViewUser.this);
        // Credentials come from preferences under "userid" and "password" and default to empty
        // strings, so the request is still sent when nothing is stored.
        Call<GetUserChild> loginCall = restService.getUserChildList(prefs.getFromPrefs(mContext, "userid", ""),
                prefs.getFromPrefs(mContext, "password", ""));
        // Retrofit runs the call in the background and delivers these callbacks on the Android
        // main thread, so they can update views directly.
        loginCall.enqueue(new Callback<GetUserChild>() {
            @Override
            public void onResponse(Call<GetUserChild> call, Response<GetUserChild> loginAPIData) {
                GetUserChild getUserChild = loginAPIData.body();
                // Error responses carry no body
                if (getUserChild == null) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ApplicationConstant.DisplayMessageDialog(ViewUser.this, "Failure", "No reply from the server");
                    return;
                }
                if (getUserChild.getData() != null) {
                    // An empty list keeps whatever adapter was set before and shows no message,
                    // though the dialog is still dismissed below.
                    if (getUserChild.getData().size() > 0) {
                        UserChildList.clear();
                        UserChildList = getUserChild.getData();
                        // A fresh adapter is built for every reply from the response's own list.
                        ViewUserRecyclerAdapter retailerRecyclerAdapter = new ViewUserRecyclerAdapter(mContext, getUserChild.getData());
                        mMy_recycler_view.setAdapter(retailerRecyclerAdapter);
                    }


                } else {
                    // The server's status becomes the dialog title and its remarks the message.
                    ApplicationConstant.DisplayMessageDialog(ViewUser.this, getUserChild.getStatus(), getUserChild.getRemarks());

                }
                // Both branches above reach this point, so the dialog closes whether data or a
                // message arrived.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<GetUserChild> call, Throwable t) {
                // Network failures close the dialog and show the error; the list stays as it was.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ApplicationConstant.DisplayMessageDialog(ViewUser.this, "Failure", t.getMessage());
            }
        });
    }


}

package com.belnodex.buysmart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.belnodex.buysmart.activities.ViewUser;
import com.belnodex.buysmart.helper.ApiServiceGenerator;
import com.belnodex.buysmart.helper.PrefUtils;
import com.belnodex.buysmart.helper.ServiceCallApi;
import com.belnodex.buysmart.pojo.balance.GetBalance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base screen: a toolbar above frameLayout, into which subclasses inflate their own layout after
 * super.onCreate. The options menu shows the wallet balance and opens the user list.
 */
public class MainActivity extends AppCompatActivity {

    protected FrameLayout frameLayout;
    protected Toolbar toolbar;
    Context mContext;
    ServiceCallApi restService;
    private MenuItem mBalanceItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
    }

    /**
     * Runs again on every invalidateOptionsMenu() (e.g. after a recharge), so each rebuild shows
     * the last stored balance and fetches a fresh one.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        mBalanceItem = menu.findItem(R.id.action_balance);
        setBalanceTitle(PrefUtils.getFromPrefs(mContext, "Wallet_Main_Balance", ""));
        getUserBalance();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_balance) {
            invalidateOptionsMenu();
            return true;
        } else if (id == R.id.action_view_user) {
            startActivity(new Intent(mContext, ViewUser.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setBalanceTitle(String balance) {
        if (mBalanceItem != null) {
            mBalanceItem.setTitle(getString(R.string.Rs) + " " + balance);
        }
    }

    private void getUserBalance() {
        restService = ApiServiceGenerator.createService(ServiceCallApi.class);
        Call<GetBalance> balanceCall = restService.getUserBalance(PrefUtils.getFromPrefs(mContext, "userid", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""));
        balanceCall.enqueue(new Callback<GetBalance>() {
            @Override
            public void onResponse(Call<GetBalance> call, Response<GetBalance> response) {
                GetBalance getBalance = response.body();
                // A refused or empty reply keeps the balance shown before.
                if (getBalance != null && "Success".equals(getBalance.getStatus()) && getBalance.getData() != null) {
                    // Stored as sent; the money transfer sheet parses it as a number.
                    PrefUtils.saveToPrefs(mContext, "Wallet_Main_Balance", getBalance.getData());
                    setBalanceTitle(getBalance.getData());
                }
            }

            @Override
            public void onFailure(Call<GetBalance> call, Throwable t) {
                // The last stored balance stays on the toolbar.
            }
        });
    }
}

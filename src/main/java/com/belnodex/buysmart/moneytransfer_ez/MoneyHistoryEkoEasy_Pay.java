/*
 * Shows a list of money transfer history entries that the launching screen passes in, with no
 * network call. bindViews reads a serializable list of EkoMoneyData under the extra "value" and
 * gives it to a recycler adapter that draws divider lines. The progress bar is hidden at once,
 * because the data is already present. On every resume, theme colors from the default shared
 * preferences are applied to the toolbar, status bar, recents entry and root layout.
 */
package com.belnodex.buysmart.moneytransfer_ez;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnodex.buysmart.R;
import com.belnodex.buysmart.moneytransfer_ez.history.EkoMoneyData;
import com.belnodex.buysmart.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MoneyHistoryEkoEasy_Pay extends AppCompatActivity {

    Context mContext;
    private ProgressBar mRegistrationProgressBar;
    private RecyclerView mMy_recycler_view;
    private LinearLayoutManager mLayoutManager;
    EkoMoneyHistoryRecyclerAdapterEasy_Pay ekoMoneyHistoryRecyclerAdapter;
    private TextView mEmpty_view;
    /**
     * Replaced in bindViews by the list from the launch intent; the empty list only covers the
     * time before that assignment.
     */
    private List<EkoMoneyData> transDetails = new ArrayList<>();
    Toolbar toolbar;RelativeLayout relativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_history_spaisa);
        bindViews();
    }

    private void bindViews() {
        // Here mContext is the application context, not the activity. It is used for resources and
        // colors and passed to the adapter, which also receives this activity as its third
        // argument.
        mContext = getApplicationContext();
        toolbar =  findViewById(R.id.toolbar);
        relativeLayout =  findViewById(R.id.layout_top);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setNavigationIcon(R.mipmap.ic_navigation_arrow_back);
        toolbar.setTitle("History");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow only finishes, so the user returns to whichever screen launched
                // this one.
                finish();
            }
        });
        mRegistrationProgressBar = (ProgressBar) findViewById(R.id.registrationProgressBar);
        mMy_recycler_view = (RecyclerView) findViewById(R.id.my_recycler_view);
        mEmpty_view = (TextView) findViewById(R.id.empty_view);
        mLayoutManager = new LinearLayoutManager(this);
        // Hidden at once, because the rows come with the intent and nothing is loaded in the
        // background.
        mRegistrationProgressBar.setVisibility(View.GONE);
        mMy_recycler_view.setLayoutManager(mLayoutManager);
        mMy_recycler_view.addItemDecoration(new SimpleDividerItemDecoration(this));
        // The caller must launch this screen with extras holding a List of EkoMoneyData under
        // "value". The cast is unchecked, so wrong element types only surface when the adapter
        // reads them.
        transDetails=(List<EkoMoneyData>)getIntent().getExtras().getSerializable("value");
        ekoMoneyHistoryRecyclerAdapter = new EkoMoneyHistoryRecyclerAdapterEasy_Pay(mContext, transDetails,this);
        mMy_recycler_view.setAdapter(ekoMoneyHistoryRecyclerAdapter);

    }

    @Override
    protected void onResume() {
        // The theme is reapplied on each resume so changes made elsewhere appear on return.
        // toolbar and relativeLayout are already bound, because onCreate runs first.
        ChangeBackgroundColor();
        super.onResume();
    }

    public void ChangeBackgroundColor() {
        int[] statusColor;
        SharedPreferences mySharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The branches work as in the beneficiary screen: a saved color tints the toolbar, status
        // bar and recents entry, and otherwise only the status bar gets colorPrimary.
        if (mySharedPreferences.contains("mythemeColor")) {
            int currentColor = mySharedPreferences.getInt("mythemeColor",0);
            toolbar.setBackgroundColor(currentColor);
            //status bar color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(currentColor);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription(getString(R.string.app_name),
                        BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher),
                        currentColor);
                this.setTaskDescription(taskDesc);
            }

            // statusColor holds three copies of the chosen color and is local to this method.
            statusColor = new int[]{currentColor, currentColor, currentColor};


        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            }

            statusColor = new int[]{ContextCompat.getColor(mContext, R.color.colorPrimary),
                    ContextCompat.getColor(mContext, R.color.colorPrimary)
                    , ContextCompat.getColor(mContext, R.color.colorPrimary)
            };

        }
        // When theme_switch is true the root layout uses darker_gray, unlike the grey_bg of the
        // add-beneficiary screen. When the key is missing it counts as false, and the layout is
        // white.
        boolean check = mySharedPreferences.getBoolean("theme_switch", false);
        if (check) {
            relativeLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.darker_gray));
        } else {
            relativeLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

        }
    }
}

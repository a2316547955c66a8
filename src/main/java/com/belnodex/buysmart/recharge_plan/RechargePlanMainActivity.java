package com.belnodex.buysmart.recharge_plan;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.belnodex.buysmart.R;
import com.belnodex.buysmart.dataparse.CircleList;
import com.belnodex.buysmart.dataparse.ParseData;
import com.belnodex.buysmart.events.RechargePlanOperatorCircle;

import org.greenrobot.eventbus.EventBus;

/**
 * Plans of the operator named in the extra "key", one tab per plan type, for the circle picked in
 * the spinner. A tapped plan (FixAdapter) ends this screen with result code 200 and its "Amount".
 */
public class RechargePlanMainActivity extends AppCompatActivity {

    private Spinner mCircleSpinner;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    Toolbar toolbar;
    String operator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_plan_main);
        bindViews();
    }

    private void bindViews() {
        operator = getIntent().getStringExtra("key");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_navigation_arrow_back);
        toolbar.setTitle("Browse Plans");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mCircleSpinner = (Spinner) findViewById(R.id.circleSpinner);
        mTabLayout = (TabLayout) findViewById(R.id.plan_tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.plan_pager);

        // The order of RechargePlanPager's positions.
        mTabLayout.addTab(mTabLayout.newTab().setText("Full Talktime"));
        mTabLayout.addTab(mTabLayout.newTab().setText("Top up"));
        mTabLayout.addTab(mTabLayout.newTab().setText("2G"));
        mTabLayout.addTab(mTabLayout.newTab().setText("3G"));
        mTabLayout.addTab(mTabLayout.newTab().setText("Roaming"));
        mTabLayout.addTab(mTabLayout.newTab().setText("Special"));
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mViewPager.setAdapter(new RechargePlanPager(getSupportFragmentManager(), mTabLayout.getTabCount(), operator));
        // The tabs hear the circle event only while started, so all six are kept alive.
        mViewPager.setOffscreenPageLimit(mTabLayout.getTabCount());
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        ArrayAdapter<CircleList> circleAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, ParseData.parse(this));
        circleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCircleSpinner.setAdapter(circleAdapter);
        // The spinner reports its first circle after the first layout, when the pager has already
        // started the tabs, so the plans of that circle load without a pick.
        mCircleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CircleList circle = (CircleList) parent.getItemAtPosition(position);
                // The tabs send this value to getplan as its "circle": the circle's name.
                EventBus.getDefault().post(new RechargePlanOperatorCircle(circle.getCircle(), operator));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}

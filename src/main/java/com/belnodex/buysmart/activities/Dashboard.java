package com.belnodex.buysmart.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.belnodex.buysmart.MainActivity;
import com.belnodex.buysmart.R;

/**
 * Home screen: the Recharge, Money Transfer and History tabs over one pager. The String extra
 * "position" picks the tab to open, counting from 1 ("2" is Money Transfer).
 */
public class Dashboard extends MainActivity implements TabLayout.OnTabSelectedListener {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_dashboard, frameLayout);
        bindViews();
    }

    private void bindViews() {
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.pager);

        mTabLayout.addTab(mTabLayout.newTab().setText("Recharge"));
        mTabLayout.addTab(mTabLayout.newTab().setText("Money Transfer"));
        mTabLayout.addTab(mTabLayout.newTab().setText("History"));
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        Pager adapter = new Pager(getSupportFragmentManager(), 3);
        mViewPager.setAdapter(adapter);
        // Swiping the pager moves the tab, and picking a tab moves the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(this);

        selectTab(getIntent().getStringExtra("position"));
    }

    private void selectTab(String position) {
        if (position == null) {
            return;
        }
        try {
            int index = Integer.parseInt(position.trim()) - 1;
            if (index >= 0 && index < mTabLayout.getTabCount()) {
                mTabLayout.getTabAt(index).select();
            }
        } catch (NumberFormatException e) {
            // Not a tab number: stay on the first tab.
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}

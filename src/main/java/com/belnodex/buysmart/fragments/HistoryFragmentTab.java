/*
 * Builds the history screen as a tab strip of six labelled tabs over a swipeable pager. The pager
 * is filled by a History_Pager adapter that is given the tab count. Two listeners keep the tab
 * strip and the pager in step in both directions.
 */
package com.belnodex.buysmart.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnodex.buysmart.R;
import com.belnodex.buysmart.adapters.History_Pager;
import com.belnodex.buysmart.helper.PrefUtils;

public class HistoryFragmentTab extends Fragment {

    private TabLayout H_tabLayout;
    private ViewPager H_viewPager;
    private Context mContext;
    PrefUtils prefs;

    public HistoryFragmentTab(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.history_new, container, false);
        mContext = getActivity();
        H_tabLayout = (TabLayout) rootView.findViewById(R.id.history_tabLayout);
        H_viewPager = (ViewPager) rootView.findViewById(R.id.history_pager);

        // The order in which tabs are added fixes their positions, 0 for "Wallet" through 5 for
        // "SEARCH ". The two listeners below match tab position i to pager page i.
        H_tabLayout.addTab(H_tabLayout.newTab().setText("Wallet"));
        H_tabLayout.addTab(H_tabLayout.newTab().setText("TRANSACTION "));
        H_tabLayout.addTab(H_tabLayout.newTab().setText("LEDGER"));
        H_tabLayout.addTab(H_tabLayout.newTab().setText("EARNING"));
        H_tabLayout.addTab(H_tabLayout.newTab().setText("COMMISSION"));
        H_tabLayout.addTab(H_tabLayout.newTab().setText("SEARCH "));
        H_tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        H_tabLayout.setTabTextColors(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        // The tab count is read only after all six tabs are added, so the adapter receives 6. A
        // new tab must be added above this line to be counted. The child fragment manager is used
        // because the pages are nested inside this fragment.
        History_Pager adapter = new History_Pager(getChildFragmentManager(), H_tabLayout.getTabCount());
        H_viewPager.setAdapter(adapter);
        // Swiping the pager selects the matching tab, so the tab indicator follows the page.
        H_viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(H_tabLayout));
        // Tapping a tab moves the pager to the same position; together with the page listener this
        // keeps both views on one index.
        H_tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                H_viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the tab that is already selected does nothing, so the current page is
            // neither reset nor reloaded.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return rootView;
    }
}

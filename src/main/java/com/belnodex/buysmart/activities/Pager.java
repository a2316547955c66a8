/*
 * Pager adapter for three tabs: getItem creates a new operator selection, money transfer or
 * history fragment for positions 0 to 2, and getCount reports the tab count given to the
 * constructor.
 */
package com.belnodex.buysmart.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belnodex.buysmart.fragments.HistoryFragmentTab;

public class Pager extends FragmentStatePagerAdapter {

    int tabCount;
    //Integer that will receive the number of tabs
    public Pager(FragmentManager fm,int tabCount) {
        super(fm);
        //Initializing tab count
        this.tabCount= tabCount;
    }

    @Override
    public Fragment getItem(int position) {

        // A new fragment is built on each call, since a state pager adapter may ask again for a
        // page it has destroyed.
        switch (position){
            case 0:
                OperatorSelectionTab tab1 = new OperatorSelectionTab();
                return tab1;
            case 1:
                MonyTransferTab tab2 = new MonyTransferTab();
                return tab2;
            case 2:
                HistoryFragmentTab tab3 = new HistoryFragmentTab();
                return tab3;
            // Only positions 0 to 2 yield a fragment; any other position gives null.
            default:
                return null;
        }

    }

    @Override
    public int getCount() {

        // The caller's tabCount decides how many of the positions above the pager asks for.
        return tabCount;
    }

}

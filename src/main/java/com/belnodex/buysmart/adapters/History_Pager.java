/*
 * Feeds a tabbed pager with history screens, creating a new fragment each time a page position is
 * requested. FragmentStatePagerAdapter may destroy off-screen pages and call getItem again later,
 * so each call returns a new instance.
 */
package com.belnodex.buysmart.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belnodex.buysmart.fragments.SearchHistoryByTxnId;
import com.belnodex.buysmart.history_fragments.CommisionHistory;
import com.belnodex.buysmart.history_fragments.Earning_History;
import com.belnodex.buysmart.history_fragments.Leader_History;
import com.belnodex.buysmart.history_fragments.Transaction_history;
import com.belnodex.buysmart.history_fragments.WalletHistory;

public class History_Pager extends FragmentStatePagerAdapter {

    int tabCount;

    public History_Pager(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {

        // Only positions 0 to 5 yield a fragment, in this tab order. Any other position returns
        // null, so the tabCount passed to the constructor should be at most six.
        switch (position) {
            case 0:
                return new WalletHistory();
            case 1:
                return new Transaction_history();
            case 2:
                return new Leader_History();
            case 3:
                return new Earning_History();
            case 4:
                return new CommisionHistory();
            case 5:
                return new SearchHistoryByTxnId();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // The page count is exactly the caller's tabCount.
        return tabCount;
    }
}

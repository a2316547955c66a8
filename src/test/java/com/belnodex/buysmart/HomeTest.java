/*
 * Robolectric tests of the home screen after login. They cover the tab strip and the "position"
 * extra, and the wallet balance in the toolbar menu and in the stored preferences. They also check
 * the section headers of the operator grid, and the user list reached from the menu, including a
 * login that has no users.
 */
package com.belnodex.buysmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.belnodex.buysmart.activities.Dashboard;
import com.belnodex.buysmart.activities.ViewUser;
import com.belnodex.buysmart.helper.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends WithServer {

    @Test
    public void homeHasThreeTabsAndPositionTwoOpensMoneyTransfer() {
        Dashboard home = loginAndOpenHome(RETAILER, RETAILER_PASSWORD);
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Money Transfer", tabs.getTabAt(1).getText().toString());

        // The string extra "2" lands on pager item 1, the Money Transfer tab named above.
        Intent back = new Intent(home, Dashboard.class).putExtra("position", "2");
        Dashboard again = Robolectric.buildActivity(Dashboard.class, back).setup().get();
        assertEquals(1, ((ViewPager) again.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void menuShowsAndStoresTheWalletBalance() {
        Dashboard home = loginAndOpenHome(RETAILER, RETAILER_PASSWORD);
        // The balance arrives asynchronously; waiting for the stored "Wallet_Main_Balance" ensures
        // the reply was handled before the menu title is read.
        waitUntil(() -> !PrefUtils.getFromPrefs(home, "Wallet_Main_Balance", "").isEmpty());
        MenuItem balance = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_balance);
        assertEquals(home.getString(R.string.Rs) + " 25000.00", balance.getTitle().toString());
    }

    @Test
    public void operatorGridShowsEverySectionAboveItsOperators() {
        Dashboard home = loginAndOpenHome(RETAILER, RETAILER_PASSWORD);
        RecyclerView grid = home.findViewById(R.id.moblie_opt_recyclerView);
        // Measuring and laying out with a tall frame gives the grid a size; the headers are then
        // read by creating and binding holders directly.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 20000);
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Items of view type -2 are taken as section headers and bound into a holder of that
            // type; all other items are skipped.
            if (grid.getAdapter().getItemViewType(i) == -2) {
                RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, -2);
                grid.getAdapter().bindViewHolder(holder, i);
                headers.add(((TextView) holder.itemView.findViewById(R.id.tvItem)).getText().toString());
            }
        }
        List<String> expected = new ArrayList<>();
        for (String s : new String[]{"Mobile", "Postpaid", "DTH", "Data Card", "Electricity"}) expected.add(s);
        // List equality checks the order as well as the names, so every section must appear once,
        // in this order.
        assertEquals(expected, headers);
    }

    @Test
    public void menuEntryListsTheRetailersUsers() {
        Dashboard home = loginAndOpenHome(RETAILER, RETAILER_PASSWORD);
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_view_user));
        Intent open = shadowOf(home).getNextStartedActivity();
        ViewUser users = Robolectric.buildActivity(ViewUser.class, open).setup().get();
        RecyclerView list = users.findViewById(R.id.my_recycler_view);
        // The user list is filled only after the reply arrives, so the adapter is awaited before
        // counting.
        waitUntil(() -> list.getAdapter() != null);
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void aLoginWithoutUsersGetsTheServersRemark() {
        // This login has no users, so opening ViewUser must raise an alert whose title contains
        // "Failure".
        Dashboard home = loginAndOpenHome("9800000003", "store@123");
        Robolectric.buildActivity(ViewUser.class, new Intent(home, ViewUser.class)).setup();
        assertTrue(shadowOf(nextAlert(null)).getTitle().toString().contains("Failure"));
    }
}

/*
 * Supplies the tabbed pager with one recharge-plan fragment per tab, each built with the same
 * operator name. getCount reports the tab count passed in, and getItem builds a fresh fragment for
 * a position, putting the operator into its arguments under "operator_name", where each fragment
 * reads it in onCreateView. As a FragmentStatePagerAdapter it lets off-screen fragments be
 * destroyed and later recreated through getItem, so the arguments Bundle is what carries the
 * operator into each new instance.
 */
package com.belnodex.buysmart.recharge_plan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belnodex.buysmart.recharge_plan.recharge_plan_fragment.Fulltalktime;
import com.belnodex.buysmart.recharge_plan.recharge_plan_fragment.Roaming;
import com.belnodex.buysmart.recharge_plan.recharge_plan_fragment.SpecialRechargeFragment;
import com.belnodex.buysmart.recharge_plan.recharge_plan_fragment.ThreeGFramgment;
import com.belnodex.buysmart.recharge_plan.recharge_plan_fragment.TopUpTalktime;
import com.belnodex.buysmart.recharge_plan.recharge_plan_fragment.TwoGFragment;

public class RechargePlanPager extends FragmentStatePagerAdapter {
    /**
     * The pager requests positions 0 to tabCount-1, but only positions 0 to 5 produce a fragment.
     */
    int tabCount;
    String op;

    public RechargePlanPager(FragmentManager fm, int tabCount, String op) {
        super(fm);
        this.tabCount = tabCount;
        this.op=op;
    }

    @Override
    public Fragment getItem(int position) {
        // A new Bundle is made on each call, so no two fragments share one arguments object.
        Bundle bundle=new Bundle();

        switch (position) {

            case 0:
                Fulltalktime fulltalktime = new Fulltalktime();
                bundle.putString("operator_name",op);
                fulltalktime.setArguments(bundle);
                return fulltalktime;
            case 1:
                TopUpTalktime topUpTalktime = new TopUpTalktime();
                bundle.putString("operator_name",op);
                topUpTalktime.setArguments(bundle);
                return topUpTalktime;
            case 2:
                TwoGFragment twoG = new TwoGFragment();
                bundle.putString("operator_name",op);
                twoG.setArguments(bundle);
                return twoG;
            case 3:
                ThreeGFramgment threeG = new ThreeGFramgment();
                bundle.putString("operator_name",op);
                threeG.setArguments(bundle);
                return threeG;
            case 4:
                Roaming roaming = new Roaming();
                bundle.putString("operator_name",op);
                roaming.setArguments(bundle);
                return roaming;
            case 5:
                SpecialRechargeFragment specialRechargeFragment = new SpecialRechargeFragment();
                bundle.putString("operator_name",op);
                specialRechargeFragment.setArguments(bundle);
                return specialRechargeFragment;


        }
        // Reached for any position outside 0 to 5.
        return null;
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}

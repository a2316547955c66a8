/*
 * Holds one static filter that keeps, in their original order, the plans whose recharge type
 * exactly equals a given string.
 */
package com.belnodex.buysmart.recharge_plan;

import com.belnodex.buysmart.recharge_plan.recghargeplan_pojo.PlanDataList;

import java.util.ArrayList;
import java.util.List;

public class RechargePlanFilterActivity {

    /**
     * The match is case-sensitive. An empty input gives an empty list, and a plan with a null type
     * makes the call throw NullPointerException.
     */
    public static List<PlanDataList> filterByRecharegePlans(List<PlanDataList> datums, String stockType)
    {
        List<PlanDataList> samedatums = new ArrayList<>();
        for (PlanDataList china : datums)
        {
            if (china.getRechargeType().equals(stockType))
            {
                samedatums.add(china);
            }
        }
        return samedatums;
    }
}

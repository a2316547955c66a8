/*
 * Top level of the plan reply: Gson reads the "Result" object into mResult, which stays null when
 * the key is absent.
 */
package com.belnodex.buysmart.recharge_plan.recghargeplan_pojo;

import com.google.gson.annotations.SerializedName;

public class RechargePlan {

    @SerializedName("Result")
    private Result mResult;

    public Result getResult() {
        return mResult;
    }
}

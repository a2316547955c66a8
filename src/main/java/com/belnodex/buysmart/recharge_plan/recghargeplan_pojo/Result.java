package com.belnodex.buysmart.recharge_plan.recghargeplan_pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Data is null when there are no plans. */
public class Result {

    @SerializedName("Data")
    private List<PlanDataList> mData;

    public List<PlanDataList> getData() {
        return mData;
    }
}

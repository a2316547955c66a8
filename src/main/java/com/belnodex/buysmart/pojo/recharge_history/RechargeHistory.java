package com.belnodex.buysmart.pojo.recharge_history;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The user's recharges, by number or by date range. */
public class RechargeHistory {

    @SerializedName("Status")
    private String mStatus;
    @SerializedName("Data")
    private List<TransHistoryData> mData;

    public String getStatus() {
        return mStatus;
    }

    public List<TransHistoryData> getData() {
        return mData;
    }
}

/*
 * Money-transfer history reply as Gson reads it: a status, remarks and a list of EkoMoneyData
 * records.
 */
package com.belnodex.buysmart.moneytransfer_ez.history;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EkoMoneyHistoryEasy_Pay {

    @SerializedName("Status")
    private String mStatus;
    @SerializedName("Remarks")
    private String mRemarks;
    /**
     * Null when the reply has no Data key; check before iterating.
     */
    @SerializedName("Data")
    private List<EkoMoneyData> mData;

    public String getStatus() {
        return mStatus;
    }

    public String getRemarks() {
        return mRemarks;
    }

    public List<EkoMoneyData> getData() {
        return mData;
    }
}

/*
 * Operator list reply as Gson reads it: a status, remarks and a flat list of OperatorList entries,
 * while MainOperator holds sections set through its setters.
 */
package com.belnodex.buysmart.pojo.operator;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OperatorListServer {

    @SerializedName("Status")
    private String mStatus;
    @SerializedName("Remarks")
    private String mRemarks;
    @SerializedName("Data")
    private List<OperatorList> mData;

    public String getStatus() {
        return mStatus;
    }

    public String getRemarks() {
        return mRemarks;
    }

    public List<OperatorList> getData() {
        return mData;
    }
}

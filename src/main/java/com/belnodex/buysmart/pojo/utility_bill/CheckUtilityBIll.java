/*
 * Bill lookup reply as Gson reads it: a status, remarks and a nested UtilityBillData holding the
 * price and due date.
 */
package com.belnodex.buysmart.pojo.utility_bill;

import com.google.gson.annotations.SerializedName;

/** A consumer's bill; Data is null on Failure. */
public class CheckUtilityBIll {

    @SerializedName("Status")
    private String mStatus;
    @SerializedName("Remarks")
    private String mRemarks;
    /**
     * Check for null before calling getPrice.
     */
    @SerializedName("Data")
    private UtilityBillData mData;

    public String getStatus() {
        return mStatus;
    }

    public String getRemarks() {
        return mRemarks;
    }

    public UtilityBillData getData() {
        return mData;
    }
}

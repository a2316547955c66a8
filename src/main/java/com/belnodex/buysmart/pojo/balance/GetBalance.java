/*
 * Wallet balance reply as Gson reads it into three strings.
 */
package com.belnodex.buysmart.pojo.balance;

import com.google.gson.annotations.SerializedName;

/** Data is the wallet balance, e.g. "5000.00". */
public class GetBalance {

    @SerializedName("Status")
    private String mStatus;
    @SerializedName("Remarks")
    private String mRemarks;
    /**
     * Text, so parse it before any arithmetic: Double.parseDouble("5000.00") gives 5000.0.
     */
    @SerializedName("Data")
    private String mData;

    public String getStatus() {
        return mStatus;
    }

    public String getRemarks() {
        return mRemarks;
    }

    public String getData() {
        return mData;
    }
}

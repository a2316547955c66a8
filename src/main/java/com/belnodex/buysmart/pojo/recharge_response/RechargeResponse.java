/*
 * Gson reads the recharge reply here; ResponseStatus is an int, while Status, Remarks and Data are
 * strings.
 */
package com.belnodex.buysmart.pojo.recharge_response;

import com.google.gson.annotations.SerializedName;

/** Reply to a recharge (and other requests): ResponseStatus 0 means failure. */
public class RechargeResponse {

    /**
     * A primitive int, so a reply without this key reads as 0, the same as failure.
     */
    @SerializedName("ResponseStatus")
    private int mResponseStatus;
    @SerializedName("Status")
    private String mStatus;
    @SerializedName("Remarks")
    private String mRemarks;
    @SerializedName("Data")
    private String mData;

    public int getResponseStatus() {
        return mResponseStatus;
    }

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

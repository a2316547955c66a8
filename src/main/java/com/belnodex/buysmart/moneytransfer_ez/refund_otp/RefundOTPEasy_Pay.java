/*
 * Reply to a refund OTP request, read by Gson; the Tid sits one level down at getData().getTid(),
 * and Data may be null.
 */
package com.belnodex.buysmart.moneytransfer_ez.refund_otp;

import com.google.gson.annotations.SerializedName;

public class RefundOTPEasy_Pay {

    @SerializedName("Status")
    private String mStatus;
    @SerializedName("Remarks")
    private String mRemarks;
    @SerializedName("Data")
    private RefundData mData;

    public String getStatus() {
        return mStatus;
    }

    public String getRemarks() {
        return mRemarks;
    }

    public RefundData getData() {
        return mData;
    }
}

/*
 * Nested Data of the refund OTP reply, holding only the Tid string.
 */
package com.belnodex.buysmart.moneytransfer_ez.refund_otp;

import com.google.gson.annotations.SerializedName;

public class RefundData {

    @SerializedName("Tid")
    private String mTid;

    public String getTid() {
        return mTid;
    }
}

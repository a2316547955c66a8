/*
 * Reply to verifying a sender, as Gson reads it into a status string and a remarks string.
 */
package com.belnodex.buysmart.moneytransfer_ez.verify_customer;

import com.google.gson.annotations.SerializedName;

public class MoneyEzVerifyCustomer {

    @SerializedName("Status")
    private String mStatus;
    @SerializedName("Remarks")
    private String mRemarks;

    public String getStatus() {
        return mStatus;
    }

    public String getRemarks() {
        return mRemarks;
    }
}

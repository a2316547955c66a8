/*
 * Reply to deleting a recipient, read by Gson into a status and remarks;
 * MoneyDeleteRecipientEkoEasyPay extends it without adding members.
 */
package com.belnodex.buysmart.moneytransfer_ez.delete_recepient;

import com.google.gson.annotations.SerializedName;

public class MoneyDeleteRecipientEkoEasy_Pay {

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

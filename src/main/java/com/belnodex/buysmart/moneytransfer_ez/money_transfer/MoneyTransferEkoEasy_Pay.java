/*
 * Reply to a money transfer, as Gson reads it into two strings.
 */
package com.belnodex.buysmart.moneytransfer_ez.money_transfer;

import com.google.gson.annotations.SerializedName;

/** ResponseStatus is "1" on success. */
public class MoneyTransferEkoEasy_Pay {

    /**
     * A String, so test with "1".equals, which also gives false on null.
     */
    @SerializedName("ResponseStatus")
    private String mResponseStatus;
    @SerializedName("Remarks")
    private String mRemarks;

    public String getResponseStatus() {
        return mResponseStatus;
    }

    public String getRemarks() {
        return mRemarks;
    }
}

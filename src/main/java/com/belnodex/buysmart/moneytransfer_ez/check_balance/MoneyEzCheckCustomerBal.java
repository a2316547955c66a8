/*
 * Reply to a sender balance check, read by Gson as two strings.
 */
package com.belnodex.buysmart.moneytransfer_ez.check_balance;

import com.google.gson.annotations.SerializedName;

/** Remarks "Remaining wallet balance :<limit>", Data "agent~id~kyc~Name". */
public class MoneyEzCheckCustomerBal {

    /**
     * The limit is the text after the ":", to be trimmed and parsed before use.
     */
    @SerializedName("Remarks")
    private String mRemarks;
    @SerializedName("Data")
    private String mData;

    public String getRemarks() {
        return mRemarks;
    }

    public String getData() {
        return mData;
    }
}

package com.belnodex.buysmart.moneytransfer_ez.check_customer;

import com.google.gson.annotations.SerializedName;

/** Remarks is "Sender Exists" for a registered sender. */
public class MoneyEzCheckCustomervalid {

    @SerializedName("Remarks")
    private String mRemarks;

    public String getRemarks() {
        return mRemarks;
    }
}

package com.belnodex.buysmart.moneytransfer_ez.master_ifsc;

import com.google.gson.annotations.SerializedName;

/** A bank and its IFSC; shows as its bank name in lists. */
public class MasterIFSCData {

    @SerializedName("BankName")
    private String mBankName;
    @SerializedName("IfscCode")
    private String mIfscCode;

    public String getBankName() {
        return mBankName;
    }

    public String getIfscCode() {
        return mIfscCode;
    }

    @Override
    public String toString() {
        return mBankName == null ? "" : mBankName;
    }
}

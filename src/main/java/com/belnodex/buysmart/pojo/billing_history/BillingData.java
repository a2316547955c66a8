/*
 * One wallet ledger entry as Gson reads it; every value, money and date alike, is kept as a
 * string.
 */
package com.belnodex.buysmart.pojo.billing_history;

import com.google.gson.annotations.SerializedName;

/** One ledger row; Date is yyyy-MM-dd'T'HH:mm:ss. */
public class BillingData {

    @SerializedName("Id")
    private String mId;
    /**
     * Amount, OldBalance and NewBalance are text, so parse them before arithmetic; string
     * comparison puts "99" after "100".
     */
    @SerializedName("Amount")
    private String mAmount;
    /**
     * Fixed-width yyyy-MM-dd'T'HH:mm:ss text sorts in time order even as a string.
     */
    @SerializedName("Date")
    private String mDate;
    @SerializedName("CrDrType")
    private String mCrDrType;
    @SerializedName("OldBalance")
    private String mOldBalance;
    @SerializedName("NewBalance")
    private String mNewBalance;
    @SerializedName("TransType")
    private String mTransType;

    public String getId() {
        return mId;
    }

    public String getAmount() {
        return mAmount;
    }

    public String getDate() {
        return mDate;
    }

    public String getCrDrType() {
        return mCrDrType;
    }

    public String getOldBalance() {
        return mOldBalance;
    }

    public String getNewBalance() {
        return mNewBalance;
    }

    public String getTransType() {
        return mTransType;
    }
}

/*
 * One recharge record as Gson reads it; all seven values stay strings, including the amount and
 * its own status.
 */
package com.belnodex.buysmart.pojo.recharge_history;

import com.google.gson.annotations.SerializedName;

/** One recharge; RechargeDate is yyyy-MM-dd'T'HH:mm:ss. */
public class TransHistoryData {

    @SerializedName("Id")
    private String mId;
    /**
     * Kept as text so leading zeros survive.
     */
    @SerializedName("Number")
    private String mNumber;
    @SerializedName("Amount")
    private String mAmount;
    /**
     * The status of this one recharge, distinct from the reply's own Status in RechargeHistory.
     */
    @SerializedName("Status")
    private String mStatus;
    @SerializedName("OptID")
    private String mOptID;
    /**
     * Fixed-width yyyy-MM-dd'T'HH:mm:ss text sorts by time as a string.
     */
    @SerializedName("RechargeDate")
    private String mRechargeDate;
    @SerializedName("Image")
    private String mImage;

    public String getId() {
        return mId;
    }

    public String getNumber() {
        return mNumber;
    }

    public String getAmount() {
        return mAmount;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getOptID() {
        return mOptID;
    }

    public String getRechargeDate() {
        return mRechargeDate;
    }

    public String getImage() {
        return mImage;
    }
}

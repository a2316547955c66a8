/*
 * One money-transfer record from the history reply, filled by Gson from the JSON keys; it is
 * Serializable, so an instance can be passed whole between Android components as a serializable
 * extra.
 */
package com.belnodex.buysmart.moneytransfer_ez.history;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One transfer; AddDate is yyyy-MM-dd'T'HH:mm:ss, URL "58" IMPS or "127" NEFT. */
public class EkoMoneyData implements Serializable {

    @SerializedName("TranRefNo")
    private String mTranRefNo;
    @SerializedName("SessionId")
    private String mSessionId;
    @SerializedName("AckNo")
    private String mAckNo;
    /**
     * Kept as text; parse before adding or comparing, since as strings "99" sorts after "100".
     */
    @SerializedName("Amount")
    private String mAmount;
    /**
     * Being fixed-width, yyyy-MM-dd'T'HH:mm:ss values sort in time order even as plain text, as
     * long as every value keeps that width.
     */
    @SerializedName("AddDate")
    private String mAddDate;
    @SerializedName("RemitterCode")
    private String mRemitterCode;
    @SerializedName("BeneficiaryCode")
    private String mBeneficiaryCode;
    @SerializedName("Param1")
    private String mParam1;
    @SerializedName("Param2")
    private String mParam2;
    @SerializedName("Param5")
    private String mParam5;
    /**
     * Holds a code, not a link: compare with "58" or "127" as strings to tell the transfer mode.
     */
    @SerializedName("URL")
    private String mURL;
    @SerializedName("Status")
    private String mStatus;
    @SerializedName("ResponseMsg")
    private String mResponseMsg;

    public String getTranRefNo() {
        return mTranRefNo;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getAckNo() {
        return mAckNo;
    }

    public String getAmount() {
        return mAmount;
    }

    public String getAddDate() {
        return mAddDate;
    }

    public String getRemitterCode() {
        return mRemitterCode;
    }

    public String getBeneficiaryCode() {
        return mBeneficiaryCode;
    }

    public String getParam1() {
        return mParam1;
    }

    public String getParam2() {
        return mParam2;
    }

    public String getParam5() {
        return mParam5;
    }

    public String getURL() {
        return mURL;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getResponseMsg() {
        return mResponseMsg;
    }
}

/*
 * Gson fills the five private string fields of one plan entry from the reply's JSON keys, and the
 * getters only read them back, so a key missing from the JSON leaves its field null.
 */
package com.belnodex.buysmart.recharge_plan.recghargeplan_pojo;

import com.google.gson.annotations.SerializedName;

/** One plan; talktime is the third word of RechargeShortdesc. */
public class PlanDataList {

    /**
     * The SerializedName keys must match the reply's capitalised keys exactly, because Gson
     * matches them case-sensitively; the m-prefixed field names never appear in the JSON.
     */
    @SerializedName("RechargeAmount")
    private String mRechargeAmount;
    @SerializedName("RechargeValidity")
    private String mRechargeValidity;
    @SerializedName("RechargeShortdesc")
    private String mRechargeShortdesc;
    @SerializedName("RechargeLongdesc")
    private String mRechargeLongdesc;
    @SerializedName("RechargeType")
    private String mRechargeType;

    public String getRechargeAmount() {
        return mRechargeAmount;
    }

    public String getRechargeValidity() {
        return mRechargeValidity;
    }

    public String getRechargeShortdesc() {
        return mRechargeShortdesc;
    }

    public String getRechargeLongdesc() {
        return mRechargeLongdesc;
    }

    public String getRechargeType() {
        return mRechargeType;
    }
}

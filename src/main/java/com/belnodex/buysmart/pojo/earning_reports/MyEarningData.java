/*
 * One commission entry per recharge as Gson reads it; all seven values are strings.
 */
package com.belnodex.buysmart.pojo.earning_reports;

import com.google.gson.annotations.SerializedName;

/** Commission earned on one recharge; RechargeDate is yyyy-MM-dd'T'HH:mm:ss. */
public class MyEarningData {

    @SerializedName("Id")
    private String mId;
    /**
     * Amount and Commission are text; parse them before arithmetic, as string order puts "9" after
     * "10".
     */
    @SerializedName("Amount")
    private String mAmount;
    /**
     * Fixed-width yyyy-MM-dd'T'HH:mm:ss, so plain string order is time order.
     */
    @SerializedName("RechargeDate")
    private String mRechargeDate;
    @SerializedName("Operator")
    private String mOperator;
    @SerializedName("ServiceType")
    private String mServiceType;
    @SerializedName("Commission")
    private String mCommission;
    @SerializedName("Image")
    private String mImage;

    public String getId() {
        return mId;
    }

    public String getAmount() {
        return mAmount;
    }

    public String getRechargeDate() {
        return mRechargeDate;
    }

    public String getOperator() {
        return mOperator;
    }

    public String getServiceType() {
        return mServiceType;
    }

    public String getCommission() {
        return mCommission;
    }

    public String getImage() {
        return mImage;
    }
}

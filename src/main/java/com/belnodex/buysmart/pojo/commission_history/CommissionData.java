/*
 * Gson fills one commission row; unlike ComissionReportData it also carries an Id and an Image
 * string.
 */
package com.belnodex.buysmart.pojo.commission_history;

import com.google.gson.annotations.SerializedName;

/** One row of the commission and surcharge table. */
public class CommissionData {

    @SerializedName("Id")
    private String mId;
    @SerializedName("Operators")
    private String mOperators;
    /**
     * Charge and Percentage are primitive doubles, so a missing key reads as 0.0, not null.
     */
    @SerializedName("Charge")
    private double mCharge;
    @SerializedName("Percentage")
    private double mPercentage;
    @SerializedName("Image")
    private String mImage;

    public String getId() {
        return mId;
    }

    public String getOperators() {
        return mOperators;
    }

    public double getCharge() {
        return mCharge;
    }

    public double getPercentage() {
        return mPercentage;
    }

    public String getImage() {
        return mImage;
    }
}

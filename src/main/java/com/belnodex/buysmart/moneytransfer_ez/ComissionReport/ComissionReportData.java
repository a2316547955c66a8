/*
 * One row of the commission table as Gson reads it: an operator label with a flat charge and a
 * percentage.
 */
package com.belnodex.buysmart.moneytransfer_ez.ComissionReport;

import com.google.gson.annotations.SerializedName;

/** One slab, e.g. Operators "Money(0-1000)". */
public class ComissionReportData {

    @SerializedName("Operators")
    private String mOperators;
    /**
     * A primitive double, so a missing key leaves 0.0.
     */
    @SerializedName("Charge")
    private double mCharge;
    @SerializedName("Percentage")
    private double mPercentage;

    public String getOperators() {
        return mOperators;
    }

    public double getCharge() {
        return mCharge;
    }

    public double getPercentage() {
        return mPercentage;
    }
}

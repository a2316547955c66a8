/*
 * Holds the commission-table reply that Gson builds from the key in each @SerializedName;
 * ResponseStatus is kept as text, so a success test compares strings, not numbers.
 */
package com.belnodex.buysmart.moneytransfer_ez.ComissionReport;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The commission and surcharge table; ResponseStatus is "1" on success. */
public class ComissionReport {

    @SerializedName("ResponseStatus")
    private String mResponseStatus;
    @SerializedName("Remarks")
    private String mRemarks;
    /**
     * Null when the reply has no Data key.
     */
    @SerializedName("Data")
    private List<ComissionReportData> mData;

    public String getResponseStatus() {
        return mResponseStatus;
    }

    public String getRemarks() {
        return mRemarks;
    }

    public List<ComissionReportData> getData() {
        return mData;
    }
}

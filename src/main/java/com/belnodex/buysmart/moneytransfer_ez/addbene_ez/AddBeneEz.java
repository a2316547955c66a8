/*
 * Reply to adding a beneficiary, as Gson reads it: a text status, remarks and a Data string.
 */
package com.belnodex.buysmart.moneytransfer_ez.addbene_ez;

import com.google.gson.annotations.SerializedName;

/** ResponseStatus is "1" on success. */
public class AddBeneEz {

    /**
     * Text, so compare with "1" as a String.
     */
    @SerializedName("ResponseStatus")
    private String mResponseStatus;
    @SerializedName("Remarks")
    private String mRemarks;
    @SerializedName("Data")
    private String mData;

    public String getResponseStatus() {
        return mResponseStatus;
    }

    public String getRemarks() {
        return mRemarks;
    }

    public String getData() {
        return mData;
    }
}

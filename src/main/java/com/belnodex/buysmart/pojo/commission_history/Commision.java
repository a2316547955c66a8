/*
 * Gson reads the commission reply into a status and a list of CommissionData rows; the list is
 * null if the Data key is absent.
 */
package com.belnodex.buysmart.pojo.commission_history;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The commission and surcharge table. */
public class Commision {

    @SerializedName("Status")
    private String mStatus;
    @SerializedName("Data")
    private List<CommissionData> mData;

    public String getStatus() {
        return mStatus;
    }

    public List<CommissionData> getData() {
        return mData;
    }
}

/*
 * Bank list reply from Gson: a status and MasterIFSCData entries, whose toString lets an
 * ArrayAdapter show each bank name.
 */
package com.belnodex.buysmart.moneytransfer_ez.master_ifsc;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MasterIfsc {

    @SerializedName("Status")
    private String mStatus;
    @SerializedName("Data")
    private List<MasterIFSCData> mData;

    public String getStatus() {
        return mStatus;
    }

    public List<MasterIFSCData> getData() {
        return mData;
    }
}

package com.belnodex.buysmart.helper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The services the user may use, each with its flag. */
public class SeviceOthentication {

    @SerializedName("Status")
    private String mStatus;
    @SerializedName("Remarks")
    private String mRemarks;
    @SerializedName("Data")
    private List<Datum> mData;

    public String getStatus() {
        return mStatus;
    }

    public String getRemarks() {
        return mRemarks;
    }

    public List<Datum> getData() {
        return mData;
    }
}

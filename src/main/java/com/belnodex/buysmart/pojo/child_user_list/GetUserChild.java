package com.belnodex.buysmart.pojo.child_user_list;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The users this user created; Data is null when there are none. */
public class GetUserChild {

    @SerializedName("Status")
    private String mStatus;
    @SerializedName("Remarks")
    private String mRemarks;
    @SerializedName("Data")
    private List<UserChildData> mData;

    public String getStatus() {
        return mStatus;
    }

    public String getRemarks() {
        return mRemarks;
    }

    public List<UserChildData> getData() {
        return mData;
    }
}

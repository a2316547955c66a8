/*
 * Gson reads the earning reply into a status and MyEarningData rows; the earning tab builds its
 * adapter only when the status equals "Success".
 */
package com.belnodex.buysmart.pojo.earning_reports;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Commission earned between two dates. */
public class MyEarning {

    @SerializedName("Status")
    private String mStatus;
    @SerializedName("Data")
    private List<MyEarningData> mData;

    public String getStatus() {
        return mStatus;
    }

    public List<MyEarningData> getData() {
        return mData;
    }
}

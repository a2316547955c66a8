/*
 * Login reply as Gson reads it: a status string and a remarks string, each null if its key is
 * missing.
 */
package com.belnodex.buysmart.pojo.login;

import com.google.gson.annotations.SerializedName;

public class LoginCheck {

    @SerializedName("Status")
    private String mStatus;
    @SerializedName("Remarks")
    private String mRemarks;

    public String getStatus() {
        return mStatus;
    }

    public String getRemarks() {
        return mRemarks;
    }
}

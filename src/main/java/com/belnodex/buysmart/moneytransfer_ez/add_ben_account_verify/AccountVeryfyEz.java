/*
 * Reply to a beneficiary account check, read by Gson into a status string and a remarks string.
 */
package com.belnodex.buysmart.moneytransfer_ez.add_ben_account_verify;

import com.google.gson.annotations.SerializedName;

/** On Success, Remarks is the account holder's name. */
public class AccountVeryfyEz {

    /**
     * Compared as text, such as "Success".
     */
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

/*
 * Reply to registering a sender, read by Gson into four strings, one of which packs several values
 * joined by "~".
 */
package com.belnodex.buysmart.moneytransfer_ez.add_cutomer;

import com.google.gson.annotations.SerializedName;

/** Data "agent~id~kyc~Name"; ErrorCode is the reference the OTP check needs. */
public class MoneyEzAddCustomer {

    @SerializedName("Status")
    private String mStatus;
    @SerializedName("Remarks")
    private String mRemarks;
    /**
     * Splitting on "~" gives four pieces, and index 3 is the name: "a~b~c~Name" yields "Name".
     */
    @SerializedName("Data")
    private String mData;
    @SerializedName("ErrorCode")
    private String mErrorCode;

    public String getStatus() {
        return mStatus;
    }

    public String getRemarks() {
        return mRemarks;
    }

    public String getData() {
        return mData;
    }

    public String getErrorCode() {
        return mErrorCode;
    }
}

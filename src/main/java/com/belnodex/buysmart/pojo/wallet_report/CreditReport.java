/*
 * Gson reads the wallet credit reply into a status and CreditReportData rows, which the wallet tab
 * passes to WalletReportRecycleviewAdapter.
 */
package com.belnodex.buysmart.pojo.wallet_report;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Wallet credits between two dates. */
public class CreditReport {

    @SerializedName("Status")
    private String mStatus;
    @SerializedName("Data")
    private List<CreditReportData> mData;

    public String getStatus() {
        return mStatus;
    }

    public List<CreditReportData> getData() {
        return mData;
    }
}

/*
 * Gson fills this reply with a status and the list of BillingData rows that the ledger tab hands
 * to LedgerHistoryRecyclerAdapter.
 */
package com.belnodex.buysmart.pojo.billing_history;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Wallet ledger between two dates. */
public class BillingSummary {

    @SerializedName("Status")
    private String mStatus;
    @SerializedName("Data")
    private List<BillingData> mData;

    public String getStatus() {
        return mStatus;
    }

    public List<BillingData> getData() {
        return mData;
    }
}

/*
 * Recipient list reply: a status and a nested object, so the entries sit at
 * getData().getBeneficiary(), and either level may be null.
 */
package com.belnodex.buysmart.moneytransfer_ez.recipient_listezmoney;

import com.google.gson.annotations.SerializedName;

public class RecipientDetailsEzmoney {

    @SerializedName("Status")
    private String mStatus;
    @SerializedName("Data")
    private RecipientDataEzmoney mData;

    public String getStatus() {
        return mStatus;
    }

    public RecipientDataEzmoney getData() {
        return mData;
    }
}

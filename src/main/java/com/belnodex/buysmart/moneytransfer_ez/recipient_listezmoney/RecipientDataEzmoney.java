/*
 * Wraps the beneficiary list under the JSON key "Beneficiary"; Gson leaves it null when that key
 * is missing.
 */
package com.belnodex.buysmart.moneytransfer_ez.recipient_listezmoney;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecipientDataEzmoney {

    @SerializedName("Beneficiary")
    private List<Beneficiary> mBeneficiary;

    public List<Beneficiary> getBeneficiary() {
        return mBeneficiary;
    }
}

/*
 * One saved beneficiary from the recipient list, filled by Gson; it is Serializable, so a picked
 * entry can be passed whole to another screen as an extra.
 */
package com.belnodex.buysmart.moneytransfer_ez.recipient_listezmoney;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Beneficiary implements Serializable {

    @SerializedName("BeneficiaryCode")
    private String mBeneficiaryCode;
    @SerializedName("BeneficiaryName")
    private String mBeneficiaryName;
    /**
     * Kept as text so leading zeros survive.
     */
    @SerializedName("AccountNumber")
    private String mAccountNumber;
    @SerializedName("BankName")
    private String mBankName;
    @SerializedName("IFSC")
    private String mIFSC;

    public String getBeneficiaryCode() {
        return mBeneficiaryCode;
    }

    public String getBeneficiaryName() {
        return mBeneficiaryName;
    }

    public String getAccountNumber() {
        return mAccountNumber;
    }

    public String getBankName() {
        return mBankName;
    }

    public String getIFSC() {
        return mIFSC;
    }
}

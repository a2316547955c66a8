/*
 * One credit to the wallet as Gson reads it; all seven values are strings.
 */
package com.belnodex.buysmart.pojo.wallet_report;

import com.google.gson.annotations.SerializedName;

/** One wallet credit; PaymentDate is yyyy-MM-dd'T'HH:mm:ss. */
public class CreditReportData {

    @SerializedName("Trxnid")
    private String mTrxnid;
    /**
     * Amount and both balances are text; parse them before arithmetic, since as strings "9" sorts
     * after "10".
     */
    @SerializedName("Amount")
    private String mAmount;
    /**
     * Fixed-width yyyy-MM-dd'T'HH:mm:ss text, so string order is time order.
     */
    @SerializedName("PaymentDate")
    private String mPaymentDate;
    @SerializedName("Paymentmode")
    private String mPaymentmode;
    /**
     * OpeningBalance and ClosingBalance come as sent; nothing here checks that they differ by
     * Amount.
     */
    @SerializedName("OpeningBalance")
    private String mOpeningBalance;
    @SerializedName("ClosingBalance")
    private String mClosingBalance;
    @SerializedName("CrUsername")
    private String mCrUsername;

    public String getTrxnid() {
        return mTrxnid;
    }

    public String getAmount() {
        return mAmount;
    }

    public String getPaymentDate() {
        return mPaymentDate;
    }

    public String getPaymentmode() {
        return mPaymentmode;
    }

    public String getOpeningBalance() {
        return mOpeningBalance;
    }

    public String getClosingBalance() {
        return mClosingBalance;
    }

    public String getCrUsername() {
        return mCrUsername;
    }
}

/*
 * Plain data holder for one entry of a split amount: serial number, whole-number amount,
 * surcharge, total, status, transaction id and a progress-shown flag. Nothing derives the total
 * from amount and surcharge; callers set each value.
 */
package com.belnodex.buysmart.moneytransfer_ez;

public class SplitAmount {

    int srNo;
    int amount;
    /**
     * Two setters exist. setSurcharge(Double) can store null, while setSurcharge(double) boxes a
     * primitive, and a primitive argument selects the latter.
     */
    Double surcharge;
    Double Total;
    String Status;

    public void setSurcharge(Double surcharge) {
        this.surcharge = surcharge;
    }

    /**
     * Stays false until setProgressShown(true) is called.
     */
    boolean isProgressShown = false;

    public boolean isProgressShown() {
        return isProgressShown;
    }

    public void setProgressShown(boolean progressShown) {
        isProgressShown = progressShown;
    }

    String transactionID;

    public int getSrNo() {
        return srNo;
    }

    public void setSrNo(int srNo) {
        this.srNo = srNo;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public Double getSurcharge() {
        return surcharge;
    }

    public void setSurcharge(double v) {
        surcharge = v;
    }

    public Double getTotal() {
        return Total;
    }

    public void setTotal(Double total) {
        Total = total;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }
}

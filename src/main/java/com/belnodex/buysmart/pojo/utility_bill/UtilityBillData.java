/*
 * The bill's price and due date, both kept as strings; parse the price before arithmetic.
 */
package com.belnodex.buysmart.pojo.utility_bill;

import com.google.gson.annotations.SerializedName;

public class UtilityBillData {

    @SerializedName("Price")
    private String mPrice;
    @SerializedName("DueDate")
    private String mDueDate;

    public String getPrice() {
        return mPrice;
    }

    public String getDueDate() {
        return mDueDate;
    }
}

/*
 * One child user in the list reply, as Gson reads it: user name, owner name and balance.
 */
package com.belnodex.buysmart.pojo.child_user_list;

import com.google.gson.annotations.SerializedName;

public class UserChildData {

    @SerializedName("UserName")
    private String mUserName;
    @SerializedName("OwnerName")
    private String mOwnerName;
    /**
     * Text, so parse it before summing balances.
     */
    @SerializedName("Balance")
    private String mBalance;

    public String getUserName() {
        return mUserName;
    }

    public String getOwnerName() {
        return mOwnerName;
    }

    public String getBalance() {
        return mBalance;
    }
}

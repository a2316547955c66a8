/*
 * A Gson model for one service entry. It maps the JSON keys "IsActive" and "ServiceName" through
 * @SerializedName, so the Java field names can change without affecting parsing. IsActive is boxed
 * and stays null if the key is absent.
 */
package com.belnodex.buysmart.helper;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("IsActive")
    private Boolean mIsActive;
    @SerializedName("ServiceName")
    private String mServiceName;

    public Boolean getIsActive() {
        return mIsActive;
    }

    public void setIsActive(Boolean isActive) {
        mIsActive = isActive;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public void setServiceName(String serviceName) {
        mServiceName = serviceName;
    }

}

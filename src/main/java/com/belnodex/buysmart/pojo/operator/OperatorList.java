/*
 * One operator as Gson reads it: id, name, type and image URL, all strings; MainOperator groups
 * lists of these under a header title.
 */
package com.belnodex.buysmart.pojo.operator;

import com.google.gson.annotations.SerializedName;

/** One operator; OpType is Mobile, Postpaid, DTH, Data Card or Electricity. */
public class OperatorList {

    @SerializedName("OpId")
    private String mOpId;
    @SerializedName("OpName")
    private String mOpName;
    /**
     * Exact text such as "Data Card", with its space, so any match must use the same spelling and
     * case.
     */
    @SerializedName("OpType")
    private String mOpType;
    @SerializedName("OpImageURL")
    private String mOpImageURL;

    public String getOpId() {
        return mOpId;
    }

    public String getOpName() {
        return mOpName;
    }

    public String getOpType() {
        return mOpType;
    }

    public String getOpImageURL() {
        return mOpImageURL;
    }
}

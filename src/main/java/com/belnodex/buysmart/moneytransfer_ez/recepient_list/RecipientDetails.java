/*
 * Wraps the "recipient_list" JSON array of a recipient reply as a list of RecipientList entries.
 */
package com.belnodex.buysmart.moneytransfer_ez.recepient_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RecipientDetails {

    /**
     * Starts as an empty list, so if Gson builds the object through the no-arg constructor and the
     * key is absent, the getter returns an empty list; a JSON null or setRecipientList(null) still
     * leaves it null.
     */
    @Expose
    @SerializedName("recipient_list")
    private List<RecipientList> recipientList = new ArrayList<RecipientList>();

    /**
     * 
     * @return
     *     The recipientList
     */
    public List<RecipientList> getRecipientList() {
        return recipientList;
    }

    /**
     * 
     * @param recipientList
     *     The recipient_list
     */
    public void setRecipientList(List<RecipientList> recipientList) {
        this.recipientList = recipientList;
    }

}

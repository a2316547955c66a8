/*
 * Holds a Gson-parsed server reply for the recipient list: a message, three integer codes and a
 * nested RecipientDetails payload under "data". Each field's @SerializedName fixes the JSON key it
 * is read from and written to. @Expose marks the field for inclusion when the Gson instance is
 * built with excludeFieldsWithoutExposeAnnotation.
 */
package com.belnodex.buysmart.moneytransfer_ez.recepient_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecipientData {

    @Expose
    @SerializedName("message")
    private String message;
    /**
     * The three codes are boxed Integers, so a key missing from the JSON leaves them null, and
     * unboxing one into an int then throws NullPointerException.
     */
    @Expose
    @SerializedName("response_type_id")
    private Integer responseTypeId;
    @Expose
    @SerializedName("response_status_id")
    private Integer responseStatusId;
    @Expose
    @SerializedName("status")
    private Integer status;
    /**
     * Null when the reply carries no "data" object, so check getData() before reaching the
     * recipient list through it.
     */
    @Expose
    @SerializedName("data")
    private RecipientDetails data;

    /**
     * 
     * @return
     *     The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * 
     * @param message
     *     The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 
     * @return
     *     The responseTypeId
     */
    public Integer getResponseTypeId() {
        return responseTypeId;
    }

    /**
     * 
     * @param responseTypeId
     *     The response_type_id
     */
    public void setResponseTypeId(Integer responseTypeId) {
        this.responseTypeId = responseTypeId;
    }

    /**
     * 
     * @return
     *     The responseStatusId
     */
    public Integer getResponseStatusId() {
        return responseStatusId;
    }

    /**
     * 
     * @param responseStatusId
     *     The response_status_id
     */
    public void setResponseStatusId(Integer responseStatusId) {
        this.responseStatusId = responseStatusId;
    }

    /**
     * 
     * @return
     *     The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The data
     */
    public RecipientDetails getData() {
        return data;
    }

    /**
     * 
     * @param data
     *     The data
     */
    public void setData(RecipientDetails data) {
        this.data = data;
    }

}

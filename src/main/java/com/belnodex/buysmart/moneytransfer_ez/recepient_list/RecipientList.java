/*
 * Describes one saved money-transfer recipient, parsed by Gson from an element of the
 * "recipient_list" array: identity, mobile number, bank account details and several status flags.
 * Each field maps to the JSON key in its @SerializedName, and the getters and setters read and
 * write that field with no conversion or checks. It implements Serializable, so a whole entry can
 * be written with Java serialization, for example as an extra in an Android Intent or Bundle.
 */
package com.belnodex.buysmart.moneytransfer_ez.recepient_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape;
 * adding, removing or retyping a field changes it, and copies serialized under the old shape can
 * no longer be read back.
 */
public class RecipientList implements Serializable {

    /**
     * The ID, name, ID type and mobile are kept as strings exactly as received, with no trimming
     * or format checks.
     */
    @Expose
    @SerializedName("recipient_id")
    private String recipientId;
    @Expose
    @SerializedName("recipient_name")
    private String recipientName;
    @Expose
    @SerializedName("recipient_id_type")
    private String recipientIdType;
    @Expose
    @SerializedName("recipient_mobile")
    private String recipientMobile;
    /**
     * Flags come in two Java types: is_verified, is_rblbc_recipient, ifsc_status, channel and
     * available_channel are Integers, while allowed_channel, is_self_account and is_otp_required
     * are Strings. A check must therefore compare against the matching type, because a String
     * never equals an Integer.
     */
    @Expose
    @SerializedName("is_verified")
    private Integer isVerified;
    @Expose
    @SerializedName("allowed_channel")
    private String allowedChannel;
    /**
     * Declared as String, so if the JSON carries a number here Gson stores its text form, and
     * tests on this flag need string comparison rather than numeric comparison.
     */
    @Expose
    @SerializedName("is_self_account")
    private String isSelfAccount;
    @Expose
    @SerializedName("is_rblbc_recipient")
    private Integer isRblbcRecipient;
    @Expose
    @SerializedName("is_otp_required")
    private String isOtpRequired;
    @Expose
    @SerializedName("ifsc_status")
    private Integer ifscStatus;
    @Expose
    @SerializedName("account_type")
    private String accountType;
    /**
     * The account number and IFSC are held as strings, so leading zeros and letters survive
     * parsing unchanged.
     */
    @Expose
    @SerializedName("account")
    private String account;
    @Expose
    @SerializedName("bank")
    private String bank;
    /**
     * Channel values are boxed and stay null when the key is missing; unboxing one into an int
     * throws NullPointerException.
     */
    @Expose
    @SerializedName("channel")
    private Integer channel;
    @Expose
    @SerializedName("available_channel")
    private Integer availableChannel;
    @Expose
    @SerializedName("ifsc")
    private String ifsc;

    /**
     * 
     * @return
     *     The isVerified
     */
    public Integer getIsVerified() {
        // Null means the key was absent or null in the JSON; any other value is passed through as
        // received.
        return isVerified;
    }

    /**
     * 
     * @param isVerified
     *     The is_verified
     */
    public void setIsVerified(Integer isVerified) {
        this.isVerified = isVerified;
    }

    /**
     * 
     * @return
     *     The isOtpRequired
     */
    public String getIsOtpRequired() {
        // Returns the raw string; the same text could be "1", "true" or anything else the server
        // sends, so callers must match it exactly.
        return isOtpRequired;
    }

    /**
     * 
     * @param isOtpRequired
     *     The is_otp_required
     */
    public void setIsOtpRequired(String isOtpRequired) {
        this.isOtpRequired = isOtpRequired;
    }

    /**
     * 
     * @return
     *     The recipientId
     */
    public String getRecipientId() {
        return recipientId;
    }

    /**
     * 
     * @param recipientId
     *     The recipient_id
     */
    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    /**
     * 
     * @return
     *     The recipientMobile
     */
    public String getRecipientMobile() {
        return recipientMobile;
    }

    /**
     * 
     * @param recipientMobile
     *     The recipient_mobile
     */
    public void setRecipientMobile(String recipientMobile) {
        this.recipientMobile = recipientMobile;
    }

    /**
     * 
     * @return
     *     The recipientName
     */
    public String getRecipientName() {
        return recipientName;
    }

    /**
     * 
     * @param recipientName
     *     The recipient_name
     */
    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    /**
     * 
     * @return
     *     The recipientIdType
     */
    public String getRecipientIdType() {
        return recipientIdType;
    }

    /**
     * 
     * @param recipientIdType
     *     The recipient_id_type
     */
    public void setRecipientIdType(String recipientIdType) {
        this.recipientIdType = recipientIdType;
    }

    /**
     * 
     * @return
     *     The allowedChannel
     */
    public String getAllowedChannel() {
        return allowedChannel;
    }

    /**
     * 
     * @param allowedChannel
     *     The allowed_channel
     */
    public void setAllowedChannel(String allowedChannel) {
        this.allowedChannel = allowedChannel;
    }

    /**
     * 
     * @return
     *     The isSelfAccount
     */
    public String getIsSelfAccount() {
        return isSelfAccount;
    }

    /**
     * 
     * @param isSelfAccount
     *     The is_self_account
     */
    public void setIsSelfAccount(String isSelfAccount) {
        this.isSelfAccount = isSelfAccount;
    }

    /**
     * 
     * @return
     *     The isRblbcRecipient
     */
    public Integer getIsRblbcRecipient() {
        // Boxed value as received, with the same null rule as the other Integer flags.
        return isRblbcRecipient;
    }

    /**
     * 
     * @param isRblbcRecipient
     *     The is_rblbc_recipient
     */
    public void setIsRblbcRecipient(Integer isRblbcRecipient) {
        this.isRblbcRecipient = isRblbcRecipient;
    }

    /**
     * 
     * @return
     *     The account
     */
    public String getAccount() {
        return account;
    }

    /**
     * 
     * @param account
     *     The account
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * 
     * @return
     *     The ifscStatus
     */
    public Integer getIfscStatus() {
        // Returns the boxed status as parsed; no value range is enforced here.
        return ifscStatus;
    }

    /**
     * 
     * @param ifscStatus
     *     The ifsc_status
     */
    public void setIfscStatus(Integer ifscStatus) {
        this.ifscStatus = ifscStatus;
    }

    /**
     * 
     * @return
     *     The bank
     */
    public String getBank() {
        return bank;
    }

    /**
     * 
     * @param bank
     *     The bank
     */
    public void setBank(String bank) {
        this.bank = bank;
    }

    /**
     * 
     * @return
     *     The channel
     */
    public Integer getChannel() {
        return channel;
    }

    /**
     * 
     * @param channel
     *     The channel
     */
    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    /**
     * 
     * @return
     *     The availableChannel
     */
    public Integer getAvailableChannel() {
        return availableChannel;
    }

    /**
     * 
     * @param availableChannel
     *     The available_channel
     */
    public void setAvailableChannel(Integer availableChannel) {
        this.availableChannel = availableChannel;
    }

    /**
     * 
     * @return
     *     The ifsc
     */
    public String getIfsc() {
        return ifsc;
    }

    /**
     * 
     * @param ifsc
     *     The ifsc
     */
    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    /**
     * 
     * @return
     *     The accountType
     */
    public String getAccountType() {
        return accountType;
    }

    /**
     * 
     * @param accountType
     *     The account_type
     */
    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

}

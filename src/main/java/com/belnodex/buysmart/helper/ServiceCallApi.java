/*
 * Declares the HTTP endpoints the app calls as a Retrofit interface; Retrofit generates the
 * implementation at run time, and a method only builds a Call, which sends nothing until the
 * caller runs execute() or enqueue(). Every method is a POST to a path relative to the Retrofit
 * base URL. All but the first send their arguments as a form-encoded body under the exact keys in
 * each @Field. Most calls repeat UserName and Password in every request, since no session token
 * appears in any signature. The reply body is turned into each declared type by the converter the
 * Retrofit instance is built with.
 */
package com.belnodex.buysmart.helper;

import com.belnodex.buysmart.moneytransfer_ez.ComissionReport.ComissionReport;
import com.belnodex.buysmart.moneytransfer_ez.MoneyDeleteRecipientEkoEasyPay;
import com.belnodex.buysmart.moneytransfer_ez.add_ben_account_verify.AccountVeryfyEz;
import com.belnodex.buysmart.moneytransfer_ez.add_cutomer.MoneyEzAddCustomer;
import com.belnodex.buysmart.moneytransfer_ez.addbene_ez.AddBeneEz;
import com.belnodex.buysmart.moneytransfer_ez.check_balance.MoneyEzCheckCustomerBal;
import com.belnodex.buysmart.moneytransfer_ez.check_customer.MoneyEzCheckCustomervalid;
import com.belnodex.buysmart.moneytransfer_ez.history.EkoMoneyHistoryEasy_Pay;
import com.belnodex.buysmart.moneytransfer_ez.master_ifsc.MasterIfsc;
import com.belnodex.buysmart.moneytransfer_ez.money_transfer.MoneyTransferEkoEasy_Pay;
import com.belnodex.buysmart.moneytransfer_ez.recipient_listezmoney.RecipientDetailsEzmoney;
import com.belnodex.buysmart.moneytransfer_ez.refund_otp.RefundOTPEasy_Pay;
import com.belnodex.buysmart.moneytransfer_ez.verify_customer.MoneyEzVerifyCustomer;
import com.belnodex.buysmart.pojo.add_user.Schemes;
import com.belnodex.buysmart.pojo.balance.GetBalance;
import com.belnodex.buysmart.pojo.bank_list.BabkList;
import com.belnodex.buysmart.pojo.billing_history.BillingSummary;
import com.belnodex.buysmart.pojo.change_password.Changpassword;
import com.belnodex.buysmart.pojo.checkuserbyuserne.UserDetailsFromCheckUser;
import com.belnodex.buysmart.pojo.child_user_list.GetUserChild;
import com.belnodex.buysmart.pojo.commission_history.Commision;
import com.belnodex.buysmart.pojo.earning_reports.MyEarning;
import com.belnodex.buysmart.pojo.login.LoginCheck;
import com.belnodex.buysmart.pojo.operator.OperatorListServer;
import com.belnodex.buysmart.pojo.recharge_history.RechargeHistory;
import com.belnodex.buysmart.pojo.recharge_response.RechargeResponse;
import com.belnodex.buysmart.pojo.utility_bill.CheckUtilityBIll;
import com.belnodex.buysmart.pojo.wallet_report.CreditReport;
import com.belnodex.buysmart.recharge_plan.recghargeplan_pojo.RechargePlan;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//@formatter:off
public interface ServiceCallApi {
     @POST("operatorServices/GetOperatorName")
     public Call<OperatorListServer> getoperatorlist();

     /**
      * Circle and operator go out verbatim as form fields; no credentials are sent, so plans can
      * be fetched before login.
      */
     @FormUrlEncoded
     @POST("RechargeplanService/GetRechargePlans")
     public Call<RechargePlan> getplan(@Field("circle") String circle,@Field("operator") String opr);

     /**
      * Arguments are URL-encoded into the body as UserName and Password; the parameter name shows
      * either a mobile number or an email may be given as the user name.
      */
     @FormUrlEncoded
     @POST("RGUSER/GetLoginDetails")
     public Call<LoginCheck> getLoginInfo(@Field("UserName") String enterMobile_Email, @Field("Password") String enterPassword);

     /**
      * Filters by MobileNo and parses into RechargeHistory, the same type getRechargeHistory
      * returns for a date range, so one model serves both lookups.
      */
     @FormUrlEncoded
     @POST("RGUSER/GetTransactionByMobileNo")
     public Call<RechargeHistory> getOrderHistoryById(@Field("UserName") String username, @Field("Password") String password, @Field("MobileNo") String mobileNo);

     /**
      * The operator code passed as code goes out under the key OPTID. Amount is a String, so no
      * numeric check happens here: a value like "10.50" is sent as typed and any validation is the
      * server's.
      */
     @FormUrlEncoded
     @POST("Recharge/GetAllRecharge")
     public Call<RechargeResponse> doRecharge(@Field("UserName") String userName, @Field("Password") String password,
                                              @Field("Amount") String amnt, @Field("MobileNumber") String mobileNumber,
                                              @Field("OPTID") String code, @Field("Circle") String circle);

     /**
      * Returns the deposit banks whose ids the caller passes as DepositbankId to
      * getPaymentRequest.
      */
     @FormUrlEncoded
     @POST("UserService/GetBanksList")
     public Call<BabkList> getbankList(@Field("UserName") String userName, @Field("Password") String password);

     /**
      * Ten form fields go out in the order declared. Cheque fields are sent even for other payment
      * modes unless the caller passes null, since Retrofit omits a field whose value is null.
      */
     @FormUrlEncoded
     @POST("UserService/GetPaymentRequest")
     public Call<RechargeResponse> getPaymentRequest(@Field("UserName") String userName, @Field("Password") String password,
                                                     @Field("DepositbankId") String bank, @Field("Amount") String amount,
                                                     @Field("PaymentMode") String payMode, @Field("RefNo") String refNo,
                                                     @Field("PaymentDate") String date, @Field("ChequeNo") String chequeNo,
                                                     @Field("ChequeDate") String chequeDate, @Field("Remarks") String remarks);

     /**
      * From and to dates are plain Strings passed through unchanged, so the caller must already
      * format them as the server expects.
      */
     @FormUrlEncoded
     @POST("UserService/GetPaymentReport")
     public Call<CreditReport> getWalletReport(@Field("UserName") String userName, @Field("Password") String password,
                                                              @Field("FromDate") String fromDate, @Field("ToDate") String todate);


     /**
      * Same four fields as getWalletReport but a different path and response type, BillingSummary.
      */
     @FormUrlEncoded
     @POST("UserService/GetBillingReport")
     public Call<BillingSummary> getWalletHistory(@Field("UserName") String userName, @Field("Password") String password,
                                                              @Field("FromDate") String fromDate, @Field("ToDate") String todate);

     /**
      * Sends only UserName, filled from a parameter named custId, with no password; it looks up
      * another user's details rather than authenticating.
      */
     @FormUrlEncoded
     @POST("RGUSER/GetUserDetailsByUserId")
     public Call<UserDetailsFromCheckUser> userCheckbyUserName(@Field("UserName") String custId);


     /**
      * Moves balance from the caller's wallet to the account named in CrUserName. Like doRecharge,
      * getPaymentRequest and addUser it parses into RechargeResponse, so all four share one result
      * model.
      */
     @FormUrlEncoded
     @POST("UserService/GetWallettowalletcr")
     public Call<RechargeResponse> transferBalace(@Field("UserName") String userName, @Field("Password") String password,
                                                  @Field("CrUserName") String transferTo, @Field("Amount") String amount,
                                                  @Field("Remarks") String remarks);

     /**
      * The returned schemes supply the SchemeId and SchemeAmount values that addUser sends.
      */
     @FormUrlEncoded
     @POST("UserService/GetUserSchemes")
     public Call<Schemes> getUserScheme(@Field("UserName") String userName, @Field("Password") String password);

     /**
      * Authenticated by the caller's own credentials; no child id is passed, so the server decides
      * whose children are listed.
      */
     @FormUrlEncoded
     @POST("UserService/GetUserAllChild")
     public Call<GetUserChild> getUserChildList(@Field("UserName") String userName, @Field("Password") String password);

     /**
      * Password carries the current password and NewPassword the replacement, so the old one must
      * still be valid for the request.
      */
     @FormUrlEncoded
     @POST("RGUSER/GetChangePassword")
     public Call<Changpassword> changePassword(@Field("UserName") String mobileMail, @Field("Password") String oldPass,
                                               @Field("NewPassword") String newPass);

     /**
      * Sends thirteen form fields, with UserName and Password alongside CurrentUserName and
      * CurrentUserId as separate keys. SchemeAmount and all other values are Strings posted as
      * given.
      */
     @FormUrlEncoded
     @POST("UserService/AddNewUser")
     public Call<RechargeResponse> addUser(@Field("UserName") String uname, @Field("Password") String password,
                                           @Field("OwnerName") String ownername, @Field("CurrentUserName") String cuname,
                                           @Field("CurrentUserId") String cuid, @Field("MobileNo") String mobno,
                                           @Field("PanCard") String panno,@Field("FirmName") String frimname,
                                           @Field("Area") String area,@Field("Address") String address,
                                           @Field("SchemeId") String schemeid, @Field("SchemeAmount") String schemeamt,
                                           @Field("UserType") String usertype);

     /**
      * Credentials only; the balance comes back as GetBalance.
      */
     @FormUrlEncoded
     @POST("RGUSER/GetUserBalance")
     public Call<GetBalance> getUserBalance(@Field("UserName") String userName, @Field("Password") String password);


     /**
      * Date range keys FromDate and ToDate match those of the wallet and commission reports.
      */
     @FormUrlEncoded
     @POST("RGUSER/GetLastTransaction")
     public Call<RechargeHistory> getRechargeHistory(@Field("UserName") String userName, @Field("Password") String password,
                                                     @Field("FromDate") String fromDate, @Field("ToDate") String todate);

     /**
      * Same request shape as getCommissionHistory, but a different path and response type,
      * MyEarning.
      */
     @FormUrlEncoded
     @POST("UserService/GetCommissionEarnReport")
     public Call<MyEarning> getMyEarnings(@Field("UserName") String userName, @Field("Password") String password,
                                          @Field("FromDate") String fromDate, @Field("ToDate") String todate);

     /**
      * Shares the path UserService/GetCommissionReport with getCommissionReport; this one adds
      * FromDate and ToDate and parses into Commision, while the other sends only credentials and
      * parses into ComissionReport.
      */
     @FormUrlEncoded
     @POST("UserService/GetCommissionReport")
     public Call<Commision> getCommissionHistory(@Field("UserName") String userName, @Field("Password") String password,
                                                 @Field("FromDate") String fromDate, @Field("ToDate") String todate);

     /**
      * Posts credentials only and parses the reply into SeviceOthentication.
      */
     @FormUrlEncoded
     @POST("ServiceAuthorization/GetServiceAuth")
     public Call<SeviceOthentication> getSerViceAuth(@Field("UserName") String userName, @Field("Password") String password);

///utility bill services

     @FormUrlEncoded
     @POST("RGUSER/GetUtilityBillPayValidate")
     public Call<CheckUtilityBIll> validateUtilityBill(@Field("UserName") String userName, @Field("Password") String password,
                                                       @Field("OperatorCode") String opId, @Field("Number") String mobile,
                                                       @Field("BillUnit") String billUnit, @Field("CycleNo") String cycleNo);

///money eko easy pay
     @FormUrlEncoded
     @POST("MoneyEzService/GetAddCustomer")
     public Call<MoneyEzAddCustomer> addNewCustomer_Easy_Pay(@Field("UserName") String userName, @Field("Password") String password,
                                                             @Field("CustName") String custName, @Field("Mobile") String mobile);


     /**
      * The OTP and the VerifyRefId must be the ones the server issued for this Mobile;
      * resendOTP_Easy_Pay sends the same VerifyRefId key and parses into the same
      * MoneyEzVerifyCustomer type.
      */
     @FormUrlEncoded
     @POST("MoneyEzService/GetVerifyCustomer")
     public Call<MoneyEzVerifyCustomer> verifyCustomer_Easy_Pay(@Field("UserName") String userName, @Field("Password") String password,
                                                                @Field("Mobile") String mobile, @Field("OTP") String otp,
                                                                @Field("VerifyRefId") String verifyRefId);

     /**
      * The account number is sent under AccountNo and the IFSC code under IFSC, together with the
      * customer Mobile that owns the beneficiary.
      */
     @FormUrlEncoded
     @POST("MoneyEzService/GetAccountVerify")
     public Call<AccountVeryfyEz> validateBeneficiary_Easy_Pay(@Field("UserName") String userName, @Field("Password") String password,
                                                               @Field("Mobile") String mobile, @Field("AccountNo") String biAccountNo,
                                                               @Field("IFSC") String ifsc);

     /**
      * Keys mix casing, Bank_AcNo beside recipient_name and recipient_mobile, and keys are sent
      * exactly as written.
      */
     @FormUrlEncoded
     @POST("MoneyEzService/GetAddRecipientDetails")
     public Call<AddBeneEz> addBeneficaryEko_EasyPay(@Field("UserName") String userName, @Field("Password") String password,
                                                     @Field("Mobile") String mobile, @Field("Bank_AcNo") String accountNo,
                                                     @Field("IFSC") String ifscCode, @Field("recipient_name") String ben_name,
                                                     @Field("recipient_mobile") String ben_mobile);



     /**
      * Sends ten fields including TPIN and Type. The account number key is spelled Accountno here,
      * unlike AccountNo in validateBeneficiary_Easy_Pay, and each key goes out exactly as
      * declared.
      */
     @FormUrlEncoded
     @POST("MoneyEzService/GetSendMoney")
     public Call<MoneyTransferEkoEasy_Pay> transferMoney_Easy_Pay(@Field("UserName") String userName, @Field("Password") String password,
                                                                  @Field("Mobile") String mobile, @Field("Recipient_Id") String recipientId,
                                                                  @Field("Amount") String amount, @Field("Type") String type,
                                                                  @Field("BeneName") String beneName, @Field("Accountno") String accountNo,
                                                                  @Field("IFSC") String ifsc, @Field("TPIN") String tpin);


     /**
      * The returned recipients carry the ids that transferMoney_Easy_Pay sends as Recipient_Id and
      * getDelete_Bene_EasyPay sends as recipient_id.
      */
     @FormUrlEncoded
     @POST("MoneyEzService/GetAllRecipients")
     public Call<RecipientDetailsEzmoney> getBeneficaryList_Easy_Pay(@Field("UserName") String userName, @Field("Password") String password,
                                                                     @Field("Mobile") String mobile);


     /**
      * Posts to the same path as verifyOTPForRefundTransaction_Easy_Pay, sending only
      * transaction_id.
      */
     @FormUrlEncoded
     @POST("MoneyEzService/GetRefundOTP")
     public Call<RefundOTPEasy_Pay> getRefundOTP_Easy_Pay(@Field("UserName") String userName, @Field("Password") String password,
                                                          @Field("transaction_id") String transaction_id);



     /**
      * Same path as getRefundOTP_Easy_Pay, adding client_ref_id and OTP to the transaction_id;
      * both methods parse into RefundOTPEasy_Pay.
      */
     @FormUrlEncoded
     @POST("MoneyEzService/GetRefundOTP")
     public Call<RefundOTPEasy_Pay> verifyOTPForRefundTransaction_Easy_Pay(@Field("UserName") String userName, @Field("Password") String password,
                                                                           @Field("transaction_id") String transaction_id, @Field("client_ref_id") String client_ref_id,
                                                                           @Field("OTP") String OTP);




     /**
      * The transaction id goes under the upper-case key TRXNID, and the reply reuses the
      * RefundOTPEasy_Pay model.
      */
     @FormUrlEncoded
     @POST("MoneyEzService/GetTransactionInquiry")
     public Call<RefundOTPEasy_Pay> checkTrransactionStatus_Easy_Pay(@Field("UserName") String userName, @Field("Password") String password,
                                                                     @Field("TRXNID") String TRXNID);


     /**
      * Deletes the recipient identified by recipient_id under the customer Mobile, using the ids
      * returned by getBeneficaryList_Easy_Pay.
      */
     @FormUrlEncoded
     @POST("MoneyEzService/GetDeleteRecipientDetails")
     public Call<MoneyDeleteRecipientEkoEasyPay> getDelete_Bene_EasyPay(@Field("UserName") String userName, @Field("Password") String password,
                                                                        @Field("Mobile") String mobile, @Field("recipient_id") String recipient_id);



     /**
      * History is scoped to one customer Mobile and a date range given as Strings.
      */
     @FormUrlEncoded
     @POST("MoneyEzService/GetMoneyHistory")
     public Call<EkoMoneyHistoryEasy_Pay> getMoneyHistory_Easy_Pay(@Field("UserName") String userName, @Field("Password") String password,
                                                                   @Field("Mobile") String mobile, @Field("FromDate") String fromdate,
                                                                   @Field("ToDate") String todate);

     /**
      * Sends only credentials and the customer Mobile, and the MoneyEzCheckCustomervalid reply
      * reports on that customer.
      */
     @FormUrlEncoded
     @POST("MoneyEzService/CheckCustomervalid")
     public Call<MoneyEzCheckCustomervalid> getLoginDetails_EasyPay(@Field("UserName") String userName, @Field("Password") String password,
                                                                    @Field("Mobile") String mobile);




     /**
      * Same three fields as getLoginDetails_EasyPay, but a different path and response type,
      * MoneyEzCheckCustomerBal.
      */
     @FormUrlEncoded
     @POST("MoneyEzService/CheckCustomerBal")
     public Call<MoneyEzCheckCustomerBal> getLogin_CheckBalanace_EasyPay(@Field("UserName") String userName, @Field("Password") String password,
                                                                         @Field("Mobile") String mobile);



     /**
      * Passing the VerifyRefId tied to the pending verification lets the reply feed
      * verifyCustomer_Easy_Pay, which expects the same key.
      */
     @FormUrlEncoded
     @POST("MoneyEzService/GetResendotpCustomer")
     public Call<MoneyEzVerifyCustomer> resendOTP_Easy_Pay(@Field("UserName") String userName, @Field("Password") String password,
                                                           @Field("Mobile") String mobile, @Field("VerifyRefId") String verifyRefId);

     /**
      * Credential key is spelled userName with a lower-case u, so this request sends a different
      * key from the UserName used everywhere else.
      */
     @FormUrlEncoded
     @POST("MoneyEzService/GetMasteBankNameList")
     public Call<MasterIfsc> GetMasterIfscEzPay(@Field("userName") String userName, @Field("Password") String password);



     /**
      * Credentials only; see getCommissionHistory for the dated request to the same path.
      */
     @FormUrlEncoded
     @POST("UserService/GetCommissionReport")
     public Call<ComissionReport> getCommissionReport(@Field("UserName") String userName, @Field("Password") String password);


     //////////////////////new iko//////////////////
     @FormUrlEncoded
     @POST("MoneyEzService/GetResendOTPCustomer")
     public Call<MoneyVerifyEko> resendOTPEko(@Field("UserName") String userName, @Field("Password") String password,
                                              @Field("Mobile") String mobile);

     /**
      * Same path as verifyCustomer_Easy_Pay but without VerifyRefId, and the reply is parsed into
      * MoneyVerifyEko instead of MoneyEzVerifyCustomer.
      */
     @FormUrlEncoded
     @POST("MoneyEzService/GetVerifyCustomer")
     public Call<MoneyVerifyEko> verifyOTPEko(@Field("UserName") String userName, @Field("Password") String password,
                                              @Field("Mobile") String mobile, @Field("OTP") String otp);



}

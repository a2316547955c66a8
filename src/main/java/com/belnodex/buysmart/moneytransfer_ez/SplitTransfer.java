/*
 * Shows a confirmation screen for one money transfer. It reads the beneficiary, amount and
 * transfer type from the launching intent, fetches commission slabs, and previews the amount split
 * into chunks of at most 5000, each with its surcharge, plus the grand total. bindViews fills the
 * header and starts getComissionReport. Its callback runs getSurchargeAmount, which builds the
 * chunks through getSplitAmountArrayList and hands them, with the slab charges and percentages, to
 * SplitTransferAdapter for the per-row breakdown. Tapping the confirm button hides it and sends
 * the whole amount, with the typed TPIN, in one transfer request; any parsed reply opens
 * StatusActivity and closes this screen.
 */
package com.belnodex.buysmart.moneytransfer_ez;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnodex.buysmart.ApplicationConstant;
import com.belnodex.buysmart.R;
import com.belnodex.buysmart.helper.ApiServiceGenerator;
import com.belnodex.buysmart.helper.CustomProgressDialog;
import com.belnodex.buysmart.helper.PrefUtils;
import com.belnodex.buysmart.helper.ServiceCallApi;
import com.belnodex.buysmart.moneytransfer_ez.ComissionReport.ComissionReport;
import com.belnodex.buysmart.moneytransfer_ez.ComissionReport.ComissionReportData;
import com.belnodex.buysmart.moneytransfer_ez.money_transfer.MoneyTransferEkoEasy_Pay;
import com.belnodex.buysmart.moneytransfer_ez.recipient_listezmoney.Beneficiary;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens to its own clicks; onClick reacts only to the confirm button.
 */
public class SplitTransfer extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout mInfoLayout;
    ServiceCallApi restService;
    String mobile_no = "";
    PrefUtils prefs;
    private TextView mBeneficiaryName;
    private TextView mBeneAccNo;
    private TextView mBeneIFSCCode;
    private TextView mTotalSurcharge;
    /**
     * Holds the chunks shown in the RecyclerView. Each surcharge pass replaces it with a new list,
     * and the adapter receives this same instance.
     */
    ArrayList<SplitAmount> splitAmountArrayList = new ArrayList<>();
    /**
     * Holds the slabs from the last report with status "1"; getSurchargeAmount looks them up by
     * operator label.
     */
    ArrayList<ComissionReportData> surchargeList = new ArrayList<>();
    private RecyclerView mRVsplitAmount;

    /**
     * Static, so it holds the beneficiary from whichever instance last ran bindViews.
     * ApiCallSuccess reads its code, name, account number and IFSC from it.
     */
    static Beneficiary beneficiaryData;
    private TextView mTextViewAmount;
    private TextView mTextViewTotalAmount;
    private Toolbar toolbar;
    private TextView bankname;
    private Button mBtnTransfer;
    private EditText mEditTextTPIN;
    /**
     * transferType is sent unchanged with the transfer. totalTrasferAmount is the raw intent
     * string and must parse as an int for the breakdown to appear.
     */
    String transferType, totalTrasferAmount;
    private String transferName;
    Context mContext;
    SplitTransferAdapter adapter;
    /**
     * Holds the chunk total plus the surcharge magnitude; it is shown on the total label and on
     * the button.
     */
    double finaltrasferAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_transfer);
        bindViews();
    }

    /**
     * Must run after setContentView, because every lookup needs the inflated layout. It requires a
     * beneficiaryData extra, since the header texts call its getters straight away.
     */
    private void bindViews() {
        mContext = this;
        toolbar = (Toolbar) findViewById(R.id.tool_bar_about);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setNavigationIcon(R.mipmap.ic_navigation_arrow_back);
        toolbar.setTitle("Money Transfer confirmation");
        setSupportActionBar(toolbar);
        mRVsplitAmount = (RecyclerView) findViewById(R.id.RVsplitAmount);
        mEditTextTPIN = (EditText) findViewById(R.id.Money_TransferTPIN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTextViewAmount = (TextView) findViewById(R.id.textViewAmount);
        mTotalSurcharge = (TextView) findViewById(R.id.totalSurcharge);
        mTextViewTotalAmount = (TextView) findViewById(R.id.textViewTotalAmount);
        mInfoLayout = (LinearLayout) findViewById(R.id.infoLayout);
        mBeneficiaryName = (TextView) findViewById(R.id.beneficiaryName);
        mBeneAccNo = (TextView) findViewById(R.id.beneAccNo);
        mBeneIFSCCode = (TextView) findViewById(R.id.beneIFSCCode);
        bankname = (TextView) findViewById(R.id.bankname);

        mBtnTransfer = (Button) findViewById(R.id.proceedTotransfer);
        mBtnTransfer.setOnClickListener(this);
        // The extra must hold a Serializable Beneficiary; the cast throws ClassCastException for
        // any other type.
        beneficiaryData = (Beneficiary) getIntent().getSerializableExtra("beneficiaryData");//to pass POJO object
        transferType = getIntent().getStringExtra("transferType");
        transferName = getIntent().getStringExtra("transferName");
        // Read under the key "trasnferAmount" as a string. Null or non-integer text makes the
        // later parseInt throw, so the breakdown never fills in.
        totalTrasferAmount = getIntent().getStringExtra("trasnferAmount");
        mobile_no = getIntent().getStringExtra("mobile_no");
        // String concatenation turns a null name into the text "null" instead of throwing.
        mBeneficiaryName.setText("" + beneficiaryData.getBeneficiaryName());
        mBeneAccNo.setText("Account Number: " + beneficiaryData.getAccountNumber());
        mBeneIFSCCode.setText("IFSC Code: " + beneficiaryData.getIFSC() + "(" + transferName + ")");
        bankname.setText("Bank Name: " + beneficiaryData.getBankName());

        // Only starts the request. The callback runs later on the main thread, after this method
        // has finished.
        getComissionReport();
        // Lets the list scroll together with its enclosing layout instead of on its own.
        mRVsplitAmount.setNestedScrollingEnabled(false);
    }

    /**
     * Loads the commission slabs and fills the breakdown when they arrive. Until then the totals
     * and the list are empty. A response without a body shows "No reply from the server".
     */
    private void getComissionReport() {
        final ProgressDialog pDialog = CustomProgressDialog.create(this);
        pDialog.show();
        // Both credentials come from preferences and fall back to an empty string when unset.
        restService = ApiServiceGenerator.createService(ServiceCallApi.class);
        Call<ComissionReport> call = restService.getCommissionReport(
                PrefUtils.getFromPrefs(mContext, "userid", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""));
        call.enqueue(new Callback<ComissionReport>() {
            @Override
            public void onResponse(Call<ComissionReport> call, Response<ComissionReport> response) {
                pDialog.dismiss();
                if (response.body() == null) {
                    ApplicationConstant.displayToastMessage(mContext, "No reply from the server");
                    return;
                }
                // Only status "1" yields slabs. Any other status toasts the server remarks and
                // leaves the screen without a breakdown.
                if (response.body().getResponseStatus().equals("1")) {
                    // The cast needs getData to return an ArrayList instance. The field is
                    // replaced, not appended to.
                    surchargeList = (ArrayList<ComissionReportData>) response.body().getData();
                    getSurchargeAmount(surchargeList);
                } else {
                    Toast.makeText(mContext, response.body().getRemarks(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ComissionReport> call, Throwable t) {
                // On a network failure the dialog closes and the error text is both toasted and
                // logged. No retry is made.
                pDialog.dismiss();
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
                Log.d("Failure Message:", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * First collects one charge and one percentage per slab label. Then, for each chunk, it adds
     * charge minus percentage-of-chunk to the total and fills the labels and the list. A slab
     * missing from the report keeps 0 for both values, so chunks in it add nothing. When a label
     * repeats, its last entry wins.
     */
    private void getSurchargeAmount(ArrayList<ComissionReportData> surchargeList) {

        double surchargeValue1 = 0, surchargeValue2 = 0, surchargeValue3 = 0, surchargeValue4 = 0, surchargeValue5 = 0, surchargeValue6 = 0;
        double mPercent1 = 0, mPercnt2 = 0, mPercent3 = 0, mPercent4 = 0, mPercent5 = 0, mPercent6 = 0;

        for (int i = 0; i < surchargeList.size(); i++) {
            // Labels must match exactly, including the brackets. Any other operator label is
            // ignored.
            switch (surchargeList.get(i).getOperators()) {
                case "Money(0-1000)":

                    surchargeValue1 = surchargeList.get(i).getCharge();
                    mPercent1 = surchargeList.get(i).getPercentage();

                    break;

                case "Money(1001-2000)":

                    surchargeValue2 = surchargeList.get(i).getCharge();
                    mPercnt2 = surchargeList.get(i).getPercentage();
                    break;

                case "Money(2001-3000)":

                    surchargeValue3 = surchargeList.get(i).getCharge();
                    mPercent3 = surchargeList.get(i).getPercentage();
                    break;

                case "Money(3001-4000)":

                    surchargeValue4 = surchargeList.get(i).getCharge();
                    mPercent4 = surchargeList.get(i).getPercentage();
                    break;

                case "Money(4001-5000)":

                    surchargeValue5 = surchargeList.get(i).getCharge();
                    mPercent5 = surchargeList.get(i).getPercentage();
                    break;

                case "Money(5001-50000)":

                    surchargeValue6 = surchargeList.get(i).getCharge();
                    mPercent6 = surchargeList.get(i).getPercentage();
                    break;
            }
        }

        // The try covers the integer parsing of the amount, both below and inside
        // getSplitAmountArrayList. If parsing fails, the empty catch leaves the labels and the
        // list as they were.
        try {

            double totalAmount = 0;
            double totalSurcharge = 0;
            splitAmountArrayList.clear();
            // For example, "12300" gives chunks of 5000, 5000 and 2300.
            splitAmountArrayList = getSplitAmountArrayList();
            for (int i = 0; i < splitAmountArrayList.size(); i++) {

                int amount = splitAmountArrayList.get(i).getAmount();
                totalAmount = totalAmount + splitAmountArrayList.get(i).getAmount();

                if (Integer.parseInt(totalTrasferAmount) >= 5000) {
                    if (amount <= 5000) {
                        if (amount >= 1 && amount <= 1000) {
                            // A chunk's surcharge is the slab charge less the slab percentage of
                            // the chunk. With charge 10 and percentage 0.5, a 1000 chunk adds 10 -
                            // 5 = 5. A large enough percentage makes the term negative.
                            totalSurcharge = totalSurcharge + (surchargeValue1 - ((mPercent1 * amount) / 100));
                        } else if (amount >= 1001 && amount <= 2000) {
                            totalSurcharge = totalSurcharge + (surchargeValue2 - ((mPercnt2 * amount) / 100));
                        } else if (amount >= 2001 && amount <= 3000) {
                            totalSurcharge = totalSurcharge + (surchargeValue3 - ((mPercent3 * amount) / 100));
                        } else if (amount >= 3001 && amount <= 4000) {
                            totalSurcharge = totalSurcharge + (surchargeValue4 - ((mPercent4 * amount) / 100));
                        } else if (amount >= 4001 && amount <= 5000) {
                            totalSurcharge = totalSurcharge + (surchargeValue5 - ((mPercent5 * amount) / 100));
                        }
                    } else if (amount > 5000 && amount < 25000) {
                        totalSurcharge = totalSurcharge + (surchargeValue6 - ((mPercent6 * amount) / 100));
                    }
                } else {

                    if (amount >= 1 && amount <= 1000) {
                        totalSurcharge = totalSurcharge + (surchargeValue1 - ((mPercent1 * amount) / 100));
                    } else if (amount >= 1001 && amount <= 2000) {
                        totalSurcharge = totalSurcharge + (surchargeValue2 - ((mPercnt2 * amount) / 100));
                    } else if (amount >= 2001 && amount <= 3000) {
                        totalSurcharge = totalSurcharge + (surchargeValue3 - ((mPercent3 * amount) / 100));
                    } else if (amount >= 3001 && amount <= 4000) {
                        totalSurcharge = totalSurcharge + (surchargeValue4 - ((mPercent4 * amount) / 100));
                    } else if (amount >= 4001 && amount <= 5000) {
                        totalSurcharge = totalSurcharge + (surchargeValue5 - ((mPercent5 * amount) / 100));
                    }
                }
            }
            // The adapter receives the same slab values so each row can recompute its own
            // surcharge. The chunk list is passed by reference.
            adapter = new SplitTransferAdapter(mContext, splitAmountArrayList, totalTrasferAmount, surchargeValue1, surchargeValue2, surchargeValue3, surchargeValue4, surchargeValue5, surchargeValue6, mPercent1, mPercnt2, mPercent3, mPercent4, mPercent5, mPercent6);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mRVsplitAmount.setLayoutManager(layoutManager);
            mRVsplitAmount.setAdapter(adapter);
            // Adds the surcharge by magnitude. With chunks totalling 1000 and a surcharge of 5,
            // the total is 1005. A surcharge of -3 gives 1000 - (-3) = 1003. Zero takes the else
            // branch and adds nothing.
            if (isNumberPositive(totalSurcharge)) {
                finaltrasferAmount = totalAmount + totalSurcharge;
            } else {
                finaltrasferAmount = totalAmount - totalSurcharge;
            }
            // DecimalFormat "##.##" prints the full integer part and at most two decimals without
            // trailing zeros, so 10002.50 shows as "10002.5".
            mTextViewAmount.setText(getString(R.string.Rs) + " " + new DecimalFormat("##.##").format(totalAmount));
            mTextViewTotalAmount.setText(getString(R.string.Rs) + " " + new DecimalFormat("##.##").format(finaltrasferAmount));
            mBtnTransfer.setText("Confirm & Pay : " + getString(R.string.Rs) + " " + new DecimalFormat("##.##").format(finaltrasferAmount));


            // Shows the magnitude, matching how finaltrasferAmount adds it.
            if (isNumberPositive(totalSurcharge)) {
                mTotalSurcharge.setText(getString(R.string.Rs) + " " + new DecimalFormat("##.##").format(totalSurcharge));
            } else {
                mTotalSurcharge.setText(getString(R.string.Rs) + " " + new DecimalFormat("##.##").format(-totalSurcharge));
            }
        } catch (NumberFormatException nfe) {

        }
    }

    /**
     * Splits the amount into full chunks of 5000, plus one remainder chunk when it is not a
     * multiple; 10000 gives two chunks and 0 gives an empty list. Every chunk starts with an empty
     * status, transaction ID "0" (which the adapter hides) and no progress bar.
     */
    private ArrayList<SplitAmount> getSplitAmountArrayList() {
        ArrayList<SplitAmount> splitAmountArrayList = new ArrayList<>();
        int amount = Integer.parseInt(totalTrasferAmount);
        int maxAmount = 5000;
        int count = 0;
        // Integer % and / split 7500 into a remainder of 2500 and a count of 1.
        int remainingAmt = amount % maxAmount;
        int divisibleCount = amount / maxAmount;
        for (int i = 0; i < divisibleCount; i++) {
            SplitAmount splitAmt = new SplitAmount();
            // The chunks are numbered 0, 1, ... by post-increment, the remainder too: with two
            // full chunks they are 0, 1, 2.
            splitAmt.setSrNo(count++);
            splitAmt.setAmount(maxAmount);
            splitAmt.setStatus("");
            splitAmt.setTransactionID("0");
            splitAmt.setProgressShown(false);
            splitAmountArrayList.add(splitAmt);
        }
        if (remainingAmt != 0) {
            SplitAmount splitAmt = new SplitAmount();

            splitAmt.setSrNo(count++);
            splitAmt.setAmount(remainingAmt);
            splitAmt.setTransactionID("0");
            splitAmt.setStatus("");
            splitAmountArrayList.add(splitAmt);
            splitAmt.setProgressShown(false);

        }
        return splitAmountArrayList;
    }

    /**
     * Clears any old TPIN error, then disables, greys and hides the button before the request
     * starts, so repeated taps cannot send a second transfer.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.proceedTotransfer) {
            mEditTextTPIN.setError(null);
            mBtnTransfer.setClickable(false);
            mBtnTransfer.setFocusableInTouchMode(false);
            mBtnTransfer.setEnabled(false);
            mBtnTransfer.setVisibility(View.GONE);
            mBtnTransfer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.darker_gray));
            ApiCallSuccess();
        }
    }

    /**
     * Sends a single request for the full intent amount, not one per chunk. It uses the stored
     * credentials, the mobile number from preferences, the beneficiary details and the typed TPIN.
     */
    private void ApiCallSuccess() {
        // A plain ProgressDialog without a message, unlike the custom dialog used for the report.
        final ProgressDialog pDialog = new ProgressDialog(mContext);
        pDialog.show();
        restService = ApiServiceGenerator.createService(ServiceCallApi.class);
        Call<MoneyTransferEkoEasy_Pay> call = restService.transferMoney_Easy_Pay(
                PrefUtils.getFromPrefs(mContext, "userid", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
                PrefUtils.getFromPrefs(mContext, "mobile_no", ""),
                beneficiaryData.getBeneficiaryCode(), String.valueOf(totalTrasferAmount),
                transferType, beneficiaryData.getBeneficiaryName(),
                beneficiaryData.getAccountNumber(),
                beneficiaryData.getIFSC(),
                mEditTextTPIN.getText().toString()
        );

        call.enqueue(new Callback<MoneyTransferEkoEasy_Pay>() {
            @Override
            public void onResponse(Call<MoneyTransferEkoEasy_Pay> call, Response<MoneyTransferEkoEasy_Pay> response) {

                MoneyTransferEkoEasy_Pay responseResult = response.body();
                pDialog.dismiss();

                // Every status, including success ("1") and "2", opens StatusActivity and closes
                // this screen. Only the remaining statuses show the remarks. A null body shows
                // "No reply from the server" and leaves the button hidden.
                if (responseResult != null) {
                    if (responseResult.getResponseStatus().equals("1")) {
                        Intent intent = new Intent(SplitTransfer.this, StatusActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (responseResult.getResponseStatus().equals("2")) {
                        Intent intent = new Intent(SplitTransfer.this, StatusActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(SplitTransfer.this, StatusActivity.class);
                        startActivity(intent);
                        finish();
                        // finish() does not stop this method, so the remarks toast is still posted
                        // after the close is requested.
                        Toast.makeText(mContext, responseResult.getRemarks(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ApplicationConstant.displayToastMessage(mContext, "No reply from the server");
                }
            }

            @Override
            public void onFailure(Call<MoneyTransferEkoEasy_Pay> call, Throwable t) {
                // The button stays disabled and grey and, having been hidden in onClick, is not
                // shown again. Another attempt needs the screen to be reopened.
                mBtnTransfer.setClickable(false);
                mBtnTransfer.setFocusableInTouchMode(false);
                mBtnTransfer.setEnabled(false);
                mBtnTransfer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.darker_gray));
                pDialog.dismiss();
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Strictly greater than zero; zero counts as not positive here.
     */
    private boolean isNumberPositive(double a) {
        if (a > 0)
            return true;
        else
            return false;
    }

}

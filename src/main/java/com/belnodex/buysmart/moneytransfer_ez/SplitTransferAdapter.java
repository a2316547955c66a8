/*
 * Binds each chunk of a split transfer to one row, showing its amount, the slab charge, the slab
 * percentage, a row total, the status and the bank reference. It keeps the slab charges and
 * percentages passed in by SplitTransfer and recomputes each row's surcharge with the same rule:
 * charge minus percentage of the chunk. updateData swaps the whole list and redraws every row.
 */
package com.belnodex.buysmart.moneytransfer_ez;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnodex.buysmart.R;

import java.util.ArrayList;
import java.util.List;

public class SplitTransferAdapter extends RecyclerView.Adapter<SplitTransferAdapter.MyViewHolder> {

    private List<SplitAmount> splitList;
    Context mContext;
    /**
     * Per-slab charges and percentages, in the same slab order as SplitTransfer's operator labels.
     */
    double surchargeValue1, surchargeValue2, surchargeValue3, surchargeValue4, surchargeValue5, surchargeValue6;
    double mPercent1, mPercnt2, mPercent3, mPercent4, mPercent5, mPercent6;
    /**
     * Parsed in the constructor; a non-numeric string throws there.
     */
    double totalTrasferAmount;

    /**
     * Replaces the list reference and redraws every row, since no per-item change is reported.
     */
    public void updateData(ArrayList<SplitAmount> viewModels) {
        splitList = viewModels;
        notifyDataSetChanged();
    }

    /**
     * Looks up a row's views once when it is inflated, so rebinding a recycled row needs no
     * further findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mTxtamount, mTxtsurcharge, mTxtTotal;
        private ProgressBar mProgressBar;
        private TextView mTxtTransactionID;
        private ImageView mStausImage;
        private TextView mTxtStatus;
        private TextView textViewCharge;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTxtamount = itemView.findViewById(R.id.txtamount1);
            mTxtsurcharge = itemView.findViewById(R.id.txtsurcharge1);
            mTxtTotal = itemView.findViewById(R.id.txtTotal1);
            mProgressBar = itemView.findViewById(R.id.progressBar);
            mTxtTransactionID = itemView.findViewById(R.id.txtTransactionID);
            mStausImage = itemView.findViewById(R.id.stausImage);
            mTxtStatus = itemView.findViewById(R.id.txtStatus);
            textViewCharge = itemView.findViewById(R.id.textViewCharge);
        }
    }

    /**
     * The percent arguments must follow the same slab order as the charges. The list is kept by
     * reference, so later changes made through SplitTransfer appear on the next bind.
     */
    public SplitTransferAdapter(Context activity, ArrayList<SplitAmount> splitList, String totalTransferAmout, double surchargeValue1, double surchargeValue2, double surchargeValue3, double surchargeValue4, double surchargeValue5, double surchargeValue6, double percent1, double percnt2, double percent3, double percent4, double percent5, double percent6) {
        this.splitList = splitList;
        this.mContext = activity;
        this.surchargeValue1 = surchargeValue1;
        this.surchargeValue2 = surchargeValue2;
        this.surchargeValue3 = surchargeValue3;
        this.surchargeValue4 = surchargeValue4;
        this.surchargeValue5 = surchargeValue5;
        this.surchargeValue6 = surchargeValue6;
        this.totalTrasferAmount = Double.parseDouble(totalTransferAmout);
        this.mPercent1 = percent1;
        this.mPercnt2 = percnt2;
        this.mPercent3 = percent3;
        this.mPercent4 = percent4;
        this.mPercent5 = percent5;
        this.mPercent6 = percent6;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.splitamount_view, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.mTxtamount.setText(mContext.getResources().getString(R.string.Rs) + " " + String.valueOf(splitList.get(position).getAmount()));
        double totalSurcharge = 0, surchargePercent = 0;
        int amount = splitList.get(position).getAmount();
        if ((amount >= 1 && amount <= 1000)) {

            totalSurcharge = surchargeValue1 - ((mPercent1 * amount) / 100);
            holder.mTxtsurcharge.setText("SCharge:" + String.valueOf(surchargeValue1));
            surchargePercent = mPercent1;
        } else if (amount >= 1001 && amount <= 2000) {

            holder.mTxtsurcharge.setText("SCharge:" + String.valueOf(surchargeValue2));
            totalSurcharge = surchargeValue2 - ((mPercnt2 * amount) / 100);
            surchargePercent = mPercnt2;
        } else if (amount >= 2001 && amount <= 3000) {

            holder.mTxtsurcharge.setText("SCharge:" + String.valueOf(surchargeValue3));
            totalSurcharge = surchargeValue3 - ((mPercent3 * amount) / 100);
            surchargePercent = mPercent3;
        } else if (amount >= 3001 && amount <= 4000) {

            holder.mTxtsurcharge.setText("SCharge:" + String.valueOf(surchargeValue4));
            totalSurcharge = surchargeValue4 - ((mPercent4 * amount) / 100);
            surchargePercent = mPercent4;
        } else if (amount >= 4001 && amount <= 5000) {

            holder.mTxtsurcharge.setText("SCharge:" + String.valueOf(surchargeValue5));
            totalSurcharge = surchargeValue5 - ((mPercent5 * amount) / 100);
            surchargePercent = mPercent5;
        }

        if (isNumberPositive(surchargePercent)) {
            holder.textViewCharge.setText(surchargePercent + "%");
        } else {
            holder.textViewCharge.setText(surchargePercent + "%");

        }

        // Zero passes the check here, which gives the same total on either branch.
        if (isNumberPositive(totalSurcharge)) {
            holder.mTxtTotal.setText(mContext.getResources().getString(R.string.Rs) + String.valueOf(splitList.get(position).getAmount() + totalSurcharge));
        } else {
            holder.mTxtTotal.setText(mContext.getResources().getString(R.string.Rs) + String.valueOf(splitList.get(position).getAmount() - totalSurcharge));
        }


        if (splitList.get(position).isProgressShown()) {
            holder.mProgressBar.setVisibility(View.VISIBLE);
        } else {
            holder.mProgressBar.setVisibility(View.GONE);
        }

        // Known statuses get their own colour. Any other text, including the initial empty status,
        // is shown unchanged in grey.
        if (splitList.get(position).getStatus().equals("Pending")) {
            holder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
            holder.mTxtStatus.setText("Pending");
        } else if (splitList.get(position).getStatus().equals("Failure")) {
            holder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            holder.mTxtStatus.setText("Failure");
        } else if (splitList.get(position).getStatus().equals("Success")) {
            holder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            holder.mTxtStatus.setText("Success");
        } else {
            holder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext, R.color.darker_gray));
            holder.mTxtStatus.setText(splitList.get(position).getStatus());
        }

        // Transaction ID "0" marks a chunk with no bank reference yet, so the line is hidden.
        if (splitList.get(position).getTransactionID().equals("0")) {
            holder.mTxtTransactionID.setVisibility(View.GONE);
        } else {
            holder.mTxtTransactionID.setVisibility(View.VISIBLE);
            holder.mTxtTransactionID.setText("BANK/UTR No " + splitList.get(position).getTransactionID());
        }

        if (splitList.get(position).isProgressShown()) {
            holder.mProgressBar.setVisibility(View.VISIBLE);
        } else {
            holder.mProgressBar.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return splitList.size();
    }

    /**
     * Non-negative check; unlike the one in SplitTransfer, zero returns true here.
     */
    private boolean isNumberPositive(double a) {
        if (a >= 0)
            return true;
        else
            return false;
    }

}

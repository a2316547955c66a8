/*
 * Lists recharge transactions, one row per TransHistoryData entry, with amount, date and time,
 * number, status, transaction and operator ids, and an operator logo. Each bind sets every shown
 * field and both status colours again from the entry at that position, so recycled rows carry
 * nothing over. The raise-complaint label checks the entry's status when tapped. It then either
 * passes the entry's id and number to CallDispute or shows an error dialog through
 * ApplicationConstant.
 */
package com.belnodex.buysmart.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belnodex.buysmart.ApplicationConstant;
import com.belnodex.buysmart.R;
import com.belnodex.buysmart.helper.PrefUtils;
import com.belnodex.buysmart.pojo.recharge_history.TransHistoryData;
import com.belnodex.buysmart.utils.ConvertData;

import java.util.List;

public class TransactionHistoryRecyclerAdapter extends RecyclerView.Adapter<TransactionHistoryRecyclerAdapter.ViewHolder> {

    List<TransHistoryData> transactionReport;
    private Context mContext;
    PrefUtils prefs;

    public TransactionHistoryRecyclerAdapter(Context context, List<TransHistoryData> transactionReport) {
        this.mContext = context;
        this.transactionReport = transactionReport;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_transaction_history, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The R.string.Rs text is placed before the amount, which is formatted to two decimals in
        // the default locale. For example, 150.5 shows as that string followed by 150.50.
        holder.mTxtAmount.setText(mContext.getString(R.string.Rs) + String.format("%.2f", new Double(transactionReport.get(position).getAmount())));
        // Date and time both come from the single recharge date value, split by ConvertData.
        holder.mTxtDate.setText(ConvertData.getDate(transactionReport.get(position).getRechargeDate()));
        holder.mTxtTime.setText(ConvertData.getTime(transactionReport.get(position).getRechargeDate()));

        holder.mTxtNumber.setText(transactionReport.get(position).getNumber());
        holder.mTxtStatus.setText(transactionReport.get(position).getStatus());
        holder.mTxtOrderDetails.setText("TXN ID #" + transactionReport.get(position).getId());

        // A null operator id shows N/A, so a recycled view does not keep the previous row's id.
        if(transactionReport.get(position).getOptID() != null){
            holder.mtxtOPRID.setText("OP ID :" +transactionReport.get(position).getOptID());
        }else{
            holder.mtxtOPRID.setText("OP ID : N/A" );
        }

        // The listener captures this bind's position and reads the entry again at tap time, so the
        // list must still hold that index when the label is tapped.
        holder.mTxtRaiseComplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only Success and Pending records can raise a dispute. The status must be
                // non-null here and in the colour checks below, because equals is called on it.
                if(transactionReport.get(position).getStatus().equals("Success") || transactionReport.get(position).getStatus().equals("Pending")){
                    CallDispute(transactionReport.get(position).getId(),transactionReport.get(position).getNumber());
                }else {
                    // mContext must be an Activity for this cast, which happens only when a row
                    // that cannot be disputed is tapped.
                    ApplicationConstant.DisplayMessageDialog((Activity) mContext, "Error", "Sorry you can't register dispute.Select a valid record..!!");
                }
            }
        });

        // Pending uses colorPrimary and Failure uses red; every other status, Success included,
        // uses green. Each branch sets both text views, so no earlier colour remains.
        if (transactionReport.get(position).getStatus().equals("Pending")) {
            holder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            holder.mTxtAmount.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else if (transactionReport.get(position).getStatus().equals("Failure")) {
            holder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            holder.mTxtAmount.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        } else {
            holder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            holder.mTxtAmount.setTextColor(ContextCompat.getColor(mContext, R.color.green));
        }

        // The image name is appended to a fixed base path. The launcher icon shows while the image
        // loads and if the load fails.
        Glide.with(mContext).load("http://recharge-portal.example//images/Recharge/Operators/" + transactionReport.get(position).getImage()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(holder.mImageOperator);
    }

    @Override
    public int getItemCount() {
        return transactionReport.size();
    }


    /**
     * Looks up the row's views once, when the row is inflated, so each bind only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mTxtOrderDetails;//Rechage id
        private TextView mTxtDate;//Order Date
        private ImageView mImageOperator;
        private TextView mTxtAmount;//total amount of bill
        private TextView mTxtTime;//Order Time
        private TextView mTxtNumber;
        private TextView mTxtStatus;
        private TextView mTxtRaiseComplain;
        private TextView mtxtOPRID;

        public ViewHolder(View itemView) {
            super(itemView);

            mTxtOrderDetails = (TextView) itemView.findViewById(R.id.txtOrderDetails);
            mTxtDate = (TextView) itemView.findViewById(R.id.txtDate);
            mImageOperator = (ImageView) itemView.findViewById(R.id.imageOperator);
            mTxtAmount = (TextView) itemView.findViewById(R.id.txtAmount);
            mTxtTime = (TextView) itemView.findViewById(R.id.txtTime);
            mTxtNumber = (TextView) itemView.findViewById(R.id.txtNumber);
            mTxtStatus = (TextView) itemView.findViewById(R.id.txtStatus);
            mTxtRaiseComplain = (TextView) itemView.findViewById(R.id.txtRaiseComplain);
            mtxtOPRID =(TextView)itemView.findViewById(R.id.txtOPRID) ;
        }

        @Override
        public void onClick(View v) {

        }
    }

    private void CallDispute(String id, String number){
    }
}

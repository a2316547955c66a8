/*
 * Lists wallet credit records, one CreditReportData per row, with amount, payment date and time,
 * payment mode, transaction id, opening and closing balances, and the receiving user.
 * onBindViewHolder rewrites every field it uses on each bind, including colours and empty balance
 * text, so recycled rows keep nothing from earlier records. The text colour of status and amount
 * depends on the full payment-mode string, while the status label shows only the first word of
 * that string.
 */
package com.belnodex.buysmart.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnodex.buysmart.R;
import com.belnodex.buysmart.helper.PrefUtils;
import com.belnodex.buysmart.pojo.wallet_report.CreditReportData;
import com.belnodex.buysmart.utils.ConvertData;

import java.util.List;

public class WalletReportRecycleviewAdapter extends RecyclerView.Adapter<WalletReportRecycleviewAdapter.ViewHolder> {
    List<CreditReportData> walletHistoryDataList;
    private Context mContext;
    PrefUtils prefs;

    public WalletReportRecycleviewAdapter(Context context, List<CreditReportData> walletHistoryDataList) {
        this.walletHistoryDataList = walletHistoryDataList;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallethistory_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The amount shows with two decimals in the default locale and no currency prefix; for
        // example, 200 becomes 200.00.
        holder.mTxtAmount.setText( String.format("%.2f", new Double(walletHistoryDataList.get(position).getAmount())));
        // Date and time both come from the single payment date value, split by ConvertData.
        holder.mTxtDate.setText(ConvertData.getDate(walletHistoryDataList.get(position).getPaymentDate()));
        holder.mTxtTime.setText(ConvertData.getTime(walletHistoryDataList.get(position).getPaymentDate()));
        // Time and recipient views are made visible on each bind and the complaint label is
        // hidden. INVISIBLE keeps the label's space in the row, unlike GONE.
        holder.mTxtTime.setVisibility(View.VISIBLE);
        // Only the first space-separated word is shown, so Initial Balance Deposit shows as
        // Initial and Credit stays Credit. String.valueOf turns a null mode into the text null
        // instead of throwing.
        String payMode = String.valueOf(walletHistoryDataList.get(position).getPaymentmode()).split(" ")[0];
        holder.mTxtStatus.setText(payMode);
        holder.mTxtOrderDetails.setText("Order No #"+walletHistoryDataList.get(position).getTrxnid()+"   ");
        holder.mTxtRaiseComplain.setVisibility(View.INVISIBLE);

        // A null payment mode gets the layout's black, so a recycled row keeps no earlier colour.
        if(walletHistoryDataList.get(position).getPaymentmode() != null){
            // Colour is chosen from the whole mode string. Credit and any unlisted mode get
            // colorPrimary, Initial Balance Deposit gets basil, and Payment Request Deposit gets
            // red, so a row whose label reads Payment is shown in red.
            if(walletHistoryDataList.get(position).getPaymentmode().equals("Credit")){
                holder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                holder.mTxtAmount.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            }else if(walletHistoryDataList.get(position).getPaymentmode().equals("Initial Balance Deposit")){
                holder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext, R.color.basil));
                holder.mTxtAmount.setTextColor(ContextCompat.getColor(mContext, R.color.basil));
            }else if(walletHistoryDataList.get(position).getPaymentmode().equals("Payment Request Deposit")){
                holder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                holder.mTxtAmount.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            }else{
                holder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                holder.mTxtAmount.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));

            }
        }else{
            holder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            holder.mTxtAmount.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }

        // A null closing or opening balance clears its text, so a recycled row keeps no earlier value.
        if(walletHistoryDataList.get(position).getClosingBalance()!=null){
            // The balance is parsed as a Double and formatted to two decimals; for example, a
            // closing balance of 1234.5 shows as CL 1234.50.
            holder.mTxtClosingBalance.setText("CL "+ String.format("%.2f", new Double(walletHistoryDataList.get(position).getClosingBalance())));
        }else{
            holder.mTxtClosingBalance.setText("");
        }

        if(walletHistoryDataList.get(position).getOpeningBalance()!=null){
            holder.mTxtOpeningBalance.setText("OP "+ String.format("%.2f", new Double(walletHistoryDataList.get(position).getOpeningBalance())));
        }else{
            holder.mTxtOpeningBalance.setText("");
        }

        // The credited user's name is shown after the prefix To -.
        holder.mTxtOperatorName.setText("To -"+ walletHistoryDataList.get(position).getCrUsername());
        holder.mTxtOperatorName.setVisibility(View.VISIBLE);
        // txtStatus1 always reads Credit, whatever the payment mode.
        holder.mTxtStatus1.setText("Credit");

    }

    @Override
    public int getItemCount() {
        return walletHistoryDataList.size();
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
        private TextView mTxtOrder;
        private TextView mTxtRaiseComplain;
        private TextView mtxtOPRID;

        private TextView mTxtClosingBalance;
        private TextView mTxtOpeningBalance;
        private TextView mTxtStatus1;
        private TextView mTxtOperatorName;

        public ViewHolder(View itemView) {
            super(itemView);

            mTxtOrderDetails = (TextView) itemView.findViewById(R.id.txtOrderDetails);
            mTxtDate = (TextView) itemView.findViewById(R.id.txtDate);
            mImageOperator = (ImageView) itemView.findViewById(R.id.imageOperator);
            mTxtAmount = (TextView) itemView.findViewById(R.id.txtAmount);
            mTxtTime = (TextView) itemView.findViewById(R.id.txtTime);
            mTxtNumber = (TextView) itemView.findViewById(R.id.txtNumber);
            mTxtStatus = (TextView) itemView.findViewById(R.id.txtStatus);
            mTxtOrder = (TextView) itemView.findViewById(R.id.txtOrder);
            mTxtRaiseComplain = (TextView) itemView.findViewById(R.id.txtRaiseComplain);
            mtxtOPRID = (TextView)itemView.findViewById(R.id.txtOPRID) ;

            mTxtClosingBalance =(TextView)itemView.findViewById(R.id.txtClosingBalance);
            mTxtOpeningBalance =(TextView)itemView.findViewById(R.id.txtOpeningBalance);

            mTxtStatus1 =(TextView)itemView.findViewById(R.id.txtStatus1);
            mTxtOperatorName =(TextView)itemView.findViewById(R.id.txtOperatorName);
        }

        @Override
        public void onClick(View v) {

        }
    }

}

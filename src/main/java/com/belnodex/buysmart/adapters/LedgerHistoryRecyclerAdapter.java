/*
 * Shows wallet ledger entries in a RecyclerView, one wallet_history_row per billing record, with
 * amount, date and time, entry type, order number, opening and closing balances and transaction
 * type. onBindViewHolder reads every field from the held list by position. For the colour, the
 * balances and the transaction type it writes a value or a blank in both branches, so a recycled
 * row never keeps text or colour left from an earlier entry. The raise-complaint view is hidden on
 * every row.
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
import com.belnodex.buysmart.pojo.billing_history.BillingData;
import com.belnodex.buysmart.utils.ConvertData;

import java.util.List;

public class LedgerHistoryRecyclerAdapter extends RecyclerView.Adapter<LedgerHistoryRecyclerAdapter.ViewHolder> {

    private Context mContext;
    List<BillingData> walletHistoryDataList;

    /**
     * Keeps the caller's list reference. mContext is used later for the currency string and the
     * colour lookups.
     */
    public LedgerHistoryRecyclerAdapter(Context context,List<BillingData> walletHistoryDataList) {
        this.walletHistoryDataList=walletHistoryDataList;
        mContext=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wallet_history_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The amount is the R.string.Rs text, a space and two decimals in the default locale, so
        // 250 shows as that prefix followed by "250.00".
        holder.mTxtAmount.setText(mContext.getString(R.string.Rs)+" " +String.format("%.2f",new Double(walletHistoryDataList.get(position).getAmount())));
        // Date and time are both taken from the same getDate value, formatted separately by
        // ConvertData.getDate and ConvertData.getTime.
        holder.mTxtDate.setText(ConvertData.getDate(walletHistoryDataList.get(position).getDate()));
        holder.mTxtTime.setText(ConvertData.getTime(walletHistoryDataList.get(position).getDate()));
        holder.mTxtStatus.setText(walletHistoryDataList.get(position).getCrDrType());
        // The trailing spaces are part of the order text, so id 1042 gives "Order No #1042   ".
        holder.mTxtOrderDetails.setText("Order No #"+walletHistoryDataList.get(position).getId()+"   ");
        // INVISIBLE hides the complaint view but keeps its space in the row's layout.
        holder.mTxtRaiseComplain.setVisibility(View.INVISIBLE);
        // Colour depends on the exact, case-sensitive type string: "Credit" is green, "Initial
        // Balance Deposit" orange, "Payment Request Deposit" red, and any other value the primary
        // colour. A null type gets the layout's black.
        if (walletHistoryDataList.get(position).getCrDrType()!=null)
        {
            if (walletHistoryDataList.get(position).getCrDrType().equals("Credit"))
            {
                holder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext,R.color.green));
                holder.mTxtAmount.setTextColor(ContextCompat.getColor(mContext,R.color.green));
            }
            else if(walletHistoryDataList.get(position).getCrDrType().equals("Initial Balance Deposit"))
            {
                holder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext,R.color.orange));
                holder.mTxtAmount.setTextColor(ContextCompat.getColor(mContext,R.color.orange));
            }
            else if(walletHistoryDataList.get(position).getCrDrType().equals("Payment Request Deposit"))
            {
                holder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext,R.color.red));
                holder.mTxtAmount.setTextColor(ContextCompat.getColor(mContext,R.color.red));
            }
            else {
                holder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                holder.mTxtAmount.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            }
        } else {
            holder.mTxtStatus.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            holder.mTxtAmount.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
        // The balances show as "CL x.xx" and "OP x.xx"; a null balance clears that field.
        if (walletHistoryDataList.get(position).getNewBalance()!=null)
        {
            holder.mTxtClosingBalance.setText("CL "+String.format("%.2f",new Double(walletHistoryDataList.get(position).getNewBalance())));
        } else {
            holder.mTxtClosingBalance.setText("");
        }
        if (walletHistoryDataList.get(position).getOldBalance()!=null)
        {
            holder.mTxtOpeningBalance.setText("OP "+String.format("%.2f",new Double(walletHistoryDataList.get(position).getOldBalance())));
        } else {
            holder.mTxtOpeningBalance.setText("");
        }
        if(walletHistoryDataList.get(position).getTransType()!=null)
        {
            // Types longer than 24 characters are cut to their first 14, while those of 24 or
            // fewer show in full. A 30-character type therefore shows 14 characters, and a
            // 20-character type shows all 20.
            if ((walletHistoryDataList.get(position).getTransType()).length()>24)
            {
                holder.mTxtOperatorName.setText((walletHistoryDataList.get(position).getTransType()).substring(0,14));
            }
            else
            {
                holder.mTxtOperatorName.setText(walletHistoryDataList.get(position).getTransType());
            }

        } else {
            // A null type blanks the field, so a recycled row does not keep the previous entry's
            // type.
            holder.mTxtOperatorName.setText("");
        }
        holder.mTxtOperatorName.setVisibility(View.VISIBLE);
        // The second status view always reads "Credit", whatever this entry's type is.
        holder.mTxtStatus1.setText("Credit");
    }

    /**
     * Returns the size of the list given to the constructor, which must be non-null. There is no
     * method here to replace that list, so it is the list this adapter shows for its lifetime.
     */
    @Override
    public int getItemCount() {
        return walletHistoryDataList.size();
    }

    /**
     * Caches the 14 views of one wallet_history_row, looked up once when the row is inflated so
     * that binding can reuse them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

            private TextView mTxtOrderDetails;
            private TextView mTxtDate;
            private ImageView mImageOperator;
            private TextView mTxtAmount;
            private TextView mTxtTime;
            private TextView mTxtNumber;
            private TextView mTxtStatus;
            private TextView mTxtOrder;
            private TextView mTxtRaiseComplain;
            private TextView mtxtOPRID;
            private TextView mTxtClosingBalance;
            private TextView mTxtOpeningBalance;
            private TextView mTxtStatus1;
        private TextView mTxtOperatorName;
        public ViewHolder(View view) {
            super(view);
            mTxtOrderDetails = (TextView) view
                    .findViewById(R.id.txtOrderDetails);
            mTxtDate = (TextView) view
                    .findViewById(R.id.txtDate);
            mImageOperator = (ImageView) view
                    .findViewById(R.id.imageOperator);
            mTxtAmount= (TextView)view
                    .findViewById(R.id.txtAmount);
            mTxtTime=(TextView)view
                    .findViewById(R.id.txtTime);
            mTxtNumber=(TextView)view
                    .findViewById(R.id.txtNumber);
            mTxtStatus=(TextView)view
                    .findViewById(R.id.txtStatus);
            mTxtOrder=(TextView)view
                    .findViewById(R.id.txtOrder);
            mTxtRaiseComplain=(TextView)view
                    .findViewById(R.id.txtRaiseComplain);
            mtxtOPRID=(TextView)view
                    .findViewById(R.id.txtOPRID);
            mTxtClosingBalance=(TextView)view
                    .findViewById(R.id.txtClosingBalance);
            mTxtOpeningBalance=(TextView)view
                    .findViewById(R.id.txtOpeningBalance);
            mTxtStatus1=(TextView)view
                    .findViewById(R.id.txtStatus1);
            mTxtOperatorName=(TextView)view
                    .findViewById(R.id.txtOperatorName);

        }
        @Override
        public void onClick(View view) {

        }


    }


}

/*
 * Lists earning records in a RecyclerView, one earning_transaction_history row each, showing
 * amount, date, operator, order number, service type, commission and operator logo. Rows are bound
 * by position from the held list. updateData replaces that list and rebinds everything. Dates pass
 * through ConvertData.getDate before display.
 */
package com.belnodex.buysmart.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belnodex.buysmart.R;
import com.belnodex.buysmart.pojo.earning_reports.MyEarningData;
import com.belnodex.buysmart.utils.ConvertData;

import java.util.List;

public class EarningReportRecyclerAdapter extends RecyclerView.Adapter<EarningReportRecyclerAdapter.ViewHolder> {

    private Context mContext;
    List<MyEarningData> myEarningDataList;

    public EarningReportRecyclerAdapter(Context context,List<MyEarningData> myEarningDataList) {
        mContext=context;
        this.myEarningDataList=myEarningDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.earning_transaction_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The amount shows as the R.string.Rs text, a space and two decimals, so an amount of 49
        // gives that prefix followed by "49.00".
        holder.mTxnValue.setText(mContext.getString(R.string.Rs)+" "+String.format("%.2f",new Double(myEarningDataList.get(position).getAmount())));
        holder.mTxtDate.setText(ConvertData.getDate(myEarningDataList.get(position).getRechargeDate()));
        holder.mTxtOperatorName.setText(myEarningDataList.get(position).getOperator());
        holder.mTxtOrderDetails.setText("Order No #"+myEarningDataList.get(position).getId());
        // The mTxnPercentage view receives the service type, not a percentage, while
        // mTxnCommission receives the commission formatted to two decimals.
        holder.mTxnPercentage.setText(myEarningDataList.get(position).getServiceType());
        holder.mTxnCommission.setText(String.format("%.2f",new Double(myEarningDataList.get(position).getCommission())));
        // The logo URL is a fixed path plus the record's image name, and the launcher icon stands
        // in while loading and on failure.
        Glide.with(mContext)
                .load("http://recharge-host.example//images/Recharge/Operators/" + myEarningDataList.get(position).getImage())
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(holder.mImageOperator);
        // Visibility is set on every bind, so the operator name shows in each row whatever the
        // layout's default is.
        holder.mTxtOperatorName.setVisibility(View.VISIBLE);
        holder.mTxtDate.setText(ConvertData.getDate(myEarningDataList.get(position).getRechargeDate()));
    }

    @Override
    public int getItemCount() {
        return myEarningDataList.size();
    }

    /**
     * Swaps the list reference and triggers a full rebind. The list must be non-null because
     * getItemCount reads its size.
     */
    public void updateData(List<MyEarningData> myEarningDataList)
    {
        this.myEarningDataList=myEarningDataList;
        notifyDataSetChanged();
    }


    /**
     * Holds the views of one earning_transaction_history row, looked up once when the row is
     * inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        private TextView mTxtOrderDetails;
        private TextView mTxnValue;
        private TextView mTxnCommission;
        private TextView mTxnPercentage;
        private TextView mTxtDate;
        private ImageView mImageOperator;
        private TextView mTxtAmount;
        private TextView mTxtOperatorName;

        public ViewHolder(View view) {
            super(view);
            mTxtOrderDetails = (TextView) view
                    .findViewById(R.id.txtOrderDetails);
            mTxnValue = (TextView) view
                    .findViewById(R.id.txnValue);
            mTxnCommission = (TextView) view
                    .findViewById(R.id.txnCommission);
            mTxnPercentage = (TextView) view
                    .findViewById(R.id.txnPercentage);
            mTxtDate = (TextView) view
                    .findViewById(R.id.txtDate);
            mImageOperator=(ImageView) view
                    .findViewById(R.id.imageOperator);
            mTxtAmount=(TextView)view.findViewById(R.id.txtAmount);
            mTxtOperatorName = (TextView)view.findViewById(R.id.txtOperatorName);

        }
        @Override
        public void onClick(View view) {

        }


    }


}

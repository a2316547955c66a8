/*
 * Shows one row per commission record in a RecyclerView, each with the operator's ID, name,
 * surcharge, commission figure and logo. The adapter keeps the list it is given and reads it by
 * position in onBindViewHolder. updateData swaps in a new list and then asks for a full rebind.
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
import com.belnodex.buysmart.pojo.commission_history.CommissionData;

import java.util.List;

public class CommissionReportRecyclerAdapter extends RecyclerView.Adapter<CommissionReportRecyclerAdapter.ViewHolder> {

    List<CommissionData> commissionReport;
    private Context mContext;


    public CommissionReportRecyclerAdapter(Context context,List<CommissionData> commissionReport) {
        this.commissionReport = commissionReport;
        mContext=context;
    }

    /**
     * Replaces the list reference rather than copying into it. notifyDataSetChanged makes every
     * visible row rebind from the new list, and getItemCount reads its size, so the list must not
     * be null.
     */
    public void updateData(List<CommissionData> commissionReport){
        this.commissionReport=commissionReport;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.commission_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTxtOprId.setText("Operator ID "+commissionReport.get(position).getId());
        holder.mTxtOperatorName.setText(commissionReport.get(position).getOperators());
        // Surcharge and commission both render with two decimals in the default locale, so 2.5
        // becomes "2.50".
        holder.mTxtSurCharge.setText(""+String.format("%.2f",new Double(commissionReport.get(position).getCharge())));
        holder.mTxtCommission.setText(""+String.format("%.2f",new Double(commissionReport.get(position).getPercentage())));
        // Glide builds the logo URL by appending the record's image name to a fixed path, and
        // shows the app logo while loading and if loading fails.
        Glide.with(mContext)
                .load("http://recharge-host.example//images/Recharge/Operators/" + commissionReport.get(position).getImage())
                .placeholder(R.mipmap.app_logo)
                .error(R.mipmap.app_logo)
                .into(holder.mImageOperator);
    }



    @Override
    public int getItemCount() {
        return commissionReport.size();
    }

    /**
     * Caches the five views of one commission_layout row so that binding does not look them up
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTxtOprId;
        private TextView mTxtSurCharge;
        private TextView mTxtCommission;
        private ImageView mImageOperator;
        private TextView mTxtOperatorName;

        public ViewHolder(View view) {
            super(view);
            mTxtOprId = (TextView) view
                    .findViewById(R.id.txtOprId);
            mTxtSurCharge = (TextView) view
                    .findViewById(R.id.txtSurCharge);
            mTxtCommission = (TextView) view
                    .findViewById(R.id.txtCommission);
            mImageOperator=(ImageView)view.findViewById(R.id.imageOperator);
            mTxtOperatorName = (TextView)view.findViewById(R.id.txtOperatorName);
        }
    }
}

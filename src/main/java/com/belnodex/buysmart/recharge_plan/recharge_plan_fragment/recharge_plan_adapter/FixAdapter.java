/*
 * Shows a list of recharge plans as rows and returns the chosen plan's amount to the screen that
 * opened the list. Binding reads one plan per row into five text views. A tap on a row puts that
 * plan's amount in a result intent and closes the hosting activity. The holder is an inner class,
 * not a static one, so its click handler can reach the adapter's list and context.
 */
package com.belnodex.buysmart.recharge_plan.recharge_plan_fragment.recharge_plan_adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnodex.buysmart.R;
import com.belnodex.buysmart.recharge_plan.recghargeplan_pojo.PlanDataList;

import java.util.List;

public class FixAdapter extends RecyclerView.Adapter<FixAdapter.ViewHolder> {
    /**
     * The plans screen; the click handler casts it to Activity.
     */
    private  Context mContext;
    private   List<PlanDataList> dataList;
     /**
      * This is passed to setResult as the result code, not as a request code, so the caller sees
      * 200 when a plan is picked.
      */
     private int PLANREQUESTCODE=200;

    public FixAdapter(Context mContext, List<PlanDataList> dataList) {
        // The caller's list is stored as given, so the item count and each binding read it as it
        // stands at that moment.
        this.dataList = dataList;
        this.mContext=mContext;
    }

    @Override
    public FixAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rechargeplan_adapter, parent, false);
        return new FixAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FixAdapter.ViewHolder holder, int position) {
        PlanDataList planDataList = dataList.get(position);
        String str = planDataList.getRechargeShortdesc();
        // talktime is the third word of the short description, and blank when it has none
        String[] words = str.split("\\s");
        // Splitting on a single whitespace character keeps empty words between repeated spaces, so
        // "a  b c" yields a, an empty word, b and c, and the row shows b.
        String value = words.length > 2 ? words[2] : "";

        holder.amount.setText(planDataList.getRechargeAmount());
        holder.validity.setText(planDataList.getRechargeValidity());
        holder.talktime.setText(value);
        holder.description.setText(planDataList.getRechargeLongdesc());
        holder.type.setText(planDataList.getRechargeType());
    }

    @Override
    public int getItemCount() {
             return dataList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.amount_id)
        TextView amount;

        @BindView(R.id.tilktime_id)
        TextView talktime;

        @BindView(R.id.validity_id)
        TextView validity;

        @BindView(R.id.description_id)
        TextView description;

        @BindView(R.id.type_id)
        TextView type;



        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the five annotated fields by id from the row view, so they are ready before
            // the first bind.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
           // Uses the holder's current place in the adapter to pick the plan whose amount is sent
           // back under the key Amount.
           int position = getAdapterPosition();
           Intent i = new Intent();
           i.putExtra("Amount",dataList.get(position).getRechargeAmount());
           ((Activity)mContext).setResult(PLANREQUESTCODE,i);
           ((Activity)mContext).finish();
        }



    }
}

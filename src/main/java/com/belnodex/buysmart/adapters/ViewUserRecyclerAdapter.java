package com.belnodex.buysmart.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnodex.buysmart.R;
import com.belnodex.buysmart.pojo.child_user_list.UserChildData;

import java.util.List;

/**
 * The retailer's own users, one row each: "userName ( ownerName )" and the balance, on the same
 * row layout and with the same binding as CustomAdapter's dropdown.
 */
public class ViewUserRecyclerAdapter extends RecyclerView.Adapter<ViewUserRecyclerAdapter.MyViewHolder> {

    private Context mContext;
    private List<UserChildData> userChildList;

    public ViewUserRecyclerAdapter(Context context, List<UserChildData> userChildList) {
        this.mContext = context;
        this.userChildList = userChildList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtUserName, mTxtBalance;

        public MyViewHolder(View view) {
            super(view);
            mTxtUserName = (TextView) view.findViewById(R.id.text1);
            mTxtBalance = (TextView) view.findViewById(R.id.userBalance);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.spinner_dropdown_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        UserChildData userChildData = userChildList.get(position);
        // Rows are reused, so a missing value clears the text instead of keeping another user's.
        if (userChildData.getUserName() != null) {
            holder.mTxtUserName.setText(userChildData.getUserName() + " ( " + userChildData.getOwnerName() + " )");
        } else {
            holder.mTxtUserName.setText("");
        }
        if (userChildData.getBalance() != null) {
            try {
                holder.mTxtBalance.setText(String.format("%.2f", new Double(userChildData.getBalance())));
            } catch (NumberFormatException e) {
                holder.mTxtBalance.setText(String.valueOf(userChildData.getBalance()));
            }
        } else {
            holder.mTxtBalance.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return userChildList == null ? 0 : userChildList.size();
    }
}

/*
 * Supplies rows for a spinner of child users, showing each one as "user name ( owner name )" with
 * its balance to two decimals. The closed spinner and the drop-down list build their rows from
 * different layouts but fill them the same way. Each entry is read from the same list that is
 * handed to the ArrayAdapter superclass, so positions match the adapter's count.
 */
package com.belnodex.buysmart.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnodex.buysmart.R;
import com.belnodex.buysmart.pojo.child_user_list.UserChildData;

import java.util.List;

public class CustomAdapter extends ArrayAdapter<UserChildData> {

    private Context mContext;
    LayoutInflater inflater;

    List<UserChildData> originalList;

    public CustomAdapter(Context context, int textViewResourceId, List<UserChildData> list)
    {
        super(context, textViewResourceId, list);
        mContext=context;
        originalList=list;
        inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    /**
     * Inflates a fresh row on each call without using convertView. A null user name leaves the
     * label as the layout defines it, and a null balance leaves the balance text unchanged.
     */
    @Override
    public View getDropDownView(int position, View convertView,ViewGroup parent)
    {
        View row=inflater.inflate(R.layout.spinner_dropdown_row, parent, false);
        TextView label=(TextView)row.findViewById(R.id.text1);
        TextView mTxtBalance=(TextView)row.findViewById(R.id.userBalance);
        ImageView icon=(ImageView)row.findViewById(R.id.image);

        UserChildData userChildData=originalList.get(position);
        if (userChildData.getUserName()!=null)
        {
            label.setText(userChildData.getUserName()+ " ( "+userChildData.getOwnerName()+" )");
        }
        if (userChildData.getBalance()!=null)
        {
            // Two decimals in the default locale, so a balance of 1500 shows as "1500.00".
            mTxtBalance.setText(String.format("%.2f",new Double(userChildData.getBalance())));
        }

        return row;
    }

    @Override
    public View getView(int position, View convertView,ViewGroup parent)
    {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Builds the row for the closed spinner from autom_complete_list_layout. getView delegates
     * here, so changes to how the selected item looks belong in this method.
     */
    public View getCustomView(int position, View convertView,ViewGroup parent) {

        View row=inflater.inflate(R.layout.autom_complete_list_layout, parent, false);
        TextView label=(TextView)row.findViewById(R.id.text1);
        TextView mTxtBalance=(TextView)row.findViewById(R.id.userBalance);
        ImageView icon=(ImageView)row.findViewById(R.id.image);

        UserChildData userChildData=originalList.get(position);
        if (userChildData.getUserName()!=null)
        {
            label.setText(userChildData.getUserName()+ " ( "+userChildData.getOwnerName()+" )");
        }
        if (userChildData.getBalance()!=null)
        {
            mTxtBalance.setText(String.format("%.2f",new Double(userChildData.getBalance())));
        }
        return row;
    }
}

/*
 * Shows recharge operators grouped into sections in a sectioned RecyclerView, and opens a recharge
 * dialog when an operator row is tapped. Each MainOperator in mainOperatorList is one section: its
 * header title binds to a header row, and each entry of its operator list binds to an item row
 * with a name and an image. The adapter reads the shared list on every count, bind and click and
 * does not copy it, so any change to the list must be followed by a notify call for the rows to
 * match. A tap builds an argument Bundle from the tapped operator and shows a dialog, chosen by
 * its operator type, on the activity's support fragment manager.
 */
package com.belnodex.buysmart.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.bumptech.glide.Glide;
import com.belnodex.buysmart.R;
import com.belnodex.buysmart.dialog_fragment.ElectricityRechargeDialogFragment;
import com.belnodex.buysmart.dialog_fragment.PrepaidRechargeDialogFragment;
import com.belnodex.buysmart.pojo.operator.MainOperator;

import java.util.List;

public class MainAdapter extends SectionedRecyclerViewAdapter<MainAdapter.MainVH> {

    private Context mContext;
    /**
     * Public and held by reference, so a caller holding the same list shares it with the adapter;
     * every lookup goes by section index and then by position within that section.
     */
    public List<MainOperator> mainOperatorList;

    public MainAdapter(Context mContext, List<MainOperator> mainOperatorList) {
        this.mContext = mContext;
        this.mainOperatorList = mainOperatorList;
    }

    /**
     * One holder type serves both header and operator rows; header binding touches only title, so
     * imageView is used only on operator rows.
     */
    public class MainVH extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView imageView;

        public MainVH(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvItem);
            imageView = (ImageView) itemView.findViewById(R.id.imgItem);

        }
    }


    @Override
    public int getSectionCount() {
        return mainOperatorList.size();
    }

    @Override
    public int getItemCount(int section) {
        // Each MainOperator must carry a non-null operator list, and its size is the row count for
        // that section. For example, groups of 3 and 5 operators give 2 sections, with item counts
        // of 3 and 5.
        return mainOperatorList.get(section).getOperatorList().size();
    }


    @Override
    public void onBindHeaderViewHolder(MainVH holder, int section) {
        holder.title.setText(mainOperatorList.get(section).getHeaderTitle());
    }



    @Override
    public void onBindViewHolder(MainVH holder, int section, int relativePosition, int absolutePosition) {
        String imageurl = null;
        try{
            // Name and image path come from the same operator entry, addressed by section and by
            // position within the section rather than by the absolute adapter position.
            holder.title.setText(mainOperatorList.get(section).getOperatorList().get(relativePosition).getOpName());
            imageurl = mainOperatorList.get(section).getOperatorList().get(relativePosition).getOpImageURL();
            // The operator image path is appended to a fixed base address; a null path loads no
            // image, which clears the one a reused row showed.
            Glide.with(mContext).load(imageurl == null ? null : "http://recharge-portal.example//images/Recharge/Operators/".concat(imageurl)).into(holder.imageView);
            // The listener is set only after the text and image calls succeed. It stores this
            // bind's section and relative position and looks the operator up again on click.
            holder.itemView.setOnClickListener(new ItemVIewRowClickListener(section, relativePosition));
        }catch (NullPointerException e ){
            // incomplete operator entries are left unbound
        }
    }



    @Override
    public int getItemViewType(int section, int relativePosition, int absolutePosition) {

        // Items in the second section (index 1) report type 0 instead of the library default.
        // onCreateViewHolder gives them the same op_item layout as any other non-header type.
        if (section == 1)
            return 0;

        return super.getItemViewType(section, relativePosition, absolutePosition);
    }

    @Override
    public MainAdapter.MainVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type other than the header type -2 falls through to op_item.
        int layout = R.layout.op_item;
        switch (viewType) {
            //HEADER_VIEW_TYPE
            case -2:
                layout = R.layout.header_item;
                break;
        }
        return new MainAdapter.MainVH(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    /**
     * Looks the operator up again at click time from its stored group and child indices, so the
     * list must still hold an entry at those indices when the row is tapped.
     */
    private class ItemVIewRowClickListener implements View.OnClickListener {

        int groupPosition;
        int childItemPosition;

        public ItemVIewRowClickListener(int groupPosition, int childItemPosition) {
            this.groupPosition = groupPosition;
            this.childItemPosition = childItemPosition;
        }

        @Override
        public void onClick(View v) {

            //Pop up Mobile no edit  box
            final String optype = mainOperatorList.get(groupPosition).getOperatorList().get(childItemPosition).getOpType();
            final String op = mainOperatorList.get(groupPosition).getOperatorList().get(childItemPosition).getOpName();
            final String opcode = mainOperatorList.get(groupPosition).getOperatorList().get(childItemPosition).getOpId();

            // The five optype checks are separate ifs rather than else-ifs, but the values differ,
            // so at most one dialog opens per click. A type matching none of them opens nothing,
            // and a null optype throws on equals.
            if (optype.equals("Mobile")) {

                // mContext must be a FragmentActivity. The cast is made only once a matching type
                // is tapped, so any other Context fails at click time with a ClassCastException.
                FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();

                // Mobile, Postpaid, DTH and Data Card all use PrepaidRechargeDialogFragment, and
                // only the HINT string differs between them.
                PrepaidRechargeDialogFragment pr = new PrepaidRechargeDialogFragment();

                // OPERATOR_OPTYPE, OPERATOR and OPERATOR_CODE are set for all five types; HINT is
                // set only for the four types that use the prepaid dialog.
                Bundle data = new Bundle();//Use bundle to pass data
                data.putString("OPERATOR_OPTYPE", optype);
                data.putString("OPERATOR", op);
                data.putString("OPERATOR_CODE", opcode);
                data.putString("HINT", "Mobile Number");
                pr.setArguments(data);
                // All five branches show their dialog under the same tag, operatorSelectionDialog.
                pr.show(fm, "operatorSelectionDialog");

            }

            if (optype.equals("Postpaid")) {

                FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();

                PrepaidRechargeDialogFragment pr = new PrepaidRechargeDialogFragment();

                Bundle data = new Bundle();//Use bundle to pass data
                data.putString("OPERATOR_OPTYPE", optype);
                data.putString("OPERATOR", op);
                data.putString("OPERATOR_CODE", opcode);
                data.putString("HINT", "Postaid Number");
                pr.setArguments(data);
                pr.show(fm, "operatorSelectionDialog");

            }
            if (optype.equals("DTH")) {

                FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();

                PrepaidRechargeDialogFragment pr = new PrepaidRechargeDialogFragment();

                Bundle data = new Bundle();//Use bundle to pass data
                data.putString("OPERATOR_OPTYPE", optype);
                data.putString("OPERATOR", op);
                data.putString("OPERATOR_CODE", opcode);
                data.putString("HINT", "DTH Number");
                pr.setArguments(data);
                pr.show(fm, "operatorSelectionDialog");
            }

            if (optype.equals("Data Card")) {

                FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();

                PrepaidRechargeDialogFragment pr = new PrepaidRechargeDialogFragment();

                Bundle data = new Bundle();//Use bundle to pass data
                data.putString("OPERATOR_OPTYPE", optype);
                data.putString("OPERATOR", op);
                data.putString("HINT", "Data Card Number");
                data.putString("OPERATOR_CODE", opcode);
                pr.setArguments(data);
                pr.show(fm, "operatorSelectionDialog");
            }

            if (optype.equals("Electricity")) {

                FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();

                // Electricity gets its own dialog class and no HINT argument.
                ElectricityRechargeDialogFragment er = new ElectricityRechargeDialogFragment();

                Bundle data = new Bundle();//Use bundle to pass data
                data.putString("OPERATOR_OPTYPE", optype);
                data.putString("OPERATOR", op);
                data.putString("OPERATOR_CODE", opcode);
                er.setArguments(data);
                er.show(fm, "operatorSelectionDialog");
            }

        }

    }

}

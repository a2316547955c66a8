/*
 * Shows operators from the local database in a three-column vertical grid, grouped into titled
 * sections. onCreateView finds the RecyclerView and calls bindViews, which opens a DBHelper and
 * then GetOperatorList. Each section helper queries fetchAllOperatorByType with its type string
 * and appends one MainOperator to mainOperatorList, and the finished list is handed to
 * MainAdapter.
 */
package com.belnodex.buysmart.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnodex.buysmart.R;
import com.belnodex.buysmart.adapters.MainAdapter;
import com.belnodex.buysmart.helper.DBHelper;
import com.belnodex.buysmart.pojo.operator.MainOperator;
import com.belnodex.buysmart.pojo.operator.OperatorList;

import java.util.ArrayList;
import java.util.List;

public class OperatorSelectionTab extends Fragment {

    DBHelper dbHelper;
    Context mContext;
    private RecyclerView mRecyclerView;
    List<MainOperator> mainOperatorList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab1, container, false);

        // Found before bindViews runs, since GetOperatorList configures this RecyclerView.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.moblie_opt_recyclerView);
        // Passed to MainAdapter when the grid is built.
        mContext = getActivity();

        bindViews();

        return view;
    }

    private void bindViews() {
        // Created before GetOperatorList, since each section helper queries it.
        dbHelper = new DBHelper(getActivity());
        // Tells the RecyclerView its own size does not change with the adapter's contents.
        mRecyclerView.setHasFixedSize(true);

        GetOperatorList();
    }

    /**
     * Calling order sets section order: Mobile, Postpaid, DTH, Data Card, Electricity. mainOperatorList is
     * never cleared, so another call would add the sections twice.
     */
    private void GetOperatorList() {

        mobile();
        postpaid();
        dth();
        datacard();
        electricity();

        MainAdapter mMainAdapter = new MainAdapter(mContext, mainOperatorList);
        // Three items per row, laid out top to bottom.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // The adapter receives the same layout manager instance that is attached to the
        // RecyclerView.
        mMainAdapter.setLayoutManager(gridLayoutManager);

        mRecyclerView.setAdapter(mMainAdapter);
    }

    private void datacard() {
        List<OperatorList> dataCarList = new ArrayList<>();
        MainOperator mainOperator = new MainOperator();
        dataCarList.clear();
        // Each helper adds its section even when the query finds no operators of that type, giving
        // a header with an empty list.
        List<OperatorList> dataCardValues = dbHelper.fetchAllOperatorByType("Data Card");
        dataCarList.addAll(dataCardValues);

        mainOperator.setHeaderTitle("Data Card");
        mainOperator.setOperatorList(dataCardValues);
        mainOperatorList.add(mainOperator);
    }

    private void postpaid() {
        List<OperatorList> postPaidList = new ArrayList<>();
        MainOperator mainOperator = new MainOperator();
        postPaidList.clear();

        List<OperatorList> postPaidValues = dbHelper.fetchAllOperatorByType("Postpaid");
        postPaidList.addAll(postPaidValues);

        mainOperator.setHeaderTitle("Postpaid");
        mainOperator.setOperatorList(postPaidValues);
        mainOperatorList.add(mainOperator);
    }

    private void dth() {
        List<OperatorList> dthList = new ArrayList<>();
        dthList.clear();
        MainOperator mainOperator = new MainOperator();

        List<OperatorList> dthValues = dbHelper.fetchAllOperatorByType("DTH");
        dthList.addAll(dthValues);

        mainOperator.setHeaderTitle("DTH");
        // Unlike the Data Card and Postpaid sections, this one holds the copied list rather than
        // the query result itself.
        mainOperator.setOperatorList(dthList);
        mainOperatorList.add(mainOperator);
    }

    public void mobile() {
        List<OperatorList> mobileList = new ArrayList<>();
        mobileList.clear();
        MainOperator mainOperator = new MainOperator();

        List<OperatorList> mobileValues = dbHelper.fetchAllOperatorByType("Mobile");
        mobileList.addAll(mobileValues);

        mainOperator.setHeaderTitle("Mobile");
        mainOperator.setOperatorList(mobileList);
        mainOperatorList.add(mainOperator);
    }

    /**
     * Builds its section straight from the query result, with no intermediate list.
     */
    private void electricity() {
        MainOperator mainOperator = new MainOperator();
        mainOperator.setHeaderTitle("Electricity");
        mainOperator.setOperatorList(dbHelper.fetchAllOperatorByType("Electricity"));
        mainOperatorList.add(mainOperator);
    }

}

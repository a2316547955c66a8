package com.belnodex.buysmart.history_fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belnodex.buysmart.R;
import com.belnodex.buysmart.helper.ApiServiceGenerator;
import com.belnodex.buysmart.helper.PrefUtils;
import com.belnodex.buysmart.helper.ServiceCallApi;
import com.belnodex.buysmart.utils.SimpleDividerItemDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The screen shared by the date-range history tabs: a from date and a to date (today by default,
 * each picked with a DatePickerDialog and sent as "yyyy-MM-dd"), a search control that runs the
 * report again, a progress bar while it loads and an empty view when the range has no rows.
 * A subclass makes its report call and turns the reply into its rows' adapter.
 */
public abstract class DateRangeHistoryFragment<T> extends Fragment {

    private RecyclerView mMy_recycler_view;
    private TextView mEmpty_view;
    private ProgressBar mRegistrationProgressBar;
    private EditText mFromDate, mToDate;
    private TextView mTxnSearchById;
    Context mContext;
    // Also what the server reads; the same text is shown, so it parses back for the picker.
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * The report call for the given credentials and inclusive date range.
     */
    protected abstract Call<T> createCall(ServiceCallApi serviceCallApi, String userId, String password,
                                          String fromDate, String toDate);

    /**
     * The adapter showing the reply's rows, or null when its Status is not "Success" (no rows).
     */
    protected abstract RecyclerView.Adapter<?> createAdapter(T history);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_date_range, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after the date fields got back any dates picked before the pager recreated this
        // tab, so the first report uses them rather than today.
        getHistory();
    }

    private void bindViews(View view) {
        mContext = getActivity();
        mMy_recycler_view = (RecyclerView) view.findViewById(R.id.new_my_recycler_view);
        mRegistrationProgressBar = (ProgressBar) view.findViewById(R.id.registrationProgressBar);
        mEmpty_view = (TextView) view.findViewById(R.id.empty_view);
        mFromDate = (EditText) view.findViewById(R.id.fromDate);
        mToDate = (EditText) view.findViewById(R.id.toDate);
        mTxnSearchById = (TextView) view.findViewById(R.id.txnSearchById);
        mRegistrationProgressBar.setVisibility(View.GONE);
        mMy_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMy_recycler_view.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        String today = dateFormat.format(new Date());
        mFromDate.setText(today);
        mToDate.setText(today);
        mFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickDate(mFromDate);
            }
        });
        mToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickDate(mToDate);
            }
        });
        mTxnSearchById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHistory();
            }
        });
    }

    private void pickDate(final EditText dateView) {
        final Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateFormat.parse(dateView.getText().toString()));
        } catch (ParseException e) {
            // The picker opens on today.
        }
        new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                dateView.setText(dateFormat.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void getHistory() {
        mRegistrationProgressBar.setVisibility(View.VISIBLE);
        mMy_recycler_view.setVisibility(View.GONE);
        ServiceCallApi serviceCallApi = ApiServiceGenerator.createService(ServiceCallApi.class);
        Call<T> historyCall = createCall(serviceCallApi, PrefUtils.getFromPrefs(mContext, "userid", ""),
                PrefUtils.getFromPrefs(mContext, "password", ""),
                mFromDate.getText().toString(), mToDate.getText().toString());
        historyCall.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                mRegistrationProgressBar.setVisibility(View.GONE);
                T history = response.body();
                if (history != null) {
                    RecyclerView.Adapter<?> adapter = createAdapter(history);
                    if (adapter != null) {
                        mEmpty_view.setVisibility(View.GONE);
                        mMy_recycler_view.setVisibility(View.VISIBLE);
                        mMy_recycler_view.setAdapter(adapter);
                    } else {
                        mEmpty_view.setVisibility(View.VISIBLE);
                        mMy_recycler_view.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                mRegistrationProgressBar.setVisibility(View.GONE);
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}

/*
 * Lists the beneficiaries registered for the current money-transfer number, with per-row transfer
 * and delete actions, and menu entries to add a beneficiary or open the history. onCreate binds
 * the views and shows the KYC, monthly and available limits taken from the intent and preferences.
 * onResume reapplies the theme colors and reloads the list each time the screen returns to the
 * foreground. Every server call goes through ServiceCallApi with the stored user id, password and
 * ez_mobile_no, and the views are updated in Retrofit callbacks. The activity is on the default
 * EventBus only between onStart and onStop, so a delete event shows its dialog and reloads the
 * list only while the screen is visible.
 */
package com.belnodex.buysmart.moneytransfer_ez;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.belnodex.buysmart.ApplicationConstant;
import com.belnodex.buysmart.R;
import com.belnodex.buysmart.activities.Dashboard;
import com.belnodex.buysmart.helper.ApiServiceGenerator;
import com.belnodex.buysmart.helper.CustomProgressDialog;
import com.belnodex.buysmart.helper.PrefUtils;
import com.belnodex.buysmart.helper.ServiceCallApi;
import com.belnodex.buysmart.moneytransfer_ez.history.EkoMoneyHistoryEasy_Pay;
import com.belnodex.buysmart.moneytransfer_ez.recipient_listezmoney.Beneficiary;
import com.belnodex.buysmart.moneytransfer_ez.recipient_listezmoney.RecipientDetailsEzmoney;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewBeneficaryListActivityEkoEasy_Pay extends AppCompatActivity {
    Context mContext;
    private SwipeMenuListView mListView;
    PrefUtils prefs;
    private TextView mTxtEmptyView;
    private ProgressBar mProgressabr;
    private TextView mMobilenumbertxt;
    private CardView mCard_view;
    private LinearLayout mInfoLayout;
    ServiceCallApi restService;
    private TextView mTxtRemitanceLimit;
    private TextView mTxtAvailableLimit;
    private TextView mTxtBalance;
    Toolbar toolbar;
    /**
     * Overwritten in onCreate from the launching intent and passed to every transfer bottom sheet;
     * getStringExtra gives null when the extra is absent.
     */
    String Ezmobile_no = "";
    String fetch_name = "";
    RelativeLayout relativeLayout;

    /**
     * Replaced, not appended to, on each load that carries data; a non-success status (no
     * beneficiaries) empties it.
     */
    private List<Beneficiary> recipientList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_benefiary_main);

        relativeLayout = (RelativeLayout) findViewById(R.id.top);
        mListView = (SwipeMenuListView) findViewById(R.id.listView);
        mProgressabr = (ProgressBar) findViewById(R.id.progressabr);
        mTxtEmptyView = (TextView) findViewById(R.id.txtEmptyView);
        mTxtAvailableLimit = (TextView) findViewById(R.id.txtAvailableLimit);
        mTxtAvailableLimit.setVisibility(View.VISIBLE);
        mContext = this;
        mMobilenumbertxt = (TextView) findViewById(R.id.mobilenumbertxt);
        toolbar = (Toolbar) findViewById(R.id.tool_bar_about);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setNavigationIcon(R.mipmap.ic_navigation_arrow_back);
        toolbar.setTitle("Beneficiary List");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, Dashboard.class);
                intent.putExtra("position", "2");
                startActivity(intent);
                // The saved mobile_no is cleared after the dashboard is started with position "2"
                // and before this screen finishes.
                prefs.saveToPrefs(ViewBeneficaryListActivityEkoEasy_Pay.this.mContext, "mobile_no", "");
                finish();
            }
        });
        mTxtBalance = (TextView) findViewById(R.id.txtBalance);
        mTxtRemitanceLimit = (TextView) findViewById(R.id.txtRemitanceLimit);
        Ezmobile_no = getIntent().getStringExtra("Ezmobile_no");
        mMobilenumbertxt.setText("Welcome - " + prefs.getFromPrefs(mContext, "registered_username", ""));

        // The limits arrive as ready-made strings, KYC and monthly from intent extras and
        // available from preferences; none is parsed, so a missing extra is shown as the text
        // "null".
        String Kyclimit = getIntent().getStringExtra("kyclimit");
        String nonkyclimit = getIntent().getStringExtra("nonkyclimit");
        String AvailableLimit = prefs.getFromPrefs(mContext, "AvailableLimit", "");
        DisplayLimit(Kyclimit, nonkyclimit, AvailableLimit);
    }

    /**
     * Puts each value under its label on a new line; for example, a monthly limit of "50000" shows
     * as "Monthly-Limit" above "50000".
     */
    private void DisplayLimit(String Kyclimit, String nonkyclimit, String AvailableLimit) {
        mTxtBalance.setText("KYC-Limit \n " + Kyclimit);
        mTxtRemitanceLimit.setText("Monthly-Limit \n" + nonkyclimit);
        mTxtAvailableLimit.setText("Available Limit \n" + AvailableLimit);

    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * isRegistered is checked first because EventBus rejects registering the same subscriber
     * twice, and onStart can run many times.
     */
    public void registerEventBus() {
        final EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onStart() {
        // Registering in onStart and unregistering in onStop limits event delivery to the time the
        // screen is visible.
        registerEventBus();
        super.onStart();
    }

    @Override
    public void onStop() {
        unregisterEventBus();
        super.onStop();
    }

    /**
     * Shows the delete result's remarks. Only pressing Okay reloads the list; because the dialog
     * is cancelable, closing it with Back or an outside tap leaves the list as it is.
     */
    @Subscribe
    public void onEvent(final MoneyTransferDeleteEkoEventEasy_Pay moneyTransferDeleteEvent) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(moneyTransferDeleteEvent.getMoneyDeleteRecipientEko().getRemarks());
        builder.setCancelable(true);
        builder.setPositiveButton("Okay",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        getBeneficaryList();
                    }
                });

        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one after onCreate, so coming back from any
        // other screen always refetches the beneficiaries.
        ChangeBackgroundColor();
        getBeneficaryList();
        super.onResume();
    }

    /**
     * When a theme color is saved under mythemeColor, it tints the toolbar, the status bar and the
     * recent-apps entry. Otherwise only the status bar gets colorPrimary and the toolbar keeps its
     * layout color. The local prefs here hides the PrefUtils field of the same name.
     */
    public void ChangeBackgroundColor() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (prefs.contains("mythemeColor")) {
            int color = prefs.getInt("mythemeColor", 0);
            toolbar.setBackgroundColor(color);
            // status bar
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // A status bar color only takes effect when system-bar background drawing is on
                // and translucency is off, which is why both flag calls come before
                // setStatusBarColor.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(color);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Recolors this app's entry in the recent-apps screen with the chosen color, using
                // the app name and launcher icon.
                ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription(getString(R.string.app_name), BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher), color);
                setTaskDescription(taskDesc);
            }

            final int fabColors[] = {color, color, color};
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));

            }

            int colorPrimary = ContextCompat.getColor(mContext, R.color.colorPrimary);
            int Primarydarkcolor = ContextCompat.getColor(mContext, R.color.colorPrimary);
            int button_color = ContextCompat.getColor(mContext, R.color.colorPrimary);

            final int fabColors[] = {colorPrimary, button_color, Primarydarkcolor};
        }
        // theme_switch is read whether or not a color was saved; true gives the accent background
        // and false or absent gives white.
        if (prefs.getBoolean("theme_switch", false)) {
            relativeLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        } else {
            relativeLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
    }

    /**
     * Hides the list and the empty text and shows the spinner until the reply arrives. Each
     * reply that carries data builds a new adapter rather than updating the old one.
     */
    private void getBeneficaryList() {
        mTxtEmptyView.setVisibility(View.GONE);
        mProgressabr.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);

        restService = ApiServiceGenerator.createService(ServiceCallApi.class);

        Call<RecipientDetailsEzmoney> resp = restService.getBeneficaryList_Easy_Pay(prefs.getFromPrefs(mContext, "userid", "")
                , prefs.getFromPrefs(mContext, "password", "")
                , prefs.getFromPrefs(mContext, "ez_mobile_no", ""));
        resp.enqueue(new Callback<RecipientDetailsEzmoney>() {
            @Override
            public void onResponse(Call<RecipientDetailsEzmoney> call, Response<RecipientDetailsEzmoney> response) {
                mListView.setVisibility(View.VISIBLE);
                RecipientDetailsEzmoney recipientDetails = response.body();
                if (recipientDetails == null) {
                    // As on failure: no rows of an earlier load stay shown.
                    mProgressabr.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    ApplicationConstant.DisplayMessageDialog(ViewBeneficaryListActivityEkoEasy_Pay.this, "Failure", "No reply from the server");
                    return;
                }
                mListView.setVisibility(View.VISIBLE);
                //noinspection ConstantConditions
                if (recipientDetails.getData() != null) {

                    //noinspection ConstantConditions
                    if (recipientDetails.getStatus().equalsIgnoreCase("Success")) {
                        recipientList = recipientDetails.getData().getBeneficiary();
                    } else {
                        recipientList = new ArrayList<>();
                        mTxtEmptyView.setVisibility(View.VISIBLE);
                        mTxtEmptyView.setText("No Beneficiary found ..!");
                    }

                    // A new adapter every time, so a reload with none left shows no stale rows.
                    BenefiacryAdapter benefiacryAdapter = new BenefiacryAdapter(mContext, recipientList);
                    mListView.setAdapter(benefiacryAdapter);
                    benefiacryAdapter.notifyDataSetChanged();

                } else {
                    mListView.setVisibility(View.GONE);
                    mTxtEmptyView.setVisibility(View.VISIBLE);
                    mTxtEmptyView.setText("No Beneficiary found ..!");
                }


                // The spinner is hidden only after the reply has been handled, on every response
                // path.
                mProgressabr.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<RecipientDetailsEzmoney> call, Throwable t) {
                // On failure both the spinner and the list are hidden, the empty text stays
                // hidden as set at the start, and the error is shown.
                mProgressabr.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                ApplicationConstant.DisplayMessageDialog(ViewBeneficaryListActivityEkoEasy_Pay.this, "Failure", t.getMessage());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_eko, menu);
        // Each item title is wrapped in a span that makes the whole title white, from index 0 to
        // its length.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem mi = menu.getItem(i);
            SpannableString mNewTitle = new SpannableString(menu.getItem(i).getTitle().toString());
            mNewTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.white)), 0, mNewTitle.length(), 0);
            mi.setTitle(mNewTitle);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {


            case R.id.action_add_ben:
                // Finishing here means Back from the add-beneficiary screen does not return to
                // this instance.
                startActivity(new Intent(mContext, MoneyAddBeneficiaryEkoEasy_Pay.class));
                finish();
                break;
            case R.id.action_history:
                getMoneyHistoryy();
                break;
        }
        // Handled items still fall through to the superclass, and its result is what is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the same history request as the status screen, but this screen stays open under the
     * history screen instead of finishing.
     */
    private void getMoneyHistoryy() {
        final ProgressDialog progressDialog = CustomProgressDialog.create(this);
        progressDialog.show();

        restService = ApiServiceGenerator.createService(ServiceCallApi.class);

        Call<EkoMoneyHistoryEasy_Pay> resp = restService.getMoneyHistory_Easy_Pay(prefs.getFromPrefs(mContext, "userid", "")
                , prefs.getFromPrefs(mContext, "password", "")
                , prefs.getFromPrefs(mContext, "ez_mobile_no", ""), ""
                , "");
        resp.enqueue(new Callback<EkoMoneyHistoryEasy_Pay>() {
            @Override
            public void onResponse(Call<EkoMoneyHistoryEasy_Pay> call, Response<EkoMoneyHistoryEasy_Pay> response) {
                // The list is made visible before the body is read or checked.
                mListView.setVisibility(View.VISIBLE);
                EkoMoneyHistoryEasy_Pay ekoMoneyHistory = response.body();

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (ekoMoneyHistory == null) {
                    ApplicationConstant.DisplayMessageDialog(ViewBeneficaryListActivityEkoEasy_Pay.this, "Failure", "No reply from the server");
                    return;
                }

                // Case-sensitive here, unlike the equalsIgnoreCase checks used for the beneficiary
                // and delete replies.
                if (ekoMoneyHistory.getStatus().equals("Success")) {

                    Intent intent = new Intent(mContext, MoneyHistoryEkoEasy_Pay.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("value", (Serializable) ekoMoneyHistory.getData());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ApplicationConstant.DisplayMessageDialog(ViewBeneficaryListActivityEkoEasy_Pay.this, ekoMoneyHistory.getStatus(), ekoMoneyHistory.getRemarks());
                }

            }

            @Override
            public void onFailure(Call<EkoMoneyHistoryEasy_Pay> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ApplicationConstant.DisplayMessageDialog(ViewBeneficaryListActivityEkoEasy_Pay.this, "Failure", t.getMessage());
            }
        });
    }

    /**
     * Holds the list reference it is given, with no copy, and a new adapter is built on each
     * successful load.
     */
    class BenefiacryAdapter extends BaseAdapter {
        private List<Beneficiary> beneficiaryDetail = new ArrayList<>();
        Context mContext;

        public BenefiacryAdapter(Context context, List<Beneficiary> beneficiaryDetail) {
            this.mContext = context;
            this.beneficiaryDetail = beneficiaryDetail;
        }

        @Override
        public int getCount() {
            return beneficiaryDetail.size();
        }

        @Override
        public Beneficiary getItem(int position) {
            return beneficiaryDetail.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they do not stay tied to a beneficiary when the list
            // changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated only when there is no recycled view. The ViewHolder constructor
            // stores itself as the view's tag, and the getTag call below depends on that for both
            // new and recycled rows.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.money_beneficiary_ezmoney, null);
                // the holder attaches itself to the view as its tag
                viewHolder = new ViewHolder(convertView);
            }

            viewHolder = (ViewHolder) convertView.getTag();
            // Concatenating with "" turns each value into a string, so a null field is shown as
            // "null".
            viewHolder.mTxtAcountNumber.setText(beneficiaryDetail.get(position).getAccountNumber() + "");
            viewHolder.mTxtName.setText(beneficiaryDetail.get(position).getBeneficiaryName() + "");
            viewHolder.mTxtBankName.setText(beneficiaryDetail.get(position).getBankName() + "");
            // Listeners are set again on every bind because a recycled view still carries
            // listeners for its old position; each new one captures the current position.
            viewHolder.mTxtTransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the transfer bottom sheet with this row's beneficiary and the number
                    // taken from the launching intent.
                    BottomSheetMoneyTransferDialogEasy_Pay fragment = BottomSheetMoneyTransferDialogEasy_Pay.newInstance(beneficiaryDetail.get(position), Ezmobile_no);
                    fragment.show(getSupportFragmentManager(), fragment.getTag());
                }
            });


            viewHolder.mTxtDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the beneficiary code is passed on, and nothing is sent until the user
                    // confirms.
                    deletebeneficiary(beneficiaryDetail.get(position).getBeneficiaryCode());
                }
            });


            return convertView;
        }

        /**
         * Caches one row's views; the validate label is always hidden.
         */
        class ViewHolder {
            private TextView mTxtName;
            private TextView mTxtAcountNumber;
            private TextView mTxtBankName;
            private TextView mTxtTransfer;
            private TextView mTxtDelete;
            private TextView mTxtValidate;

            public ViewHolder(View view) {
                mTxtName = (TextView) view.findViewById(R.id.txtName);
                mTxtAcountNumber = (TextView) view.findViewById(R.id.txtAcountNumber);
                mTxtBankName = (TextView) view.findViewById(R.id.txtBankName);
                mTxtTransfer = (TextView) view.findViewById(R.id.txtTransfer);
                mTxtValidate = (TextView) view.findViewById(R.id.txtValidate);
                mTxtValidate.setVisibility(View.GONE);
                mTxtDelete = (TextView) view.findViewById(R.id.txtDelete);
                // getView reads the holder back from this tag when it recycles a view.
                view.setTag(this);
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick Yes or No. Yes sends the delete
     * request for the given code, and No only closes the dialog.
     */
    private void deletebeneficiary(final String beneficiaryCode) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to delete This ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        DeleteBenficiaryServiceCall(beneficiaryCode);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Hides the keyboard, shows a progress dialog, and sends the beneficiary code along with the
     * stored credentials.
     */
    private void DeleteBenficiaryServiceCall(final String recipentcode) {
        ApplicationConstant.hideKeypad(ViewBeneficaryListActivityEkoEasy_Pay.this);
        final ProgressDialog pDialog = CustomProgressDialog.create(this);
        pDialog.show();
        restService = ApiServiceGenerator.createService(ServiceCallApi.class);

        Call<MoneyDeleteRecipientEkoEasyPay> resp = restService.getDelete_Bene_EasyPay(prefs.getFromPrefs(mContext, "userid", "")
                , prefs.getFromPrefs(mContext, "password", "")
                , prefs.getFromPrefs(mContext, "ez_mobile_no", ""), recipentcode);
        resp.enqueue(new Callback<MoneyDeleteRecipientEkoEasyPay>() {
            @Override
            public void onResponse(Call<MoneyDeleteRecipientEkoEasyPay> call, Response<MoneyDeleteRecipientEkoEasyPay> response) {

                MoneyDeleteRecipientEkoEasyPay moneyDeleteRecipientEko = response.body();

                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                if (moneyDeleteRecipientEko == null) {
                    ApplicationConstant.DisplayMessageDialog(ViewBeneficaryListActivityEkoEasy_Pay.this, "Failure", "No reply from the server");
                    return;
                }

                // Success and failure both show the server's status and remarks and then reload
                // the list, so after any reply with a body the list is fetched from the server
                // again.
                if (moneyDeleteRecipientEko.getStatus().equalsIgnoreCase("Success")) {
                    ApplicationConstant.DisplayMessageForDialog(mContext, moneyDeleteRecipientEko.getStatus(), moneyDeleteRecipientEko.getRemarks());
                    getBeneficaryList();
                    mListView.refreshDrawableState();
                } else {
                    ApplicationConstant.DisplayMessageForDialog(mContext, moneyDeleteRecipientEko.getStatus(), moneyDeleteRecipientEko.getRemarks());
                    getBeneficaryList();
                }

            }

            @Override
            public void onFailure(Call<MoneyDeleteRecipientEkoEasyPay> call, Throwable t) {
                // A network failure closes the progress dialog and shows the error; the list is
                // not reloaded.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                ApplicationConstant.DisplayMessageDialog(ViewBeneficaryListActivityEkoEasy_Pay.this, "Failure", t.getMessage());
            }
        });
    }

}

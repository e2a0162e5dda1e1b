/*
 * Shows paged transaction history from ApiService.getTransactionHistory. onCreateView sets up the
 * list, reads the token from "AOP_PREFS" and applies fonts. It then empties the list, resets page
 * to 1, requests page 1, and attaches the scroll and swipe refresh listeners. Initial loads,
 * scroll pages and refreshes all go through loadPage, and TransactionHistoryCallback handles each
 * response. That callback, the scroll listener and the refresh listener read and write this
 * fragment's package-private fields: transactions, adapter, page, canLoadMore and totalCount.
 */
package com.torrezo.apc_lap003.telkowallet.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;
import com.torrezo.telkowallet.application.HeaderLanguage;
import com.torrezo.telkowallet.application.ProgressDialogHelper;
import com.torrezo.telkowallet.application.RetrofitProvider;
import com.torrezo.telkowallet.application.SignatureUtil;
import com.torrezo.apc_lap003.telkowallet.adapter.TransactionAdapter;
import com.torrezo.apc_lap003.telkowallet.deposit.model2.HistoryItem;
import com.torrezo.apc_lap003.telkowallet.splashscreen.SplashRegistrar;

import java.util.ArrayList;

public class TransactionHistoryFragment extends Fragment{

    String providerName = "", phoneNumber = "", token = "";
    SharedPreferences providerPrefs, authPrefs;
    SharedPreferences.Editor providerPrefsEditor, authPrefsEditor;

    ImageView noDataImage;
    SwipeRefreshLayout swipeRefresh;
    TextView loadingText;

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    /**
     * The adapter wraps this same list, so rows change by editing transactions and then notifying
     * the adapter.
     */
    ArrayList<HistoryItem> transactions =  new ArrayList<>();
    Context context = getActivity();
    TransactionAdapter adapter = new TransactionAdapter(context, transactions);
    ProgressDialogHelper loadingManager;
    /**
     * The scroll listener clears this before requesting a page, and TransactionHistoryCallback
     * sets it true on every outcome.
     */
    boolean canLoadMore = true;
    /**
     * page is the 1-based number of the last page requested. The scroll listener increments it,
     * and the callback decrements it when a page fails.
     */
    int childCount, itemCount, firstVisiblePosition, page = 1;
    /**
     * Static and shared by all instances. TransactionHistoryCallback sets it from each successful
     * response's total.
     */
    static int totalCount = 0;

    public TransactionHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = this.getActivity().getLayoutInflater().inflate(R.layout.fragment_fragment_riwayat_transaksi, container, false);

        layoutManager = new LinearLayoutManager(this.getActivity());

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_riwayat_transaksi);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        loadingManager = ProgressDialogHelper.getInstance();

        // authPrefs and providerPrefs open the same "AOP_PREFS" file.
        authPrefs = this.getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        authPrefsEditor = authPrefs.edit();
        phoneNumber = authPrefs.getString("phoneNumber", "not Avaible");
        // When the key is absent, the default string is used and sent as the bearer token.
        token = authPrefs.getString("token_authentication", "not Avaible");

        //get provider
        providerPrefs = this.getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        providerPrefsEditor = providerPrefs.edit();
        providerName = providerPrefs.getString("providerName","");

        // Both font files must exist in the app assets, because createFromAsset throws when a font
        // cannot be loaded.
        Typeface subHeaderBoldFonts = Typeface.createFromAsset(this.getActivity().getAssets(),  "Lato-Medium.ttf");
        Typeface subsHeaderFonts = Typeface.createFromAsset(this.getActivity().getAssets(),  "Lato-Regular.ttf");

        // A separate copy of the row layout, inflated with no parent. Its four TextViews get the
        // regular typeface.
        View kolom = this.getActivity().getLayoutInflater().inflate(R.layout.view_riwayat_transaksi, null);

        TextView tanggal=(TextView)kolom.findViewById(R.id.tv_tgl_transaksi);
        TextView status=(TextView)kolom.findViewById(R.id.tv_status);
        TextView pesan=(TextView)kolom.findViewById(R.id.tv_isi_ulang);
        TextView nominal=(TextView)kolom.findViewById(R.id.tv_nominal);

        tanggal.setTypeface(subsHeaderFonts);
        status.setTypeface(subsHeaderFonts);
        pesan.setTypeface(subsHeaderFonts);
        nominal.setTypeface(subsHeaderFonts);

        noDataImage = (ImageView) view.findViewById(R.id.img_no_dataa);
        loadingText = (TextView) view.findViewById(R.id.tv_load_riwayat_transaksi);

        //bold Fonts
        loadingText.setTypeface(subHeaderBoldFonts);


        // The list is emptied and page reset before the first request, so a recreated view starts
        // from page 1 without rows from an earlier view.
        transactions.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadFirstPage();

        // Scrolling to the end requests the following pages through loadPage.
        recyclerView.addOnScrollListener(new TransactionHistoryScrollListener(TransactionHistoryFragment.this));

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_riwayat_transaksi);
        swipeRefresh.setColorSchemeResources(R.color.colorTeal);
        // A swipe empties the list and reloads page 1 through the same loadPage path.
        swipeRefresh.setOnRefreshListener(new TransactionHistoryRefreshListener(TransactionHistoryFragment.this));
        SplashRegistrar.initRegistration(getActivity());
        return view;
    }

    /**
     * Always asks for page 1 and leaves the page field unchanged, so callers reset page
     * themselves.
     */
    public void loadFirstPage() {
        loadPage(1);
    }

    /**
     * The parameter page shadows the field. The progress dialog is shown for every page, including
     * scroll pages, and TransactionHistoryCallback dismisses it on every outcome.
     */
    public void loadPage(final int page) {
        loadingManager.show(this.getActivity());
        String token = "Bearer " + TransactionHistoryFragment.this.token;
        // Enqueued asynchronously. The response arrives in TransactionHistoryCallback, which
        // appends the items and updates totalCount and page.
        apiProvider.retrofit().create(ApiService.class).getTransactionHistory(token, SignatureUtil.buildAppSignature(this.getActivity()).replace("\n", ""), HeaderLanguage.getHeaderLanguage(this.getActivity()), page).enqueue(new TransactionHistoryCallback(TransactionHistoryFragment.this));

    }

    /**
     * Initialized with the fields, before the constructor body, so it exists before onCreateView
     * calls loadFirstPage.
     */
    RetrofitProvider apiProvider = new TransactionHistoryApiProvider(TransactionHistoryFragment.this);
}

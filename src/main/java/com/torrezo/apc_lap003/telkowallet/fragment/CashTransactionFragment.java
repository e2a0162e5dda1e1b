/*
 * Shows cash transactions in a RecyclerView, fetched one page at a time from
 * ApiService.getCashTransactions. onCreateView wires the views, reads the auth token from the
 * "AOP_PREFS" preferences, empties the list, resets page to 1 and requests page 1. It then
 * attaches the swipe refresh and scroll listeners. Those listeners and the response callbacks read
 * and write this fragment's package-private fields directly: transactions, adapter, page,
 * canLoadMore and totalCount. Every request carries three headers: the token prefixed with "Bearer
 * ", the app signature with its newlines removed, and the language header.
 */
package com.torrezo.apc_lap003.telkowallet.fragment;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.torrezo.apc_lap003.telkowallet.deposit.adapter.TransactionAdapter;
import com.torrezo.apc_lap003.telkowallet.deposit.model.CashTransaction;
import com.torrezo.apc_lap003.telkowallet.splashscreen.SplashRegistrar;

import java.util.ArrayList;

/**
 * Paged list of cash transactions. Initial and scroll loads use DepositListLoadCallback, and
 * swipe refresh uses DepositListRefreshCallback.
 */
public class CashTransactionFragment extends Fragment {

    //PREFS
    SharedPreferences appPrefs, sessionPrefs, tokenPrefs, cachePrefs, secondaryPrefs;
    SharedPreferences.Editor appPrefsEditor, sessionPrefsEditor, tokenPrefsEditor, cachePrefsEditor, secondaryPrefsEditor;

    //VIEW COMPONENTS
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ProgressDialogHelper loadingManager;
    ImageView noDataImage;
    TextView loadingText;
    SwipeRefreshLayout swipeRefresh;

    //VARIABLES
    ArrayList<CashTransaction> transactions =  new ArrayList<>();
    /**
     * The adapter wraps this same transactions list, so rows change by editing transactions and
     * then calling adapter.notifyDataSetChanged().
     */
    TransactionAdapter adapter = new TransactionAdapter(getActivity(), transactions);
    /**
     * The scroll listener clears this before it requests a page, so later scroll events request
     * nothing until the flag is set true again.
     */
    boolean canLoadMore = true;
    /**
     * These are overwritten by the scroll listener on every scroll event and are only read inside
     * that same event.
     */
    int childCount, itemCount, firstVisiblePosition;
    /**
     * Static, so every instance of this class shares one value. The scroll listener pages on only
     * while this differs from transactions.size(). For example, with a value of 0 and an empty
     * list, scrolling requests nothing.
     */
    static int totalCount = 0;
    /**
     * Holds the 1-based number of the last page asked for. The scroll listener increments it
     * before calling loadPage.
     */
    int page = 1;
    /**
     * Holds the raw token read in onCreateView. "Bearer " is added in front of it for each
     * request, not stored here.
     */
    String token = "";


    public CashTransactionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = this.getActivity().getLayoutInflater().inflate(R.layout.fragment_transaksi_kas, container, false);

        layoutManager = new LinearLayoutManager(this.getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_trans);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        loadingManager = ProgressDialogHelper.getInstance();

        // cachePrefs, tokenPrefs, appPrefs and sessionPrefs all open the same "AOP_PREFS" file, so
        // they see the same keys. Only secondaryPrefs opens a different file.
        cachePrefs = this.getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        cachePrefsEditor = cachePrefs.edit();

        noDataImage = (ImageView) view.findViewById(R.id.tv_no_data_trans);


        tokenPrefs = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        tokenPrefsEditor = tokenPrefs.edit();
        // When the key is absent, the default string is used and sent as the bearer token.
        token = tokenPrefs.getString("token_authentication", "not Avaible");


        appPrefs = this.getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        appPrefsEditor = appPrefs.edit();

        sessionPrefs = this.getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        sessionPrefsEditor = sessionPrefs.edit();

        secondaryPrefs = this.getActivity().getSharedPreferences("AOP_PREFS1", Context.MODE_PRIVATE);
        secondaryPrefsEditor = secondaryPrefs.edit();


        loadingText = (TextView) view.findViewById(R.id.tv_load_trans);

        // The list is emptied and page reset before the first request, so a recreated view starts
        // from page 1 with no rows from an earlier view.
        transactions.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadFirstPage();



        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_trans);
        swipeRefresh.setColorSchemeResources(R.color.colorTeal);
        // A swipe goes through refreshList, so its result is handled by DepositListRefreshCallback
        // instead of the load callback.
        swipeRefresh.setOnRefreshListener(new CashTransactionRefreshListener(CashTransactionFragment.this));

        // Scrolling drives loadPage for pages 2 and up, using page and canLoadMore.
        recyclerView.addOnScrollListener(new CashTransactionScrollListener(CashTransactionFragment.this));
        SplashRegistrar.initRegistration(getActivity());
        return view;
    }

    /**
     * Always asks for page 1 and leaves the page field as it is. Callers reset page themselves.
     */
    public void loadFirstPage() {
        loadPage(1);
    }

    /**
     * The parameter page shadows the field, so the request uses the number passed in. The call is
     * enqueued asynchronously and returns at once, and DepositListLoadCallback handles the
     * response.
     */
    public void loadPage(final int page) {
        // This local token shadows the field, which is why the field is reached through
        // CashTransactionFragment.this.
        String token = "Bearer " + CashTransactionFragment.this.token;
        apiProvider.retrofit().create(ApiService.class).getCashTransactions(token, SignatureUtil.buildAppSignature(this.getActivity()).replace("\n", ""), HeaderLanguage.getHeaderLanguage(this.getActivity()), page).enqueue(new DepositListLoadCallback(CashTransactionFragment.this));
    }

    public void refreshList(){
        reloadPage(1);
    }

    /**
     * Sends the same request as loadPage, but hands the response to DepositListRefreshCallback, so
     * refresh results are handled separately from initial and scroll loads.
     */
    public void reloadPage(final int page) {
        String token = "Bearer " + CashTransactionFragment.this.token;
        apiProvider.retrofit().create(ApiService.class).getCashTransactions(token, SignatureUtil.buildAppSignature(this.getActivity()).replace("\n", ""), HeaderLanguage.getHeaderLanguage(this.getActivity()), page).enqueue(new DepositListRefreshCallback(CashTransactionFragment.this));
    }
    /**
     * This field initializer runs before the constructor body, so apiProvider already exists when
     * onCreateView calls loadFirstPage.
     */
    RetrofitProvider apiProvider = new CashTransactionApiProvider(CashTransactionFragment.this);
}

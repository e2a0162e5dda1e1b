/*
 * Shows SIM detail items in a RecyclerView, loaded with one unpaged getSimDetails request.
 * onCreateView reads the token, phone number and provider name from "AOP_PREFS", wires the list
 * and swipe refresh, and then calls loadFirstPage. The first load shows a progress dialog and is
 * handled by SimDetailLoadCallback. A swipe empties items and calls refreshList, whose response
 * goes to SimDetailRefreshCallback. Both callbacks append only the slot 2 items to items, which
 * the adapter displays. getSimDetails takes the language header before the signature, which is the
 * reverse of the transaction requests.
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
import com.torrezo.apc_lap003.telkowallet.adapter.SimKuotaAdapter;
import com.torrezo.apc_lap003.telkowallet.deposit.model.payload.SimDetailItem;
import com.torrezo.apc_lap003.telkowallet.splashscreen.SplashRegistrar;

import java.util.ArrayList;

public class SimDetailFragment extends Fragment {
    ProgressDialogHelper loadingManager;
    ImageView noDataImage;
    SwipeRefreshLayout swipeRefresh;
    TextView loadingText;

    //view componen
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ArrayList<SimDetailItem> items =  new ArrayList<>();
    Context context = getActivity();
    /**
     * The adapter wraps this same items list, so the callbacks add rows to items and then notify
     * the adapter.
     */
    SimKuotaAdapter adapter = new SimKuotaAdapter(context, items);
    SharedPreferences providerPrefs, authPrefs;
    SharedPreferences.Editor providerPrefsEditor, authPrefsEditor;
    String providerName = "", phoneNumber = "", token = "";

    boolean canLoadMore = true;
    int page = 1;
    static int totalCount = 0;

    public SimDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = this.getActivity().getLayoutInflater().inflate(R.layout.fragment_rincian_sim2, container, false);
        layoutManager = new LinearLayoutManager(this.getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        loadingManager = ProgressDialogHelper.getInstance();
        // authPrefs and providerPrefs open the same "AOP_PREFS" file, so both read the same keys.
        authPrefs = this.getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        authPrefsEditor = authPrefs.edit();
        phoneNumber = authPrefs.getString("phoneNumber", "not Avaible");
        token = authPrefs.getString("token_authentication", "not Avaible");
        //get provider
        providerPrefs = this.getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        providerPrefsEditor = providerPrefs.edit();
        // An absent provider name becomes the empty string, not the placeholder used for the
        // token.
        providerName = providerPrefs.getString("providerName","");

        // swipeRefresh and noDataImage are assigned before loadFirstPage, because both callbacks
        // use them on every outcome.
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_rincian_sim_dua);
        swipeRefresh.setColorSchemeResources(R.color.colorTeal);
        swipeRefresh.setOnRefreshListener(new SimDetailRefreshListener(SimDetailFragment.this));

        loadingText = (TextView) view.findViewById(R.id.tv_load_riwayat);
        noDataImage = (ImageView) view.findViewById(R.id.tv_no_data_rincian_sim2);

        loadFirstPage();

        SplashRegistrar.initRegistration(getActivity());
        return view;
    }

    public void loadFirstPage() {
        // SimDetailLoadCallback dismisses this dialog before it branches on the status code, and
        // in onFailure as well, so the dialog closes on every outcome.
        loadingManager.show(this.getActivity());
        String token = "Bearer " + SimDetailFragment.this.token;
        // There is no page argument, so the whole list comes back in one call and this fragment
        // has no scroll paging.
        apiProvider.retrofit().create(ApiService.class).getSimDetails(token, HeaderLanguage.getHeaderLanguage(this.getActivity()), SignatureUtil.buildAppSignature(this.getActivity()).replace("\n", "")).enqueue(new SimDetailLoadCallback(SimDetailFragment.this));
    }

    // refresh method
    public void refreshList(){
        String token = "Bearer " + SimDetailFragment.this.token;
        // Shows no progress dialog. The swipe spinner is the only indicator, and
        // SimDetailRefreshCallback stops it on every outcome.
        apiProvider.retrofit().create(ApiService.class).getSimDetails(token, HeaderLanguage.getHeaderLanguage(this.getActivity()), SignatureUtil.buildAppSignature(this.getActivity()).replace("\n", "")).enqueue(new SimDetailRefreshCallback(SimDetailFragment.this));
    }

    /**
     * Initialized with the fields, before the constructor body and before onCreateView runs.
     */
    RetrofitProvider apiProvider = new SimDetailApiProvider(SimDetailFragment.this);
}

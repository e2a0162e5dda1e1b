/*
 * Shows, in a swipe-refresh list, the SIM slot 1 items from the deposit-item list fetched from the
 * server. onCreateView builds the views, reads the stored token and provider name from
 * preferences, and starts the first fetch through loadSims; a pull gesture runs
 * RincianRefreshListener, which clears the list and calls refreshSims. Both fetches append the
 * slot-1 items of a successful response to the list the adapter was built on, then notify the
 * adapter. Every non-200 code and every network failure stops the spinner and shows the no-data
 * image. The only difference is that loadSims also shows and dismisses the progress dialog.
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
import android.widget.Toast;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.Call;
import retrofit2.Callback;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;
import com.torrezo.telkowallet.application.HeaderLanguage;
import com.torrezo.telkowallet.application.ProgressDialogHelper;
import com.torrezo.telkowallet.application.RetrofitProvider;
import com.torrezo.telkowallet.application.SignatureUtil;
import com.torrezo.apc_lap003.telkowallet.adapter.SimPulsaAdapter;
import com.torrezo.apc_lap003.telkowallet.deposit.model.items.DepositItemsResponse;
import com.torrezo.apc_lap003.telkowallet.deposit.model.items.SimItem;
import com.torrezo.apc_lap003.telkowallet.splashscreen.SplashRegistrar;

import java.util.ArrayList;

public class RincianSimFragment extends Fragment {

    String phoneNumber,token,providerName;
    static int sessionCount = 0;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    SimPulsaAdapter adapter;
    /**
     * The adapter and RincianRefreshListener use this same list instance, so it must be changed in
     * place, never replaced.
     */
    ArrayList<SimItem> items;
    Context context;
    SwipeRefreshLayout swipeRefresh;
    TextView loadingText;
    ImageView noDataImage;
    boolean loaded;
    int page;
    SharedPreferences prefs, prefsAlt;
    SharedPreferences.Editor prefsEditor, prefsAltEditor;
    RetrofitProvider apiProvider;
    ProgressDialogHelper loadingHelper;

    /**
     * The list and adapter are built before any view exists, so onCreateView can attach the
     * adapter at once. The preference-backed strings start empty until onCreateView reads them.
     */
    public RincianSimFragment() {
        providerName = "";
        phoneNumber = "";
        token = "";
        context = getActivity();
        items = new ArrayList<>();
        adapter = new SimPulsaAdapter(context, items);
        loaded = true;
        page = 1;
        // An anonymous subclass that only delegates to the base retrofit(), so requests use
        // whatever client RetrofitProvider builds.
        apiProvider = new RetrofitProvider() {
            @Override
            public Retrofit retrofit() {
                return super.retrofit();
            }
        };

    }

    /**
     * onCreateView must already have set the token, loadingHelper, swipeRefresh, noDataImage and
     * recyclerView, because the request uses the token and both callbacks touch those views.
     */
    public void loadSims(){
        loadingHelper.show(getActivity());
        // The stored token is sent as a bearer credential. If no token was stored, the header
        // carries the fallback text set in onCreateView.
        String tokenHeader = "Bearer " + token;
        // A new ApiService is created from the provider on each call, and the request is queued
        // asynchronously. On Android, Retrofit delivers callbacks on the main thread, so the
        // callbacks can update views directly. Line breaks are removed from the signature because
        // an HTTP header value cannot contain them.
        apiProvider.retrofit()
                .create(ApiService.class)
                .getDepositItems(tokenHeader, HeaderLanguage.getHeaderLanguage(getActivity()), SignatureUtil.buildAppSignature(getActivity()).replace("\n", ""))
                .enqueue(new Callback<DepositItemsResponse>() {
                    @Override
                    public void onResponse(Call<DepositItemsResponse> call, Response<DepositItemsResponse> response) {
                        loaded = true;

                        // Only status 200 counts as success; 401, 404, 500 and every other code
                        // run the same steps in separate branches.
                        if (response.code() == 200) {
                            loadingHelper.dismiss();
                            // No errors. Parse the full object.
                            swipeRefresh.setRefreshing(false);
                            // An empty list shows the no-data image but does not change the list's
                            // visibility, whereas the error branches hide the list.
                            if (response.body().getItems().isEmpty()){
                                noDataImage.setVisibility(View.VISIBLE);
                            }else{
                                noDataImage.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                // Items are appended in server order and only slot 1 is kept. For
                                // example, slots [1, 2, 1] add two rows, while a response with
                                // only slot-2 items adds nothing yet still hides the no-data
                                // image.
                                for (SimItem i : response.body().getItems()) {
                                    if (i.getSimSlot() == 1) {
                                        // Inserting at index items.size() is the same as appending
                                        // at the end.
                                        items.add((items.size()), i);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }else if (response.code() == 401){
                            loadingHelper.dismiss();
                            swipeRefresh.setRefreshing(false);
                            noDataImage.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }else if (response.code() == 500){
                            loadingHelper.dismiss();
                            swipeRefresh.setRefreshing(false);
                            noDataImage.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }else if (response.code() == 404){
                            loadingHelper.dismiss();
                            swipeRefresh.setRefreshing(false);
                            noDataImage.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }else {
                            loadingHelper.dismiss();
                            swipeRefresh.setRefreshing(false);
                            noDataImage.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onFailure(Call<DepositItemsResponse> call, Throwable t) {
                        loadingHelper.dismiss();
                        swipeRefresh.setRefreshing(false);
                        loaded = true;
                        Toast.makeText(getActivity(), R.string.wording_failure, Toast.LENGTH_SHORT).show();
                        noDataImage.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Sends the same request and handles it the same way as loadSims, but shows no progress
     * dialog; the swipe spinner is the only progress shown. RincianRefreshListener clears the list
     * before calling this, so the results replace the earlier rows instead of duplicating them.
     */
    public void refreshSims(){
        String tokenHeader = "Bearer " + token;
        apiProvider.retrofit()
                .create(ApiService.class)
                .getDepositItems(tokenHeader, HeaderLanguage.getHeaderLanguage(getActivity()), SignatureUtil.buildAppSignature(getActivity()).replace("\n", ""))
                .enqueue(new Callback<DepositItemsResponse>() {
                    @Override
                    public void onResponse(Call<DepositItemsResponse> call, Response<DepositItemsResponse> response) {
                        loaded = true;

                        if (response.code() == 200) {
                            // No errors. Parse the full object.
                            swipeRefresh.setRefreshing(false);
                            if (response.body().getItems().isEmpty()){
                                noDataImage.setVisibility(View.VISIBLE);
                            }else{
                                noDataImage.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                for (SimItem i : response.body().getItems()) {
                                    if (i.getSimSlot() == 1) {
                                        items.add((items.size()), i);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }else if (response.code() == 401){
                            swipeRefresh.setRefreshing(false);
                            noDataImage.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }else if (response.code() == 500){
                            swipeRefresh.setRefreshing(false);
                            noDataImage.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }else if (response.code() == 404){
                            swipeRefresh.setRefreshing(false);
                            noDataImage.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }else {
                            swipeRefresh.setRefreshing(false);
                            noDataImage.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onFailure(Call<DepositItemsResponse> call, Throwable t) {
                        // No dialog is dismissed here because refreshSims never shows one.
                        swipeRefresh.setRefreshing(false);
                        loaded = true;
                        Toast.makeText(getActivity(), R.string.wording_failure, Toast.LENGTH_SHORT).show();
                        noDataImage.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Inflates through the activity's inflater rather than the one passed in, then wires up the
     * list, reads preferences and starts the first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
// Inflate the layout for this fragment
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_fragment_rincian_sim_satu,
                container, false);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_rincian_sim_satu);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        loadingHelper = ProgressDialogHelper.getInstance();
        // A missing phone number or token falls back to "not
        // Avaible".
        prefs = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        phoneNumber = prefs.getString("phoneNumber", "not Avaible");
        token = prefs.getString("token_authentication", "not Avaible");
/* Obtain Provider Name*/
        prefsAlt = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        prefsAltEditor = prefsAlt.edit();
        // Read from the same AOP_PREFS file as the phone number and token; a missing key yields an
        // empty string.
        providerName = prefsAlt.getString("providerName", "");
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_rincian_sim_satu);
        swipeRefresh.setColorSchemeResources(R.color.colorTeal);
        // The listener holds a reference to this fragment and uses items, adapter and refreshSims
        // directly, so those members must stay visible within the package.
        swipeRefresh.setOnRefreshListener(new RincianRefreshListener(this));
        loadingText = (TextView) rootView.findViewById(R.id.tv_load_riwayat_sim_satu);
        noDataImage = (ImageView) rootView.findViewById(R.id.tv_no_data_rincian_sim1);
        // Must run last: loadSims calls show on loadingHelper and sends the token, and its
        // callbacks use swipeRefresh, noDataImage and recyclerView, all of which are assigned
        // above.
        loadSims();
        // Runs as soon as the first fetch is queued; it does not wait for that fetch to finish.
        SplashRegistrar.initRegistration(getActivity());
        return rootView;
    }
}

/*
 * Shows a paged list of promos with pull-to-refresh. onCreateView builds the list and adapter,
 * reads the auth token and provider name from shared preferences, empties the list and requests
 * page 1. Scrolling to the end requests further pages through loadPromos, and a swipe empties the
 * list and requests page 1 through refreshPromos. Both send the same getPromoList call and differ
 * only in their callback; PromoAppendCallback also handles the loading dialog and steps the page
 * back on failure. The callbacks and listeners in this package read and write this fragment's
 * package-private fields directly, so promos, currentPage, canLoadMore and the views are shared
 * state.
 */
package com.torrezo.apc_lap003.telkowallet.promo.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;
import com.torrezo.telkowallet.application.HeaderLanguage;
import com.torrezo.telkowallet.application.MyApplication;
import com.torrezo.telkowallet.application.ProgressDialogHelper;
import com.torrezo.telkowallet.application.RetrofitProvider;
import com.torrezo.telkowallet.application.SignatureUtil;
import com.torrezo.apc_lap003.telkowallet.promo.adapter.PromoAdapter;
import com.torrezo.apc_lap003.telkowallet.promo.model.PromoItem;

import java.util.ArrayList;

public class PromoFragment extends Fragment {
    /**
     * Static, so a single value serves every instance of this fragment and lasts across its
     * recreation; it stays 0 until a 200 reply arrives.
     */
    static int totalPromoCount = 0;
    RecyclerView promoRecyclerView;
    ImageView noDataImage;
    TextView loadingText;
    LinearLayoutManager layoutManager;
    ProgressDialogHelper loadingDialog;
    /**
     * The last three are written by PromoScrollListener on each scroll.
     */
    int startPage = 1, firstVisibleItem, visibleItemCount, totalItemCount;
    String providerName = "", token = "";
    SharedPreferences prefsProvider;
    SharedPreferences.Editor providerEditor;
    SharedPreferences prefsAlt;
    SharedPreferences.Editor altEditor;
    SharedPreferences.Editor tokenEditor;
    SharedPreferences.Editor sessionEditor;
    SharedPreferences.Editor detailEditor;
    SharedPreferences prefsDetail;
    SharedPreferences prefsSession;
    SharedPreferences prefsToken;
    SwipeRefreshLayout refreshLayout;
    ArrayList<PromoItem> promos = new ArrayList<PromoItem>();
    PromoAdapter promoAdapter;
    Context context = getActivity();
    /**
     * Stops overlapping scroll loads: the scroll listener clears it when it starts a request, and
     * every callback path sets it back.
     */
    boolean canLoadMore = true;

    /**
     * Page most recently requested: the scroll listener increments it before a load,
     * PromoAppendCallback decrements it on failure, and onCreateView and a refresh reset it to 1.
     */
    int currentPage = 1;

    /**
     * Created along with the fragment object, before any view exists.
     */
    RetrofitProvider apiClient = new PromoRetrofitProvider(this);

    public void loadFirstPage() {
        loadPromos(1);
    }

    /**
     * The parameter hides the currentPage field; only the parameter is sent, and the field is left
     * unchanged here.
     */
    public void loadPromos(final int currentPage) {

        // Needs loadingDialog, which onCreateView sets. PromoAppendCallback dismisses the dialog
        // on every outcome.
        loadingDialog.show(getActivity());
        // If no token was stored, the default string read in onCreateView is sent in its place.
        String bearer_token = "Bearer " + token;
        ApiService service = apiClient.retrofit().create(ApiService.class);
        // The signature is sent with its line breaks removed. enqueue returns at once, and items
        // appear only when the callback runs.
        service.getPromoList(bearer_token, HeaderLanguage.getHeaderLanguage(getActivity()), SignatureUtil.buildAppSignature(getActivity()).replace("\n", ""), currentPage).enqueue(new PromoAppendCallback(this));

    }

    public void trackScreenName(String screenName) {

        // The cast throws unless the application object is a MyApplication.
        Tracker mTracker = ((MyApplication) getActivity().getApplication()).getTracker();
        Log.i("screen name", "Setting screen name: " + screenName);
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }


    public void refreshFirstPage() {
        refreshPromos(1);
    }
    /**
     * Same request as loadPromos but without the loading dialog; PromoPageCallback stops the swipe
     * indicator when the reply comes.
     */
    public void refreshPromos(final int currentPage) {
        String bearer_token = "Bearer " + token;
        ApiService service = apiClient.retrofit().create(ApiService.class);
        service.getPromoList(bearer_token, HeaderLanguage.getHeaderLanguage(getActivity()), SignatureUtil.buildAppSignature(getActivity()).replace("\n", ""), currentPage).enqueue(new PromoPageCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_fragment_promo, container, false);
        trackScreenName(getActivity().getString(R.string.analyticspromo));

        // These views are looked up in the host activity's layout, not in this fragment's, so the
        // activity must contain these ids or the calls on them throw.
        TextView titleDashboard = (TextView) getActivity().findViewById(R.id.tv_title_dash);
        titleDashboard.setText(R.string.title_promo);
        ((RelativeLayout) getActivity().findViewById(R.id.relativeNotifikasi)).setVisibility(View.GONE);
        ((ImageView) getActivity().findViewById(R.id.img_popup_pertama)).setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(getActivity());
        promoRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_promo);
        promoRecyclerView.setLayoutManager(layoutManager);
        promoRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The activity is only known once the fragment is attached
        promoAdapter = new PromoAdapter(getActivity(), promos);
        promoRecyclerView.setAdapter(promoAdapter);
        // The same shared helper instance that PromoAppendCallback dismisses.
        loadingDialog = ProgressDialogHelper.getInstance();

        prefsProvider = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        providerEditor = prefsProvider.edit();
        providerName = prefsProvider.getString("providerName", "");

        prefsAlt = getActivity().getSharedPreferences("AOP_PREFS1", Context.MODE_PRIVATE);
        altEditor = prefsAlt.edit();
        // The token, session and detail fields all open the same "AOP_PREFS" file as
        // prefsProvider.
        prefsToken = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        tokenEditor = prefsToken.edit();
        token = prefsToken.getString("token_authentication", "not Avaible");
        prefsSession = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        sessionEditor = prefsSession.edit();
        prefsDetail = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        detailEditor = prefsDetail.edit();
        noDataImage = (ImageView) rootView.findViewById(R.id.tv_no_data_promo);
        loadingText = (TextView) rootView.findViewById(R.id.tv_load_promo);
        // The list is a field that outlives the view, so it is emptied before the first load to
        // avoid showing items twice when the view is recreated.
        promos.clear();
        promoAdapter.notifyDataSetChanged();
        // Paging starts again, so the first scroll load asks for page 2.
        currentPage = 1;
        // Queued before refreshLayout is assigned below. The callbacks use that field, which works
        // because Retrofit on Android delivers replies on the main thread after this method has
        // returned.
        loadFirstPage();
        promoRecyclerView.addOnScrollListener(new PromoScrollListener(this));
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_promo);
        refreshLayout.setColorSchemeResources(R.color.colorTeal);
        refreshLayout.setOnRefreshListener(new PromoRefreshListener(this));
        return rootView;

    }

}

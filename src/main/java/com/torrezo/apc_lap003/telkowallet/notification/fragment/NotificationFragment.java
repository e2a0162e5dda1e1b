/*
 * Shows the user's notifications in a paged, pull-to-refresh list fed by the notifications API.
 * The fragment holds the shared state for its package-private helpers: the callbacks and listeners
 * read and write its page, isLoading, notifications, adapter and views directly. onCreateView
 * loads page 1 with a loading dialog. A swipe clears the list and refetches page 1 silently, and
 * scrolling to the end calls loadPage for the next page until the list size reaches the static
 * total.
 */
package com.torrezo.apc_lap003.telkowallet.notification.fragment;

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
import com.torrezo.apc_lap003.telkowallet.notification.adapter.NotificationAdapter;
import com.torrezo.apc_lap003.telkowallet.history.HistoryItem;
import com.torrezo.telkowallet.application.HeaderLanguage;
import com.torrezo.telkowallet.application.MyApplication;
import com.torrezo.telkowallet.application.ProgressDialogHelper;
import com.torrezo.telkowallet.application.RetrofitProvider;
import com.torrezo.telkowallet.application.SignatureUtil;

import java.util.ArrayList;

public class NotificationFragment extends Fragment {
    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;

    ImageView emptyImage;

    LinearLayoutManager layoutManager;
    NotificationAdapter adapter;
    SharedPreferences tokenPrefs, providerPrefs,secondaryPrefs, sessionPrefs, settingsPrefs;
    SharedPreferences.Editor tokenEditor, providerEditor, secondaryEditor,sessionEditor, settingsEditor;
    ProgressDialogHelper loader;
    /**
     * Static, so every instance shares it and it survives view recreation until a 200 response
     * overwrites it.
     */
    static int totalItems = 0;

    // Provider Variable
    String providerName = "";

    ArrayList<HistoryItem> notifications;
    TextView loadingText;
    int visibleCount;
    int itemCount;

    int firstVisiblePosition;

    String token = "";
    /**
     * True means the scroll listener may start a request; the listener sets this false when it
     * starts one, and the callbacks set it back to true.
     */
    boolean isLoading = true;
    /**
     * Number of the last page asked for; the first-load callback steps it back when that request
     * fails or does not return a 200.
     */
    int page = 1;

    RetrofitProvider api = new ApiHolder(this);

    public NotificationFragment() {
        notifications = new ArrayList<>();
        // The adapter holds the same list object, so rows the callbacks add to notifications show
        // up after notifyDataSetChanged.
        adapter = new NotificationAdapter(getActivity(),notifications);
    }

    public void loadFirstPage() {
        loadPage(1);
    }

    /**
     * Shows the loader, then sends the Bearer token, the app signature with newlines removed, the
     * language header and the page number; the parameter shadows the page field.
     */
    public void loadPage(int page) {
        loader.show(getActivity());
        String t = "Bearer " + token;
        api.retrofit().create(ApiService.class)
                .getNotifications(t, SignatureUtil.buildAppSignature(getActivity()).replace("\n", ""), HeaderLanguage.getHeaderLanguage(getActivity()), page)
                .enqueue(new FirstPageCallback(this));
    }

    public void trackScreenName(String screenName) {
        // Requires the application object to be MyApplication.
        Tracker t = ((MyApplication) getActivity().getApplication()).getTracker();
        Log.i("screen name", "Setting screen name: " + screenName);
        t.setScreenName(screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void reloadFirstPage() {
        fetchPageSilently(1);
    }

    /**
     * Same request as loadPage but without the loader, and its result goes to NextPageCallback.
     */
    public void fetchPageSilently(int page) {
        String t = "Bearer " + token;
        api.retrofit().create(ApiService.class)
                .getNotifications(t, SignatureUtil.buildAppSignature(getActivity()).replace("\n", ""), HeaderLanguage.getHeaderLanguage(getActivity()), page)
                .enqueue(new NextPageCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_notifikasi,
                container, false);

        trackScreenName(getActivity().getString(R.string.analyticsnotifikasi));

        // initiate linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_notif);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // These views are looked up on the host activity, not on this fragment's layout, so the
        // activity layout must contain them.
        TextView title = (TextView)getActivity().findViewById(R.id.tv_title_dash);
        title.setText(R.string.title_notifikasi);

        RelativeLayout relPome = (RelativeLayout)getActivity().findViewById(R.id.relativeNotifikasi);
        relPome.setVisibility(View.GONE);

        ImageView imageNotif = (ImageView) getActivity().findViewById(R.id.img_popup_pertama);
        imageNotif.setVisibility(View.GONE);

        // Get loader
        loader = ProgressDialogHelper.getInstance();

        // Get Provider SharedPreferences
        providerPrefs = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        providerEditor = providerPrefs.edit();
        providerName = providerPrefs.getString("providerName", "");

        emptyImage = (ImageView) view.findViewById(R.id.tv_no_data_notifikasi);

        // Get Token SharedPreferences
        tokenPrefs = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        tokenEditor = tokenPrefs.edit();
        // If no token was saved, the default string is what ends up in the Bearer header.
        token = tokenPrefs.getString("token_authentication", "not Avaible");

        // Get Session SharedPreferences
        sessionPrefs = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        sessionEditor = sessionPrefs.edit();

        // Get Settings SharedPreferences
        settingsPrefs = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        settingsEditor = settingsPrefs.edit();

        // Get secondary Settings SharedPreferences
        secondaryPrefs = getActivity().getSharedPreferences("AOP_PREFS1", Context.MODE_PRIVATE);
        secondaryEditor = secondaryPrefs.edit();

        loadingText = (TextView) view.findViewById(R.id.tv_load_notif);

        // Initialize load data
        notifications.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        // The request is enqueued before swipeRefresh is assigned below. Retrofit delivers the
        // callback later on the main thread, after this method returns, so the callback finds
        // swipeRefresh set.
        loadFirstPage();

        //jika scroll refresh untuk halaman pertama
        swipeRefresh = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_notifikasi);
        swipeRefresh.setColorSchemeResources(R.color.colorTeal);
        swipeRefresh.setOnRefreshListener(new NotificationRefreshListener(this));

        recyclerView.addOnScrollListener(new NotificationScrollListener(this));

        return view;
    }
}

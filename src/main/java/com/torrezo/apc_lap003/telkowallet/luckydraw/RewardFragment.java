/*
 * Shows the user's rewards as a list. onCreateView builds the RecyclerView and adapter over
 * rewards, reads the provider name and auth token from shared preferences, then starts the first
 * load with fetchRewards. Both fetchRewards and refreshRewards call ApiService.getRewards with a
 * bearer token, a language header and the app signature, and their callbacks append the returned
 * items to rewards and notify the adapter. Pull-to-refresh goes through RewardRefreshListener,
 * which empties the list before calling refreshRewards.
 */
package com.torrezo.apc_lap003.telkowallet.luckydraw;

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
import com.torrezo.apc_lap003.telkowallet.reward.adapter.RewardAdapter;
import com.torrezo.apc_lap003.telkowallet.notification.model.NotificationItem;
import com.torrezo.telkowallet.application.HeaderLanguage;
import com.torrezo.telkowallet.application.MyApplication;
import com.torrezo.telkowallet.application.ProgressDialogHelper;
import com.torrezo.telkowallet.application.RetrofitProvider;
import com.torrezo.telkowallet.application.SignatureUtil;

import java.util.ArrayList;

public class RewardFragment extends Fragment {

  /**
   * sessionPrefs, tokenPrefs, aopPrefs and providerPrefs are all opened on the same "AOP_PREFS"
   * file in onCreateView; legacyPrefs opens "AOP_PREFS1".
   */
  SharedPreferences sessionPrefs;
  SharedPreferences.Editor sessionPrefsEditor;

  SharedPreferences tokenPrefs;
  SharedPreferences.Editor tokenPrefsEditor;

  SharedPreferences aopPrefs;
  SharedPreferences.Editor aopPrefsEditor;

  SharedPreferences legacyPrefs;
  SharedPreferences.Editor legacyPrefsEditor;

  int page = 1;
  static int counter = 0;
  String token = "";
  String providerName = "";
  /**
   * Set back to true by every reply and every failure in both reward callbacks.
   */
  boolean canRefresh = true;
  /**
   * Items received so far, in arrival order; the callbacks append to it and the refresh listener
   * clears it.
   */
  ArrayList<NotificationItem> rewards = new ArrayList<>();

  RecyclerView recyclerView;
  RewardAdapter rewardAdapter;
  LinearLayoutManager layoutManager;
  SwipeRefreshLayout swipeRefresh;
  ImageView noDataImage;
  ProgressDialogHelper loadingHelper;

  SharedPreferences providerPrefs;
  SharedPreferences.Editor providerPrefsEditor;
  /**
   * Created with the fragment, so fetchRewards and refreshRewards can call retrofit() on it from
   * the first onCreateView onward.
   */
  RetrofitProvider apiClient = new ApiClientHolder(this);

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.fragment_fragment_reward, container, false);
    // Reports this screen to analytics under the string resource's text each time the view is
    // created.
    trackScreen(getActivity().getString(R.string.analyticsbonus));

    // Cleared before the adapter is built, so a view recreated for the same fragment instance
    // starts empty rather than repeating earlier items.
    rewards.clear();
    rewardAdapter = new RewardAdapter(getActivity(), rewards);
    layoutManager = new LinearLayoutManager(getActivity());

    recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_reward);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(rewardAdapter);

    ((TextView) getActivity().findViewById(R.id.tv_title_dash)).setText(R.string.tv_title_bonus);
    ((RelativeLayout) getActivity().findViewById(R.id.relativeNotifikasi)).setVisibility(View.GONE);

    ((ImageView) getActivity().findViewById(R.id.img_popup_pertama)).setVisibility(View.GONE);


    // The helper is obtained before fetchRewards runs, because fetchRewards calls show on it.
    loadingHelper = ProgressDialogHelper.getInstance();
    providerPrefs = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
    providerPrefsEditor = providerPrefs.edit();
    providerName = providerPrefs.getString("providerName", "");
    noDataImage = (ImageView) rootView.findViewById(R.id.tv_no_data_reward);

    tokenPrefs = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
    tokenPrefsEditor = tokenPrefs.edit();
    // A missing token falls back to the text "not Avaible", so the request then carries "Bearer
    // not Avaible".
    token = tokenPrefs.getString("token_authentication", "not Avaible");

    aopPrefs = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
    aopPrefsEditor = aopPrefs.edit();

    sessionPrefs = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
    sessionPrefsEditor = sessionPrefs.edit();

    legacyPrefs = getActivity().getSharedPreferences("AOP_PREFS1", Context.MODE_PRIVATE);
    legacyPrefsEditor = legacyPrefs.edit();


    // Runs after both the token and loadingHelper are set, since fetchRewards needs each of them.
    fetchRewards();

    swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_reward);
    swipeRefresh.setColorSchemeResources(R.color.colorTeal);

    // Each pull empties the list and requests it again through refreshRewards.
    swipeRefresh.setOnRefreshListener(new RewardRefreshListener(this));

    return rootView;
  }

  /**
   * Shows the loading dialog; RewardLoadCallback dismisses it and appends the items.
   */
  public void fetchRewards() {
    loadingHelper.show(getActivity());
    // The token is sent as a bearer credential, e.g. a token abc gives "Bearer abc".
    final String auth = "Bearer " + token;
    // Newlines are removed from the signature so it is sent as a single line; the reply is handled
    // by RewardLoadCallback.
    apiClient.retrofit().create(ApiService.class).getRewards(auth, HeaderLanguage.getHeaderLanguage(getActivity()), SignatureUtil.buildAppSignature(getActivity()).replace("\n", "")).enqueue(new RewardLoadCallback(this));
  }

  public void trackScreen(String screenName) {
    // The tracker comes from the MyApplication instance, so the hosting activity's application
    // must be that class or the cast throws.
    Tracker t = ((MyApplication) getActivity().getApplication()).getTracker();
    Log.i("screen name", "Setting screen name: " + screenName);
    t.setScreenName(screenName);
    t.send(new HitBuilders.ScreenViewBuilder().build());
  }

  /**
   * Sends the same request as fetchRewards but shows no loading dialog, since the swipe spinner
   * already shows progress; RewardRefreshCallback handles the reply.
   */
  public void refreshRewards() {
    final String auth = "Bearer " + token;
    apiClient.retrofit().create(ApiService.class).getRewards(auth, HeaderLanguage.getHeaderLanguage(getActivity()), SignatureUtil.buildAppSignature(getActivity()).replace("\n", "")).enqueue(new RewardRefreshCallback(this));
  }

}

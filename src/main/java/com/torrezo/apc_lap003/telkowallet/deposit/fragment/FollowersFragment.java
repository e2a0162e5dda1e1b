/*
 * Screen that shows the user's follower count and reward amount and lets them claim the reward.
 * onCreateView reads the auth token from AOP_PREFS, finds its views, and calls setupListeners,
 * which loads the balance and attaches the claim click handler. Both requests go through
 * apiProvider with a bearer token, the language header and the app signature. FollowersCallback
 * and ClaimCallback handle the replies and write their results back into this fragment's
 * package-private fields. The shared loader is shown before each request and dismissed by those
 * callbacks.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import com.torrezo.apc_lap003.telkowallet.deposit.model.MessageResponse;
import com.torrezo.apc_lap003.telkowallet.splashscreen.SplashRegistrar;

public class FollowersFragment extends Fragment {

    /**
     * Set in onCreateView from "token_authentication". If the key is missing it holds the literal
     * fallback string, which is still sent after "Bearer ".
     */
    String token = "";
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Set in onCreateView from ProgressDialogHelper.getInstance(), and dismissed by
     * FollowersCallback and ClaimCallback.
     */
    ProgressDialogHelper loader;
    MessageResponse responseModel = new MessageResponse();
    TextView followersLabel;
    /**
     * followerCount and amount are written by FollowersCallback on a successful balance reply.
     */
    int followerCount;
    int amount;
    /**
     * Static, so one value is shared by every instance. FollowersCallback overwrites it on each
     * successful load.
     */
    static String formattedAmount= "";
    String claimMessage = "";
    /**
     * transaction, nextFragment and arguments are set by ClaimCallback when it moves to the next
     * screen.
     */
    FragmentTransaction transaction;
    Fragment nextFragment = null;
    ImageView claimButton;
    ImageView popupImage;
    Bundle arguments;

    /**
     * Created at construction with this fragment, before any view or preference exists; it only
     * supplies the Retrofit instance.
     */
    RetrofitProvider apiProvider = new FollowersApiProvider(this);

    /**
     * Sends one analytics event through the application's tracker; ClaimCallback calls it after a
     * successful claim.
     */
    final void trackEvent(String category, String action, String label) {
        Tracker mTracker = ((MyApplication) getActivity().getApplication()).getTracker();

        // Build and send an Event.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    /**
     * Needs loader and claimButton already set, because loadFollowers shows the loader and the
     * next line uses the button. onCreateView calls it only after both are assigned.
     */
    public void setupListeners() {
        loadFollowers();
        claimButton.setOnClickListener(new FollowersClickListener(this));
    }

    public void trackScreen(String screenName) {

        Tracker mTracker = ((MyApplication) getActivity().getApplication()).getTracker();
        Log.i("screen name", "Setting screen name: " + screenName);

        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    public void loadFollowers() {
        loader.show(getActivity());
        // token is read in onCreateView, so this must run after that point.
        String bearer = "Bearer " + token;
        // Line breaks are stripped from the signature because an HTTP header value cannot contain
        // them. The reply goes to FollowersCallback.
        apiProvider.retrofit().create(ApiService.class).getFollowers(bearer,HeaderLanguage.getHeaderLanguage(getActivity()),SignatureUtil.buildAppSignature(getActivity()).replace("\n","")).enqueue(new FollowersCallback(this));
    }

    public void claimReward() {
        loader.show(getActivity());
        String bearer = "Bearer " + token;
        // Sends the same three headers as loadFollowers, and the reply goes to ClaimCallback. Each
        // tap sends a new request with no guard against repeats.
        apiProvider.retrofit().create(ApiService.class).claimFollowerReward(bearer,HeaderLanguage.getHeaderLanguage(getActivity()),SignatureUtil.buildAppSignature(getActivity()).replace("\n","")).enqueue(new ClaimCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_followers, container, false);

        // The title, notification area and popup views belong to the host activity, so that
        // activity's layout must contain those ids.
        trackScreen(getActivity().getString(R.string.analyticsfollowers));
        ((TextView)getActivity().findViewById(R.id.tv_title_dash)).setText(R.string.kas_title);
        ((RelativeLayout)getActivity().findViewById(R.id.relativeNotifikasi)).setVisibility(View.GONE);
        popupImage = (ImageView) getActivity().findViewById(R.id.img_popup_pertama);
        popupImage.setVisibility(View.GONE);
        // The preference file is read only for the token here; prefsEditor is opened but nothing
        // is written through it in this class.
        prefs = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        loader = ProgressDialogHelper.getInstance();

        token = prefs.getString("token_authentication", "not Avaible");

        followersLabel = (TextView) view.findViewById(R.id.tv_followers);
        claimButton = (ImageView) view.findViewById(R.id.btn_ambil);
        // Runs after followersLabel and claimButton are found, so the balance request starts once
        // per view creation.
        setupListeners();
        SplashRegistrar.initRegistration(getActivity());
        return view;
    }
}

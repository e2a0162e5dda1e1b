/*
 * Shows a reward page in a WebView and keeps the balance display beside it up to date. When its
 * view is created, it reads the stored token and user id, takes the reward id from the url_reward
 * argument, requests the reward item, installs RewardWebViewClient and loads the balance for the
 * user's country. The callbacks and the web client read and write its package-private fields
 * (token, handler, depositText, progressBar, bonusCount and others), so those fields must be set
 * before any request goes out. Each request sends a bearer token, a language header and the app
 * signature with its newlines removed.
 */
package com.torrezo.apc_lap003.telkowallet.luckydraw;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

public class RewardWebFragment extends Fragment {

    /**
     * Replaced from AOP_PREFS in onCreateView before the first request is enqueued.
     */
    String token = "";
    SharedPreferences aopPrefs, luckyAopPrefs, luckyPrefs;
    SharedPreferences.Editor aopEditor, luckyAopEditor, luckyEditor;
    int userId = 0;
    WebView webView;
    /**
     * Bound to the looper of the thread that constructs the fragment. The balance callbacks remove
     * timeoutRunnable through it, and the web client posts its toast through it.
     */
    Handler handler = new Handler();
    /**
     * Hosts that RewardWebViewClient compares with intercepted URLs. rewardUrl is overwritten from
     * the arguments in onCreateView.
     */
    String baseUrl = "http://test-server.example";
    String loginUrl = "http://portal.example";
    String rewardUrl = "https://test-server.example/api/v3/secure/rewards/item/2";
    String rewardId, luckyUrl;
    ImageView emptyImage;
    RetrofitProvider apiClient = new RetrofitApiClient(this);
    boolean statusPass;

    Bundle arguments;
    Fragment fragment = null;
    FragmentTransaction transaction;
    TextView depositText;
    RelativeLayout depositButton, rpImage;
    /**
     * Filled by RewardCallback from the balance reply. Until a reply arrives they keep their
     * defaults of 0 and false.
     */
    int targetAmount, totalReward, bonusCount;
    ProgressBar progressBar;
    PackageInfo whatsappInfo;
    String shareContent = "";
    /**
     * Static, so these values are shared by every instance of the fragment.
     */
    static String formattedAmount = "", pendingMessage = "", shareText = "";
    double amount;
    ProgressDialogHelper loadingHelper;
    String playStoreUrl = "https://play.google.com/store/apps/details?id=com.torrezo.apc_lap003.telkowallet";
    String[] urlSegments, urlParts;
    com.facebook.share.widget.ShareDialog shareDialog;
    /**
     * Removed from handler by the balance callbacks once a reply arrives.
     */
    Runnable timeoutRunnable;
    String pendingText;
    /**
     * The same player is passed to the web client, which starts it on the lucky-draw store URL. It
     * is released in onDestroyView.
     */
    private MediaPlayer rewardPlayer;

    /**
     * Requests the reward item for the given id; HtmlLoadCallback receives the reply.
     */
    public void requestRewardClaim(String id) {
        apiClient.retrofit().create(ApiService.class).getRewardItem("Bearer " + token, HeaderLanguage.getHeaderLanguage(getActivity()), SignatureUtil.buildAppSignature(getActivity()).replace("\n", ""), id).enqueue(new HtmlLoadCallback(this));


    }

    /**
     * Shows the spinner and hides the amount until RewardCallback hides the spinner and fills in
     * the amount.
     */
    public void requestDepositIndonesia() {
        progressBar.setVisibility(View.VISIBLE);
        depositText.setVisibility(View.GONE);
        apiClient.retrofit().create(ApiService.class).getBalance("Bearer " + token, HeaderLanguage.getHeaderLanguage(getActivity()), SignatureUtil.buildAppSignature(getActivity()).replace("\n", "")).enqueue(new RewardCallback(this));
    }

    public void requestDepositOther() {
        progressBar.setVisibility(View.VISIBLE);
        depositText.setVisibility(View.GONE);
        apiClient.retrofit().create(ApiService.class).getBalanceInternational("Bearer " + token, HeaderLanguage.getHeaderLanguage(getActivity()), SignatureUtil.buildAppSignature(getActivity()).replace("\n", "")).enqueue(new RmBalanceCallback(this));
    }

    /**
     * ApiService.country picks the endpoint. "Indonesia", in any letter case, uses the rupiah
     * balance; any other value, null included, uses the international one.
     */
    public void loadDepositByCountry(){
        if("Indonesia".equalsIgnoreCase(ApiService.country))
            requestDepositIndonesia();
        else
            requestDepositOther();
    }

    /**
     * Makes the same balance call as requestDepositIndonesia but with RpBalanceCallback, and
     * leaves the spinner and deposit text alone. The web client calls these after share and
     * lucky-draw events.
     */
    public void requestRewardIndonesia() {
        apiClient.retrofit().create(ApiService.class).getBalance("Bearer " + token, HeaderLanguage.getHeaderLanguage(getActivity()), SignatureUtil.buildAppSignature(getActivity()).replace("\n", "")).enqueue(new RpBalanceCallback(this));
    }

    public void requestRewardOther() {
        apiClient.retrofit().create(ApiService.class).getBalanceInternational("Bearer " + token, HeaderLanguage.getHeaderLanguage(getActivity()), SignatureUtil.buildAppSignature(getActivity()).replace("\n", "")).enqueue(new LuckyBalanceCallback(this));
    }

    public void loadRewardByCountry(){
        if("Indonesia".equalsIgnoreCase(ApiService.country))
            requestRewardIndonesia();
        else
            requestRewardOther();
    }

    /**
     * Sends an analytics event through the application's tracker. getActivity() must be non-null,
     * so call this only while the fragment is attached.
     */
    final void trackEvent(String category, String action, String label) {
        ((MyApplication) getActivity().getApplication()).getTracker().send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

    /**
     * The screen name is set on the shared tracker before the view hit is sent, so the hit is
     * recorded under that name.
     */
    public void trackScreen(String screenName) {
        Tracker tracker = ((MyApplication) getActivity().getApplication()).getTracker();
        Log.i("screen name", "Setting screen name: " + screenName);
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fragment_get_reward, container, false);

        trackScreen(getActivity().getString(R.string.analyticsambilbonus));
        shareDialog = new com.facebook.share.widget.ShareDialog(this);

        final MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.wepe);
        rewardPlayer = mp;

        // This view and progress_kas, btn_deposit, image_rp and tv_deposit are looked up in the
        // host activity, not in this fragment's layout, so the activity must contain them.
        RelativeLayout actionbar = (RelativeLayout) getActivity().findViewById(R.id.relativeNotifikasi);
        actionbar.setVisibility(View.VISIBLE);
        rewardUrl = getArguments().getString("url_reward");
        // the reward id is the ninth segment of the reward url
        urlSegments = rewardUrl.split("/");
        rewardId = urlSegments[8];
        aopPrefs = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        aopEditor = aopPrefs.edit();
        progressBar = (ProgressBar) getActivity().findViewById(R.id.progress_kas);

        luckyAopPrefs = getActivity().getSharedPreferences("LUCKY_AOP", Context.MODE_PRIVATE);
        luckyAopEditor = luckyAopPrefs.edit();

        loadingHelper = ProgressDialogHelper.getInstance();


        webView = (WebView) v.findViewById(R.id.wv_reward);
        emptyImage = (ImageView) v.findViewById(R.id.tv_tidak_ada_reward);

        luckyPrefs = getActivity().getSharedPreferences("AOP_LUCKY", Context.MODE_PRIVATE);
        luckyEditor = luckyPrefs.edit();
        luckyUrl = luckyPrefs.getString("urlLucky", "");

        // Missing keys fall back to "not Avaible" for the token and 0 for the user id.
        token = aopPrefs.getString("token_authentication", "not Avaible");
        userId = aopPrefs.getInt("userId", 0);

        depositButton = (RelativeLayout) getActivity().findViewById(R.id.btn_deposit);
        rpImage = (RelativeLayout) getActivity().findViewById(R.id.image_rp);
        // Hidden at the start. RewardCallback shows it when bonusCount is above zero.
        rpImage.setVisibility(View.INVISIBLE);

        // Must be found before loadDepositByCountry runs, because that method and its callbacks
        // write to it.
        depositText = (TextView) getActivity().findViewById(R.id.tv_deposit);
        requestRewardClaim(rewardId);


        // The client shares the player created above, so when onDestroyView releases rewardPlayer,
        // the client's player is released too.
        webView.setWebViewClient(new RewardWebViewClient(this, mp));

        loadDepositByCountry();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset to null stop a second release of the same player if the
        // view is destroyed again.
        if (rewardPlayer != null) {
            rewardPlayer.release();
            rewardPlayer = null;
        }
    }


}

/*
 * Hosts the lucky-draw web page, reacts to the URLs that page requests, and keeps a balance label
 * in the host activity up to date. onCreateView reads the token, user id and saved lucky URL from
 * shared preferences, starts the lucky-draw request, installs a WebViewClient and asks for the
 * balance. That client inspects every request URL: share links open WhatsApp, SMS or a Facebook
 * share dialog, a store URL plays a sound, a check-balance URL swaps in another fragment, and a
 * redirect URL refreshes the balance. Balance requests pick the Indonesian or Malaysian endpoint
 * from ApiService.COUNTRY, and the Indonesian result fills pendingCount and statusPass, which the
 * check-balance branch reads.
 */
package com.torrezo.apc_lap003.telkowallet.luckydraw;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Response;
import retrofit2.Retrofit;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.DepositAmountFragment;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.FollowersFragment;
import com.torrezo.apc_lap003.telkowallet.deposit.model.BalanceResponse;
import com.torrezo.apc_lap003.telkowallet.deposit.model.RupiahBalanceResponse;
import com.torrezo.telkowallet.application.AppConfig;
import com.torrezo.telkowallet.application.HeaderLanguage;
import com.torrezo.telkowallet.application.MyApplication;
import com.torrezo.telkowallet.application.ProgressDialogHelper;
import com.torrezo.telkowallet.application.RetrofitProvider;
import com.torrezo.telkowallet.application.SignatureUtil;

import java.text.DecimalFormat;

public class LuckyDrawFragment extends Fragment {

    WebView webView;
    TextView balanceLabel;
    ImageView emptyImage;
    RelativeLayout depositButton;
    RelativeLayout rpLayout;
    FragmentTransaction fragmentTransaction;
    Bundle fragmentArgs;
    PackageInfo packageInfo;
    /**
     * Balance responses remove this runnable from handler, whether the Indonesian response
     * succeeds or fails.
     */
    Runnable counterTask;
    MediaPlayer voicePlayer;
    /**
     * The no-argument constructor binds it to the looper of the thread that constructs the
     * fragment; shouldInterceptRequest posts to it to show a toast.
     */
    Handler handler = new Handler();
    /**
     * pendingCount and statusPass are set by the Indonesian balance response and read when the
     * page requests the check-balance URL, so before that response they hold 0 and false.
     */
    int pendingCount;
    double amount;
    int rpAmount;
    int bonusValue;
    /**
     * Part of the redirect URL match; as an int field it starts at 0.
     */
    int drawId;
    String label;
    String baseUrl = "http://test.example";
    /**
     * urlParts and decodedMessage are overwritten on every intercepted request and hold the split
     * and decoded form of the last URL.
     */
    String urlParts[];
    String luckyUrl;
    String loginUrl = "http://portal.example";
    String playStoreUrl = "https://play.google.com/store/apps/details?id=YOUR_APP_ID";
    String decodedMessage = "";
    static String htmlCache = "";
    String authToken = "";
    int userId = 0;
    boolean statusPass;
    /**
     * Being static, the last formatted Rp amount is shared by every instance of this fragment.
     */
    static String formattedBalance = "";
    String formattedAmount = "";
    static String sharedMessage = "";
    SharedPreferences aopPrefs,luckyPrefs, luckyDrawPrefs;
    SharedPreferences.Editor aopEditor, luckyEditor, luckyDrawEditor;
    ProgressDialogHelper loadingHelper;
    com.facebook.share.widget.ShareDialog shareDialog;
    Fragment childFragment = null;
    /**
     * Each request builds its ApiService from retrofit(), which this override returns unchanged
     * from the superclass.
     */
    RetrofitProvider apiHolder = new RetrofitProvider() {
        @Override
        public Retrofit retrofit() {
            return super.retrofit();
        }
    };

    /**
     * Sends one analytics event through the application's Tracker; the fragment must be attached
     * and its application must be a MyApplication, or the call throws.
     */
    final void sendEvent(String category, String action,String label) {
        Tracker mTracker = ((MyApplication) getActivity().getApplication()).getTracker();
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    /**
     * The comparison ignores case, so "indonesia" also picks the Rupiah endpoint; any other value,
     * null included, goes to the Malaysian one.
     */
    public void requestBalance()
    {
        if("Indonesia".equalsIgnoreCase(ApiService.COUNTRY))
        {
            requestIndonesiaBalance();
        }
        else {
            requestMalaysiaBalance();
        }
    }

    public void trackScreen(String screenName) {
        Tracker mTracker = ((MyApplication)getActivity().getApplication()).getTracker();
        Log.i("screen name", "Setting screen name: " + screenName);
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void requestIndonesiaBalance() {
        // When no token was stored, the preference default read in onCreateView is what follows
        // "Bearer ".
        String sAuth = "Bearer " + authToken;
        ApiService apiService = apiHolder.retrofit().create(ApiService.class);
        // Line breaks are stripped from the app signature before it is passed to the API call.
        retrofit2.Call<RupiahBalanceResponse> callBalance = apiService.getBalanceIndonesia(sAuth, HeaderLanguage.getHeaderLanguage(getActivity()), SignatureUtil.buildAppSignature(getActivity()).replace("\n", ""));
        callBalance.enqueue(new retrofit2.Callback<RupiahBalanceResponse>() {
            @Override
            public void onFailure(retrofit2.Call<RupiahBalanceResponse> call, Throwable t) {
                // The fragment may be detached by the time the failure arrives, so the toast is
                // skipped then.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), R.string.wording_failure, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(retrofit2.Call<RupiahBalanceResponse> call, Response<RupiahBalanceResponse> response) {
                if (response.isSuccessful()) {
                    // COUNTRY is checked again when the response arrives; if it no longer matches,
                    // only a log line is written and the UI is left alone.
                    if("Indonesia".equalsIgnoreCase(ApiService.COUNTRY)) {
                        handler.removeCallbacks(counterTask);

                        rpAmount = response.body().getAmount();
                        bonusValue = response.body().getTotalReward();
                        pendingCount = response.body().getPendingCount();
                        statusPass = response.body().isStatusPass();
                        // Counts from 0 up to rpAmount over 1000 ms; with rpAmount 250000 the
                        // label ends at "Rp 250,000", with the locale's grouping separator.
                        final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, rpAmount);
                        valueAnimator.setDuration(1000);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int animatedValue = (Integer) valueAnimator.getAnimatedValue();
                                String amount = String.valueOf(animatedValue);
                                // Whole units are formatted, so the optional decimals never show.
                                formattedBalance = new DecimalFormat("#,###.##").format(Double.parseDouble(amount));
                                balanceLabel.setText("Rp "+formattedBalance);
                            }
                        });
                        valueAnimator.start();
                        // rpLayout starts INVISIBLE in onCreateView and is only ever made visible
                        // here.
                        if (pendingCount > 0){
                            rpLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        Log.v("app malaysia","Coming soon");
                    }
                } else {
                    // Every error status cancels counterTask and leaves the placeholder text in
                    // balanceLabel.
                    if (response.code() == 400) {
                        handler.removeCallbacks(counterTask);

                    } else if (response.code() == 404) {
                        handler.removeCallbacks(counterTask);
                    }else if (response.code() == 500) {
                        handler.removeCallbacks(counterTask);
                    }else {
                        handler.removeCallbacks(counterTask);
                    }
                }
            }
        });
    }

    /**
     * Sends the given lucky URL to claimLuckyDraw and hands the String response to HtmlCallback
     * along with this fragment.
     */
    public void requestLuckyClaim(String luckyUrl){
        String sAuth = "Bearer " + authToken;
        ApiService apiService = apiHolder.retrofit().create(ApiService.class);
        retrofit2.Call<String> callLackyClaim = apiService.claimLuckyDraw(sAuth, HeaderLanguage.getHeaderLanguage(getActivity()), SignatureUtil.buildAppSignature(getActivity()).replace("\n", ""),luckyUrl);
        callLackyClaim.enqueue(new HtmlCallback(this));
    }

    public void requestMalaysiaBalance() {
        String sAuth = "Bearer " + authToken;
        ApiService apiService = apiHolder.retrofit().create(ApiService.class);
        retrofit2.Call<BalanceResponse> callBalance = apiService.getBalanceMalaysia(sAuth, HeaderLanguage.getHeaderLanguage(getActivity()), SignatureUtil.buildAppSignature(getActivity()).replace("\n", ""));
        // DepositCallback receives the Malaysian balance result for this fragment.
        callBalance.enqueue(new DepositCallback(this));
    }

    public void requestLuckyDraw() {
        // The loading dialog is shown before the request; LuckCallback receives the result.
        loadingHelper.show(getActivity());
        String sAuth = "Bearer " + authToken;
        ApiService apiService = apiHolder.retrofit().create(ApiService.class);
        retrofit2.Call<com.torrezo.apc_lap003.telkowallet.notification.model.NotificationEventId> calllucky = apiService.getLuckyDraw(sAuth, HeaderLanguage.getHeaderLanguage(getActivity()), SignatureUtil.buildAppSignature(getActivity()).replace("\n", ""));
        calllucky.enqueue(new LuckCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fragment_lucky, container, false);
        // Needs the fragment attached, since the screen name comes from the activity's resources.
        trackScreen(getActivity().getString(R.string.analyticskejutanhadiah));
        ((TextView) getActivity().findViewById(R.id.tv_title_dash)).setText(R.string.title_kejutan_hadiah);
        ((RelativeLayout) getActivity().findViewById(R.id.relativeNotifikasi)).setVisibility(View.VISIBLE);
        ((ImageView) getActivity().findViewById(R.id.img_popup_pertama)).setVisibility(View.GONE);
        // Bound to this fragment; the Facebook share branch shows it.
        shareDialog = new com.facebook.share.widget.ShareDialog(this);

        // MediaPlayer.create returns null when the player cannot be created, which is why the
        // store branch checks for null.
        voicePlayer = MediaPlayer.create(getActivity(), R.raw.wepe);


        aopPrefs = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        aopEditor = aopPrefs.edit();

        luckyPrefs = getActivity().getSharedPreferences("LUCKY_AOP", Context.MODE_PRIVATE);
        luckyEditor = luckyPrefs.edit();


        loadingHelper = ProgressDialogHelper.getInstance();
        webView = (WebView) v.findViewById(R.id.wv_lucky_draw);
        emptyImage = (ImageView) v.findViewById(R.id.tv_tidak_ada_lucky_draw);

        luckyDrawPrefs = getActivity().getSharedPreferences("AOP_LUCKY", Context.MODE_PRIVATE);
        luckyDrawEditor = luckyDrawPrefs.edit();
        // An empty string when no lucky URL was saved.
        luckyUrl = luckyDrawPrefs.getString("urlLucky", "");

        // Falls back to a literal default string when no token is stored, and to 0 when there is
        // no user id.
        authToken = aopPrefs.getString("token_authentication", "not Avaible");
        userId = aopPrefs.getInt("userId", 0);

        // These views live in the activity's layout, not the inflated one; if the activity lacks
        // them, findViewById returns null and the calls below throw.
        depositButton = (RelativeLayout) getActivity().findViewById(R.id.btn_deposit);
        rpLayout = (RelativeLayout) getActivity().findViewById(R.id.image_rp);
        rpLayout.setVisibility(View.INVISIBLE);
        balanceLabel = (TextView) getActivity().findViewById(R.id.tv_deposit);
        balanceLabel.setVisibility(View.VISIBLE);
        // The placeholder stays until a balance animation overwrites it.
        balanceLabel.setText(R.string.placeholderlucky);

        // Started before the WebViewClient is set, while the balance request is made last.
        requestLuckyDraw();

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                try
                {
                    urlParts = url.split("=", 2);
                    // A URL without '=' yields a one-element array; the index error is caught
                    // below, which skips all three share checks but not the URL checks after the
                    // catch.
                    decodedMessage = Uri.decode(urlParts[1]);

                    // The part before '=' must match exactly, over either http or https.
                    if("http://portal.example/wa?text".equals(urlParts[0]) || "https://portal.example/wa?text".equals(urlParts[0]))
                    {
                        sendEvent("Kejutan Hadiah","Wheel","Dapat Kejutan Hadiah");
                        // Each share link also logs an event and refreshes the balance.
                        requestBalance();
                        PackageManager pm=getActivity().getPackageManager();

                        try
                        {
                            Intent waIntent = new Intent(Intent.ACTION_SEND);
                            waIntent.setType("text/plain");
                            sharedMessage = decodedMessage;
                            // Throws NameNotFoundException when WhatsApp is not installed, so the
                            // intent is never started; sharedMessage is already set by then.
                            packageInfo =  pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);

                            // setPackage limits the chooser to WhatsApp.
                            waIntent.setPackage("com.whatsapp");
                            waIntent.putExtra(Intent.EXTRA_TEXT, sharedMessage);
                            startActivity(Intent.createChooser(waIntent, "Share with"));
                        }
                        catch (PackageManager.NameNotFoundException e)
                        {
                            // Posted through handler because this method does not run on the main
                            // thread; by the time it runs the fragment may be detached, hence the
                            // null check.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() != null)
                                        Toast.makeText(getActivity(), R.string.anda_belum_memasang_whatsapp, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }
                    if("http://portal.example/sms?text".equals(urlParts[0]) || "https://portal.example/sms?text".equals(urlParts[0]))
                    {
                        sendEvent("Kejutan Hadiah","Wheel","Dapat Kejutan Hadiah");
                        requestBalance();
                        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                        smsIntent.setType("vnd.android-dir/mms-sms");
                        // The empty address leaves the recipient for the user to fill in.
                        smsIntent.putExtra("address", "");
                        smsIntent.putExtra("sms_body",decodedMessage);
                        startActivity(Intent.createChooser(smsIntent,"SMS:"));
                    }

                    if("http://portal.example/fb?text".equals(urlParts[0]) || "https://portal.example/fb?text".equals(urlParts[0]))
                    {
                        sendEvent("Kejutan Hadiah","Wheel","Dapat Kejutan Hadiah");
                        requestBalance();
                        // When canShow is false nothing is shown, although the event and balance
                        // request have already been sent.
                        if (com.facebook.share.widget.ShareDialog.canShow(com.facebook.share.model.ShareLinkContent.class)) {
                            com.facebook.share.model.ShareLinkContent linkContent = new com.facebook.share.model.ShareLinkContent.Builder()
                                    .setContentTitle("ExamplePay")
                                    .setContentDescription(decodedMessage)
                                    .setContentUrl(Uri.parse(playStoreUrl))
                                    .build();

                            shareDialog.show(linkContent);
                        }
                    }

                }   catch(Exception e) {
                    // Any exception from the share branches is printed and swallowed, and the URL
                    // checks below still run.
                    e.printStackTrace();
                }

                // The store path plays the sound on any of the three hosts.
                if (url.equals(baseUrl+"/luckydraw/reward/store")||url.equals(AppConfig.getLoginUrl()+"/luckydraw/reward/store")||url.equals(loginUrl+"/luckydraw/reward/store")){
                    // onDestroyView may null the field, so it is read once and the null check and
                    // start() act on the same reference.
                    MediaPlayer player = voicePlayer;
                    if (player != null) player.start();
                }

                // Matched only against the AppConfig login URL.
                if(url.equals(AppConfig.getLoginUrl() + "/api/v3/secure/redirect/check-balance")){
                    sendEvent("Kejutan Hadiah","Wheel","Dapat Kejutan Hadiah");
                    // A positive pending count opens FollowersFragment; otherwise
                    // DepositAmountFragment opens with status_pass. Either one replaces
                    // fragment_container_home with a fade.
                    if (pendingCount > 0) {
                        childFragment = new FollowersFragment();
                        fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                        fragmentTransaction.replace(R.id.fragment_container_home, childFragment);
                        fragmentTransaction.commit();
                    } else {
                        fragmentArgs = new Bundle();
                        fragmentArgs.putBoolean("status_pass", statusPass);
                        childFragment = new DepositAmountFragment();
                        childFragment.setArguments(fragmentArgs);
                        fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                        fragmentTransaction.replace(R.id.fragment_container_home, childFragment);
                        fragmentTransaction.commit();
                    }
                }

                // With userId 42 and drawId 7 this matches "<host>/luckydraw/redirect/42/7" for
                // the AppConfig login URL, baseUrl or loginUrl.
                if (url.equals(AppConfig.getLoginUrl()+"/luckydraw/redirect/"+userId+"/"+drawId) ||url.equals(baseUrl+"/luckydraw/redirect/"+userId+"/"+drawId)||url.equals(loginUrl+"/luckydraw/redirect/"+userId+"/"+drawId)) {
                    Log.v("url", url);
                    sendEvent("Kejutan Hadiah","Wheel","Dapat Kejutan Hadiah");
                    requestBalance();
                }else{
                    Log.v("url", url);
                }


                return super.shouldInterceptRequest(view,url);
            }

        });

        // Requested after the client is installed, so the balance label starts loading with the
        // page.
        requestBalance();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing and nulling the player makes later store-URL hits skip the sound instead of
        // using a released player.
        if (voicePlayer != null) {
            voicePlayer.release();
            voicePlayer = null;
        }
    }

}

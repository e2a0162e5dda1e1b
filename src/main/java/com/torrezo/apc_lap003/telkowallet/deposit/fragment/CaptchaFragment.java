/*
 * Shows a captcha page, passed in as HTML under the "htmlCaptcha" argument, in a WebView and
 * drives the steps that follow it. CaptchaWebViewClient watches the page's requests and calls
 * verifyCaptcha when a redirect-blank URL is hit. StatusCallback then sends the user to
 * ReferralFragment on a failed check, or calls loadByCountry on a passed one. loadByCountry asks
 * for balance data from one of two endpoints, and ConfigCallback or AmountCallback replaces the
 * home container with FollowersFragment or DepositAmountFragment. Those callbacks read and write
 * this fragment's package-private fields directly, so the fields hold the shared state of the
 * whole flow.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;
import com.torrezo.telkowallet.application.HeaderLanguage;
import com.torrezo.telkowallet.application.ProgressDialogHelper;
import com.torrezo.telkowallet.application.RetrofitProvider;
import com.torrezo.telkowallet.application.SignatureUtil;
import com.torrezo.apc_lap003.telkowallet.deposit.dialog.RewardDialog;
import com.torrezo.apc_lap003.telkowallet.deposit.model.BalanceResponse;
import com.torrezo.apc_lap003.telkowallet.deposit.model.RupiahBalanceResponse;
import com.torrezo.apc_lap003.telkowallet.deposit.model.PassStatusResponse;
import com.torrezo.apc_lap003.telkowallet.deposit.model.TransactionResult;

import retrofit2.Call;

public class CaptchaFragment extends Fragment {
    WebView webView;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences.Editor lanjutEditor;
    SharedPreferences.Editor statusEditor;
    SharedPreferences prefs;
    SharedPreferences lanjutPrefs;
    SharedPreferences statusPrefs;
    ProgressDialogHelper loadingHelper;
    Bundle arguments;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;
    FragmentTransaction pendingTransaction;
    /**
     * Set by StatusCallback from the pass flag of the latest captcha check.
     */
    boolean verified;
    RewardDialog loadingDialog;
    String htmlCaptcha;
    String authToken;
    String referralCode;
    String message;
    TransactionResult request;
    int status;
    int rank;
    double amount;
    String amountText;
    /**
     * Static, so the last code written by ConfigCallback is shared by every CaptchaFragment
     * instance and stays after this one is gone.
     */
    static int responseCode;
    /**
     * The same request body is reused by every verifyCaptcha call.
     */
    PassStatusResponse captchaData;

    /**
     * Screens chosen by the callbacks: currentFragment holds the result of the balance and captcha
     * replies, and nextFragment holds the result of the WebView redirects.
     */
    Fragment currentFragment = null;
    Class fragmentClass = null;
    Fragment nextFragment = null;

    /**
     * CaptchaWebViewClient compares page requests against these bases, plus
     * AppConfig.getLoginUrl(), to detect the redirect that ends the captcha.
     */
    String stagingBaseUrl = "https://test-backend.example";
    String loginBaseUrl = "http://auth-backend.example";

    /**
     * Field initialisers run before the constructor body, so the provider already holds this
     * fragment when the constructor starts.
     */
    RetrofitProvider retrofitProvider = new CaptchaRetrofitProvider(this);

    /**
     * Gives the strings and request objects non-null defaults, so they can be used before
     * onCreateView loads the stored values.
     */
    public CaptchaFragment() {
        super();
        // Required empty public constructor
        message = "";
        htmlCaptcha = "";
        authToken = "";
        request = new TransactionResult();
        referralCode = "";
        captchaData = new PassStatusResponse();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_verif_recaptcha, container, false);

        statusPrefs = getActivity().getSharedPreferences("AOP_PREFS_STATUS", Context.MODE_PRIVATE);
        statusEditor = statusPrefs.edit();
        loadingDialog = new RewardDialog(getActivity());
        loadingDialog.setCancelable(false);
        lanjutPrefs = getActivity().getSharedPreferences("AOP_LANJUT_LEWATI", Context.MODE_PRIVATE);
        lanjutEditor = lanjutPrefs.edit();

        prefs = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        loadingHelper = ProgressDialogHelper.getInstance();

        // A missing token or referral code falls back to "not Avaible", so the Authorization value
        // becomes "Bearer not Avaible" rather than failing here.
        authToken = prefs.getString("token_authentication", "not Avaible");
        referralCode = prefs.getString("refferal_code", "not Avaible");

        // getArguments() must be non-null or this line throws; a missing key leaves htmlCaptcha
        // null.
        htmlCaptcha = getArguments().getString("htmlCaptcha");

        webView = (WebView) v.findViewById(R.id.wv_recaptcha);

        webView.getSettings().setLoadsImagesAutomatically(true);

        // JavaScript is enabled so that the scripts of the loaded captcha page run inside the
        // WebView.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // A null base URL makes the loaded document's origin about:blank.
        webView.loadDataWithBaseURL(null, htmlCaptcha, "text/html", "UTF-8", null);

        // Every request the page makes goes through CaptchaWebViewClient, which decides whether to
        // start verification or change the screen.
        webView.setWebViewClient(new CaptchaWebViewClient(this));

        return v;
    }

    /**
     * Called from shouldInterceptRequest, which runs off the main thread, so the request is only
     * enqueued here and StatusCallback handles the reply on the main thread.
     */
    public void verifyCaptcha() {
        String authKey = "Bearer " + authToken;

        captchaData.setStatusCode(0);

        Call<PassStatusResponse> call = retrofitProvider.retrofit().create(ApiService.class).verifyCaptcha(
                authKey,
                SignatureUtil.buildAppSignature(getActivity()).replace("\n", ""),
                HeaderLanguage.getHeaderLanguage(getActivity()),
                captchaData
        );
        call.enqueue(new StatusCallback(this));
    }

    /**
     * The match ignores case, so "INDONESIA" also picks the Indonesia endpoint; a null
     * ApiService.country falls through to the other-country request.
     */
    public void loadByCountry() {
        if ("Indonesia".equalsIgnoreCase(ApiService.country)) {
            loadIndonesiaData();
        } else {
            loadOtherCountryData();
        }
    }

    /**
     * Its reply goes to ConfigCallback, which stores the static responseCode along with rank and
     * status.
     */
    public void loadIndonesiaData() {
        String authKey = "Bearer " + authToken;
        Call<RupiahBalanceResponse> call = retrofitProvider.retrofit().create(ApiService.class).getIndonesiaData(
                authKey,
                HeaderLanguage.getHeaderLanguage(getActivity()),
                SignatureUtil.buildAppSignature(getActivity()).replace("\n", "")
        );
        // On network failure, ConfigCallback sends this same request again after a pause.
        call.enqueue(new ConfigCallback(this));
    }

    /**
     * Its reply goes to AmountCallback, which also stores the amount, both as text and as a
     * double.
     */
    public void loadOtherCountryData() {
        String authKey = "Bearer " + authToken;
        Call<BalanceResponse> call = retrofitProvider.retrofit().create(ApiService.class).getOtherCountryData(
                authKey,
                HeaderLanguage.getHeaderLanguage(getActivity()),
                SignatureUtil.buildAppSignature(getActivity()).replace("\n", "")
        );
        // On network failure, AmountCallback sends this same request again after a pause.
        call.enqueue(new AmountCallback(this));
    }
}

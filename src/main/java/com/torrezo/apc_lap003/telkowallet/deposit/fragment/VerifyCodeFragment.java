/*
 * Runs the SMS verification step. onCreateView reads the phone number argument and the auth token
 * from preferences, starts a 60-second resend countdown and wires the back and next buttons.
 * Submitting a code, or pressing the filled progress bar, builds a Retrofit client and calls the
 * verify or resend endpoint with the bearer token, a language header and the app signature;
 * VerifyCallback and MessageCallback receive the responses. A static instance lets other code
 * reach the visible fragment and submit a code through submitCodeOnUiThread.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;
import com.torrezo.telkowallet.application.AppConfig;
import com.torrezo.telkowallet.application.HeaderLanguage;
import com.torrezo.telkowallet.application.ProgressDialogHelper;
import com.torrezo.telkowallet.application.SignatureUtil;
import com.torrezo.apc_lap003.telkowallet.deposit.model.VerificationRequest;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class VerifyCodeFragment extends Fragment {

    SharedPreferences authPrefs;
    SharedPreferences.Editor authPrefsEditor;
    SharedPreferences verifPrefs;
    SharedPreferences.Editor verifPrefsEditor;
    SharedPreferences redirectPrefs;
    SharedPreferences.Editor redirectPrefsEditor;

    /**
     * Filled in at the end of onCreateView; verifyCode and resendCode send it as the bearer token.
     */
    String authToken = "";
    EditText codeInput;

    Button backButton;
    Button nextButton;
    boolean phoneVerified;
    FragmentTransaction fragmentTransaction;
    ProgressDialogHelper loadingHelper;
    Bundle arguments;
    TextView phoneText;
    /**
     * One request object is reused by every verifyCode call, and only its code is replaced each
     * time.
     */
    VerificationRequest verifyRequest = new VerificationRequest();
    CountDownTimer resendTimer;
    ProgressBar resendProgress;
    String verifiedPhone = "";
    String verifiedEmail = "";
    Fragment parentFragment = null;
    String redirectTarget = "";
    /**
     * Resend countdown progress from 0 to 60, advanced by ResendCountDownTimer and reset by
     * ResendClickListener.
     */
    int resendCount = 0;
    String pendingRedirect = "";
    String phoneNumberArg = "";

    ImageView popupImage;

    /**
     * Set in onCreateView and cleared in onDestroyView. getInstance returns null while no view
     * exists and the latest fragment otherwise.
     */
    private static VerifyCodeFragment instance;


    public VerifyCodeFragment() {

    }

    /**
     * Callers must check the result for null before calling submitCodeOnUiThread on it.
     */
    public static VerifyCodeFragment getInstance() {
        return instance;
    }

    public void startResendTimer() {
        // Cancelling the old timer first keeps two countdowns from advancing resendCount at the
        // same time.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        resendTimer = new ResendCountDownTimer(this, 60000L, 1000L);
        resendTimer.start();
    }

    public void submitCodeOnUiThread(final String verificationCode) {
        // getActivity() is null once the fragment is detached, so this must be called while it is
        // attached.
        getActivity().runOnUiThread(new VerifyCodeRunnable(this, verificationCode));
    }

    public void verifyCode(String verificationCode) {
        loadingHelper.show(getActivity());
        // If no token was saved, the "not Avaible" default ends up in this header.
        String authHeader = "Bearer " + authToken;
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // headers (bearer token) and bodies stay out of the log
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .build();
        // A new OkHttp client and Retrofit instance are built on every call, against the login
        // base URL.
        retrofit2.Retrofit retrofit = new retrofit2.Retrofit.Builder()
                .baseUrl(AppConfig.getLoginUrl())
                .client(client)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .build();

        ApiService service = retrofit.create(ApiService.class);

        verifyRequest.setVerificationCode(verificationCode);
        // Line breaks are stripped from the signature because OkHttp rejects header values that
        // contain them.
        service.verifySmsCode(authHeader, HeaderLanguage.getHeaderLanguage(getActivity()), SignatureUtil.buildAppSignature(getActivity()).replace("\n", ""), verifyRequest)
                .enqueue(new VerifyCallback(this));
    }

    public void resendCode() {
        loadingHelper.show(getActivity());
        String authHeader = "Bearer " + authToken;

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // headers (bearer token) and bodies stay out of the log
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .build();
        retrofit2.Retrofit retrofit = new retrofit2.Retrofit.Builder()
                .baseUrl(AppConfig.getLoginUrl())
                .client(client)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .build();

        ApiService service = retrofit.create(ApiService.class);

        // Uses the same client setup and headers as verifyCode, but sends no request body.
        service.resendSmsCode(authHeader, HeaderLanguage.getHeaderLanguage(getActivity()), SignatureUtil.buildAppSignature(getActivity()).replace("\n", ""))
                .enqueue(new MessageCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_verif_sms_code, container, false);

        instance = this;

        // These views are looked up in the host activity, not in this layout, so the activity must
        // contain them; this class hides them and never makes them visible again.
        RelativeLayout relativeNotifikasi = (RelativeLayout) getActivity().findViewById(R.id.relativeNotifikasi);
        relativeNotifikasi.setVisibility(View.GONE);

        loadingHelper = ProgressDialogHelper.getInstance();

        popupImage = (ImageView) getActivity().findViewById(R.id.img_popup_pertama);
        popupImage.setVisibility(View.GONE);

        // AOP_PREFS holds the auth token that is read at the end of onCreateView.
        authPrefs = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        authPrefsEditor = authPrefs.edit();

        verifPrefs = getActivity().getSharedPreferences("AOP_PREFS_VERIF", Context.MODE_PRIVATE);
        verifPrefsEditor = verifPrefs.edit();

        redirectPrefs = getActivity().getSharedPreferences("AOP_PREFS_REDIRECT_VERIF", Context.MODE_PRIVATE);
        redirectPrefsEditor = redirectPrefs.edit();

        redirectTarget = redirectPrefs.getString("redirectVerifReg", "");

        //arguments
        phoneNumberArg = getArguments().getString("np_user_register");

        codeInput = (EditText) view.findViewById(R.id.et_kode_verifikasi);
        //backButton for verificationcode
        backButton = (Button) view.findViewById(R.id.btn_kembali_verif_code);
        //phonetext
        phoneText = (TextView) view.findViewById(R.id.tv_nomor_hp_user);
        // Shows the number passed under the argument key that RegisterResponseCallback sets.
        phoneText.setText(phoneNumberArg);
        //backButton clicklistener
        backButton.setOnClickListener(new BackToPreviousClickListener(this));
        //nextButton
        nextButton = (Button) view.findViewById(R.id.btn_lanjut_verif_code);
        resendProgress = (ProgressBar) view.findViewById(R.id.progress_resend_sms);
        // A maximum of 60 matches the countdown's 60 one-second steps, so each step fills one
        // sixtieth of the bar.
        resendProgress.setMax(60);
        startResendTimer();
        //clickListener for nextButton
        nextButton.setOnClickListener(new VerifyCodeClickListener(this));

        //get auth token
        authToken = authPrefs.getString("token_authentication", "not Avaible");

        return view;
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer here keeps its callbacks from touching the progress bar after the
        // view is gone.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        // The static reference is cleared only if a newer fragment has not already replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroyView();
    }

}

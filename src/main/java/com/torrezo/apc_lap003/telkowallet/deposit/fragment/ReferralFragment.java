/*
 * Screen where the user types another person's referral code, must accept the terms, and can skip
 * the step. onCreateView reads the token and the user's own referral code from AOP_PREFS and shows
 * the own code. It then attaches the terms checkbox, Enter-key, next and skip handlers. Next or
 * Enter with the terms checked calls submitReferral, which sends a TransactionResult body with
 * bearer, signature and language headers and hands the reply to CaptchaResponseCallback. The
 * listeners and the callback all work through this fragment's package-private fields.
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
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.torrezo.apc_lap003.telkowallet.deposit.model.TransactionResult;
import com.torrezo.apc_lap003.telkowallet.splashscreen.SplashRegistrar;

public class ReferralFragment extends Fragment {
    SharedPreferences statusPrefs;
    SharedPreferences skipPrefs;
    SharedPreferences.Editor statusEditor;
    /**
     * Writes "lanjutorlewati" into AOP_LANJUT_LEWATI; NextClickListener and ReferralKeyListener
     * use it after each submit.
     */
    SharedPreferences.Editor skipEditor;
    ImageView popupImage;
    com.torrezo.apc_lap003.telkowallet.deposit.dialog.UrlErrorDialog loadingDialog;
    EditText referralInput;
    ImageView skipButton;
    ImageView nextButton;
    CheckBox termsCheckBox;
    /**
     * Shown while the terms box is unchecked and hidden once it is checked, by
     * TermsCheckedListener.
     */
    RelativeLayout transparentOverlay;
    String token = "";
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * One request object is reused, so each submit overwrites its status code, code and signature
     * in place.
     */
    TransactionResult referralRequest = new TransactionResult();
    /**
     * The code last read from referralInput by NextClickListener or ReferralKeyListener.
     */
    String referralCode = "";
    /**
     * The user's own code from "refferal_code", shown in referralCodeView.
     */
    String savedReferralCode = "";
    TextView referralCodeView;
    /**
     * Holds the SkipDialog that SkipClickListener creates on each skip tap.
     */
    com.torrezo.apc_lap003.telkowallet.deposit.dialog.SkipDialog progressDialog;
    FragmentTransaction transaction;
    Bundle arguments;
    Fragment nextFragment = null;
    String inputText = "";
    /**
     * Holds the TermsDialog that TermsCheckedListener opens each time the box becomes checked.
     */
    com.torrezo.apc_lap003.telkowallet.deposit.dialog.TermsDialog termsDialog;
    com.torrezo.apc_lap003.telkowallet.application.model.ErrorResponse responseModel = new com.torrezo.apc_lap003.telkowallet.application.model.ErrorResponse();

    /**
     * Created at construction with this fragment; it only supplies the Retrofit instance for
     * submitReferral.
     */
    RetrofitProvider apiProvider = new ReferralApiProvider(this);
    ProgressDialogHelper loadingHelper;

    /**
     * Only attaches the button handlers; unlike FollowersFragment, no request is sent when the
     * screen opens.
     */
    public void setupListeners() {
        skipButton.setOnClickListener(new SkipClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
    }

    public void trackScreen(String screenName) {

        Tracker mTracker = ((MyApplication) getActivity().getApplication()).getTracker();
        Log.i("screen name", "Setting screen name: " + screenName);

        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    public void setupKeyListener(){
        referralInput.setOnKeyListener(new ReferralKeyListener(this));
    }

    /**
     * Runs on each next click or Enter press made while the terms box is checked. An empty code is
     * sent as is, since nothing here checks it.
     */
    public void submitReferral(String referralCode) {
        loadingHelper.show(getActivity());
        String bearer = "Bearer " + token;
        // Status code 1 is set on every submit; the same object may carry values from an earlier
        // call.
        referralRequest.setStatusCode(1);
        referralRequest.setRefCode(referralCode);
        // The body signature comes from buildSignature, while the header uses buildAppSignature.
        // Both have line breaks removed.
        referralRequest.setSignature(SignatureUtil.buildSignature(getActivity()).replace("\n",""));
        // Here the signature comes before the language argument, the reverse of the calls in
        // FollowersFragment.
        apiProvider.retrofit().create(ApiService.class).submitReferralCode(bearer,SignatureUtil.buildAppSignature(getActivity()).replace("\n",""),HeaderLanguage.getHeaderLanguage(getActivity()), referralRequest).enqueue(new CaptchaResponseCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment_get_referal, container, false);
        //check analytic
        trackScreen(getActivity().getString(R.string.analyticsgetreferral));
        ((TextView)getActivity().findViewById(R.id.tv_title_dash)).setText(R.string.kas_title);
        ((RelativeLayout)getActivity().findViewById(R.id.relativeNotifikasi)).setVisibility(View.GONE);
        popupImage = (ImageView) getActivity().findViewById(R.id.img_popup_pertama);
        popupImage.setVisibility(View.GONE);
        // Three preference files, all opened with MODE_PRIVATE. AOP_LANJUT_LEWATI gets
        // "lanjutorlewati" = 1 after a submit, and AOP_PREFS holds the token and the user's own
        // code.
        statusPrefs = getActivity().getSharedPreferences("AOP_PREFS_STATUS", Context.MODE_PRIVATE);
        statusEditor = statusPrefs.edit();
        skipPrefs = getActivity().getSharedPreferences("AOP_LANJUT_LEWATI", Context.MODE_PRIVATE);
        skipEditor = skipPrefs.edit();
        prefs = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        loadingHelper = ProgressDialogHelper.getInstance();

        token = prefs.getString("token_authentication", "not Avaible");
        // If the key is missing, the fallback literal is what referralCodeView shows.
        savedReferralCode = prefs.getString("refferal_code", "not Avaible");
        transparentOverlay = (RelativeLayout) view.findViewById(R.id.transparent_btn);
        referralInput = (EditText) view.findViewById(R.id.et_referal);
        skipButton = (ImageView) view.findViewById(R.id.btn_lewati);
        nextButton = (ImageView) view.findViewById(R.id.btn_lanjut);
        termsCheckBox = (CheckBox) view.findViewById(R.id.check_syarat_dan_ketentuan);
        // The listener fires only on changes, so the initial overlay and next-button state come
        // from the layout.
        termsCheckBox.setOnCheckedChangeListener(new TermsCheckedListener(this));
        referralCodeView = (TextView) view.findViewById(R.id.tv_code_ajak_saya);
        referralCodeView.setText(savedReferralCode);
        // Both setup calls come after every view they use is found.
        setupKeyListener();
        setupListeners();
        SplashRegistrar.initRegistration(getActivity());
        return view;
    }
}

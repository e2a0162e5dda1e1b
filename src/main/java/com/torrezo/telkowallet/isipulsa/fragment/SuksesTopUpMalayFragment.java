/*
 * Shows a message built from the phone number and nominal of a top-up, and lets the same top-up be
 * sent again. onCreateView reads op, nom, harga and pn. setupSuccessView then loads preferences,
 * the stored balance and the auth token, finds views in both the activity and this layout, and
 * binds btnBeliLagi and btnNomorLain. Finally fetchBalance starts an asynchronous balance request.
 * That order matters, because fetchBalance and sendTopUp use the token, views and loadingHelper
 * that setupSuccessView assigns.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.torrezo.apc_lap003.telkowallet.isipulsa.model.SignedTopupRequest;

public class SuksesTopUpMalayFragment extends Fragment {

    SharedPreferences prefsAop;
    SharedPreferences.Editor prefsAopEditor;
    RetrofitProvider retrofitProvider;
    Bundle args;
    String op;
    String nom;
    String harga;
    boolean verified;

    SharedPreferences prefsVerif;
    SharedPreferences.Editor verifEditor;

    ProgressDialogHelper loadingHelper;

    /**
     * Created once in the constructor and reused, so each sendTopUp overwrites its phone, nominal
     * and signature before the call is enqueued.
     */
    SignedTopupRequest pulsaRequest;

    FragmentTransaction bundleTransaction;
    Fragment nextFragment;

    RelativeLayout btnBeliLagi;
    RelativeLayout btnNomorLain;
    RelativeLayout btnDeposit;
    RelativeLayout imageRp;
    TextView tvContent;
    TextView tvDeposit;
    NetworkInfo networkInfo;
    static String emptyString = "";
    String kasTidakCukupMalay;
    /**
     * 0.0 until setupSuccessView parses a non-empty kasTidakCukupMalay preference. An empty value
     * keeps the previous number. BeliLagiClickListener compares against it.
     */
    double kasSaldo;
    SharedPreferences prefsKasTidakCukup;
    SharedPreferences.Editor kasTidakCukupEditor;

    String defaultProvider;
    String defaultNominal;
    String defaultHarga;
    String token;

    ProgressBar progressKas;

    String pn;
    String pendingText;
    int pendingCount;
    int pendingTotal;
    boolean isLoading;

    /**
     * Only field defaults are set here. Views, preferences, loadingHelper and token stay unset until
     * setupSuccessView runs.
     */
    public SuksesTopUpMalayFragment(){
        this.defaultNominal = "";
        this.defaultHarga = "";
        this.nextFragment = null;
        this.token = "";
        pulsaRequest = new SignedTopupRequest();
        this.defaultProvider = "";
        this.retrofitProvider = new TopUpRetrofitHolder(this);
    }

    /**
     * Sends an Analytics event hit with the given category, action and label. getActivity() is
     * dereferenced, so the fragment must be attached.
     */
    final void trackEvent(String category, String action, String label) {
        ((MyApplication) getActivity().getApplication()).getTracker().send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).
                setLabel(label).build());
    }

    public void fetchBalance(){

        // Both views belong to the activity and are found in setupSuccessView. Calling this
        // earlier throws NullPointerException.
        progressKas.setVisibility(View.VISIBLE);
        tvDeposit.setVisibility(View.GONE);

        // If AOP_PREFS holds no token_authentication, the token is "not Avaible" and that text
        // follows "Bearer ".
        String auth = "Bearer " + this.token;

        ApiService apiService = this.retrofitProvider.retrofit().create(ApiService.class);
        String headerLang = HeaderLanguage.getHeaderLanguage(getActivity());
        // Newlines are removed from the app signature before it is passed to the call.
        String signature = SignatureUtil.buildAppSignature(getActivity()).replace("\n", "");

        // enqueue returns at once and runs the request in the background. BalanceCallback receives
        // this fragment.
        apiService.getBalanceGlobal(auth, headerLang, signature).enqueue(new BalanceCallback(this));
    }

    /**
     * The op, nom, harga and pn parameters only feed the message text and BeliLagiClickListener.
     * The fields with the same names are set by onCreateView.
     */
    public void setupSuccessView(View rootView, String op, String nom, String harga, String pn){
        this.prefsVerif = getActivity().getSharedPreferences("AOP_PREFS_VERIF", Context.MODE_PRIVATE);
        verifEditor = prefsVerif.edit();

        prefsKasTidakCukup = getActivity().getSharedPreferences("AOP_PREFS_KAS_TIDAK_CUKUP", Context.MODE_PRIVATE);
        kasTidakCukupEditor = prefsKasTidakCukup.edit();
        this.kasTidakCukupMalay = prefsKasTidakCukup.getString("kasTidakCukupMalay", "");

        // A stored non-empty "kasTidakCukupMalay" must parse as a double, or NumberFormatException
        // ends view creation.
        if (!kasTidakCukupMalay.isEmpty()) {
            // The parsed balance replaces kasSaldo. For "25.5", kasSaldo becomes 25.5.
            this.kasSaldo = Double.parseDouble(kasTidakCukupMalay);
        }
        verified = prefsVerif.getBoolean("VERIF", false);
        this.prefsAop = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        this.prefsAopEditor = this.prefsAop.edit();
        this.token = this.prefsAop.getString("token_authentication", "not Avaible");
        this.loadingHelper = ProgressDialogHelper.getInstance();
        // These four views come from the activity, not rootView. imageRp is made INVISIBLE, so it
        // keeps its space.
        this.btnDeposit = (RelativeLayout) getActivity().findViewById(R.id.btn_deposit);
        this.imageRp = (RelativeLayout) getActivity().findViewById(R.id.image_rp);
        this.imageRp.setVisibility(View.INVISIBLE);
        this.tvDeposit = (TextView) getActivity().findViewById(R.id.tv_deposit);
        this.progressKas = (ProgressBar) getActivity().findViewById(R.id.progress_kas);
        this.tvContent = (TextView) rootView.findViewById(R.id.tv_content_pengisian_malay);
        this.btnBeliLagi = (RelativeLayout) rootView.findViewById(R.id.btn_beli_lagi_dialog_malay);
        this.btnNomorLain = (RelativeLayout) rootView.findViewById(R.id.btn_nomor_lain_dialog_malay);
        // Three string resources, with pn and nom inserted between them.
        this.tvContent.setText(getActivity().getString(R.string.permintaan_isi_pulsa_sukses_malay) + pn + getActivity().getString(R.string.dengan_nominal_sukses_isi_pulsa_malay) + nom + getActivity().getString(R.string.sedang_di_proses_isi_pulsa_malay));

        // The listener keeps its own references to harga, nom, op and pn.
        this.btnBeliLagi.setOnClickListener(new BeliLagiClickListener(this, harga, nom, op, pn));

        this.btnNomorLain.setOnClickListener(new ReplaceFragmentClickListener(this));
    }

    /**
     * Same screen-view logging as in SaldoTidakCukupFragment. It throws ClassCastException if the
     * Application isn't a MyApplication.
     */
    public void trackScreen(String screenName) {
    	MyApplication application = (MyApplication) getActivity().getApplication();
        Tracker mTracker = application.getTracker();
        Log.i("screen name", "Setting screen name: " + screenName);
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


    /**
     * Requires loadingHelper and token, so it may run only after setupSuccessView.
     */
    public void sendTopUp(final String nominal, final String phone, final String price){

        // Shown first, so the dialog is already up while the request is built and sent.
        this.loadingHelper.show(getActivity());

        String auth = "Bearer " + this.token;

        ApiService apiService = this.retrofitProvider.retrofit().create(ApiService.class);

        // Only "+", "-" and space are removed, so "+12 345-678" becomes "12345678".
        String phoneCall = phone.replace("+", "").replace("-", "").replace(" ", "");
        pulsaRequest.setPhoneNumber(phoneCall);
        pulsaRequest.setNominal(nominal);
        // This signature is computed from the unstripped phone argument, not from phoneCall.
        pulsaRequest.setSignature(SignatureUtil.buildSignatureWithPhone(getActivity(), phone).replace("\n", ""));

        String signature = SignatureUtil.buildAppSignature(getActivity()).replace("\n", "");
        String headerLang = HeaderLanguage.getHeaderLanguage(getActivity());

        // The header order here is auth, signature, headerLang, unlike the auth, headerLang,
        // signature order of getBalanceGlobal. MalaysiaTopUpCallback gets the original phone,
        // nominal and price.
        apiService.topUp(auth, signature, headerLang, pulsaRequest).enqueue(new MalaysiaTopUpCallback(this, phone, nominal, price));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_page_sukses_top_up_malay, container, false);
        trackScreen("Topup Balance (Page Success)");

        // There is no null check: missing arguments throw NullPointerException, and missing keys
        // pass null on to setupSuccessView.
        this.op = getArguments().getString("op");
        this.nom = getArguments().getString("nom");
        this.harga = getArguments().getString("harga");
        this.pn = getArguments().getString("pn");
        setupSuccessView(rootView, op, nom, harga, pn);
        fetchBalance();

        return rootView;
    }

}

/*
 * Confirmation dialog that, once accepted, runs a chain of authenticated requests ending with a
 * new fragment in the activity's home container. Accepting calls submitDeposit, and
 * SkipRequestCallback calls submitBalance on success. FirstGiftCallback then shows
 * ReferralFragment or calls submitByCountry, which picks the Indonesia request handled by
 * PromoCallback or the overseas one. The callbacks read and write this dialog's package fields, so
 * onCreate must have run before any request is sent.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;
import com.torrezo.telkowallet.application.HeaderLanguage;
import com.torrezo.telkowallet.application.MyApplication;
import com.torrezo.telkowallet.application.RetrofitProvider;
import com.torrezo.telkowallet.application.SignatureUtil;
import com.torrezo.apc_lap003.telkowallet.deposit.model.PassStatusResponse;
import com.torrezo.apc_lap003.telkowallet.deposit.model.TransactionResult;

public class SkipDialog extends Dialog implements View.OnClickListener {

    Activity activity;
    private Button yesButton, noButton;
    SharedPreferences prefs,lewatiPrefs;
    SharedPreferences.Editor prefsEditor,lewatiEditor;
    /**
     * Static and written by PromoCallback, so it is shared across all instances.
     */
    static int pendingCount;
    TextView titleText;
    boolean hasFirstGift;
    int remainingCount,totalAmount;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * The request bodies are made once per dialog and reused; each submit only resets the status
     * code, and for the deposit also the signature, before sending.
     */
    TransactionResult depositRequest = new TransactionResult();
    ProgressDialog progressDialog;
    String token = "";
    PassStatusResponse balanceRequest = new PassStatusResponse();
    Fragment fragment = null;
    Class fragmentClass = null;
    /**
     * Field initializers run before the constructor body, so this client captures the dialog
     * before activity is assigned.
     */
    RetrofitProvider apiClient = new DepositApiClient(this);

    public SkipDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }


    /**
     * Any exception while building or sending the event is swallowed, so an analytics failure does
     * not interrupt the request chain.
     */
    final void sendAnalyticsEvent(String pCategory, String pAction, String pLabel) {
        try {
            HitBuilders.EventBuilder event = new HitBuilders.EventBuilder();
            event.setCategory(pCategory)
                    .setAction(pAction)
                    .setLabel(pLabel);
            Tracker tracker = ((MyApplication) activity.getApplication()).getTracker();
            tracker.send(event.build());
        } catch (Exception e) {
            // tidak seharusnya ada proses di bawah karena exception googleAnalytic
        }
    }

    public void submitDeposit() {
        // progressDialog and token are set in onCreate, so calling this before the dialog is
        // created throws NullPointerException here.
        progressDialog.show();

        // If no token was stored, token holds "not Avaible" and that text ends up in the header.
        String bearerToken = "Bearer " + token;
        depositRequest.setStatusCode(0);
        // Line breaks are stripped from both signatures; the app signature travels as a header
        // value, which cannot contain line breaks.
        depositRequest.setSignature(SignatureUtil.buildSignature(activity).replace("\n", ""));
        apiClient.retrofit().create(ApiService.class)
                .postSkip(
                        bearerToken,
                        SignatureUtil.buildAppSignature(activity).replace("\n", ""),
                        HeaderLanguage.getHeaderLanguage(activity),
                        depositRequest).
                enqueue(new SkipRequestCallback(this));
    }

    public void submitBalance() {
        progressDialog.show();

        String bearerToken = "Bearer " + token;
        // Unlike the deposit request, this body gets no signature; only the app-signature header
        // is sent.
        balanceRequest.setStatusCode(0);
        apiClient.retrofit().create(ApiService.class)
                .checkPassStatus(
                        bearerToken,
                        SignatureUtil.buildAppSignature(activity).replace("\n", ""),
                        HeaderLanguage.getHeaderLanguage(activity),
                        balanceRequest).
                enqueue(new FirstGiftCallback(this));
    }

    /**
     * Compares the static ApiService.country ignoring case; any other value, including null, takes
     * the overseas path.
     */
    public void submitByCountry() {
        if ("Indonesia".equalsIgnoreCase(ApiService.country)) {
            requestIndonesiaStatus();
        } else {
            requestOverseasStatus();
        }
    }

    public void requestIndonesiaStatus() {
        progressDialog.show();

        String bearerToken = "Bearer " + token;
        // Language comes before signature in these two calls, unlike the post calls; the order has
        // to match the ApiService method's parameters.
        apiClient.retrofit().create(ApiService.class)
                .fetchIndonesiaStatus(
                        bearerToken,
                        HeaderLanguage.getHeaderLanguage(activity),
                        SignatureUtil.buildAppSignature(activity).replace("\n", "")).
                enqueue(new PromoCallback(this));
    }

    public void requestOverseasStatus() {
        progressDialog.show();

        String bearerToken = "Bearer " + token;
        apiClient.retrofit().create(ApiService.class)
                .fetchOverseasStatus(
                        bearerToken,
                        HeaderLanguage.getHeaderLanguage(activity),
                        SignatureUtil.buildAppSignature(activity).replace("\n", "")).
                enqueue(new DepositCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Behaviour follows the view ids: btn_setuju sends the deposit request and stores 0 under
        // "lanjutorlewati" in AOP_LANJUT_LEWATI, while btn_tidak only closes.
        switch (v.getId()) {
            case R.id.btn_setuju:
                submitDeposit();

                lewatiEditor.putInt("lanjutorlewati", 0);
                lewatiEditor.apply();
                break;
            case R.id.btn_tidak:
                dismiss();
                break;
            default:
                break;
        }
        // Runs after every click, so the dialog closes while the request continues; its callbacks
        // still use this dialog's fields and activity.
        dismiss();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_lewati);

        // Sets fade animations through the activity's pending-transition override.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        prefs = activity.getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        lewatiPrefs = activity.getSharedPreferences("AOP_LANJUT_LEWATI", Context.MODE_PRIVATE);
        lewatiEditor = lewatiPrefs.edit();

        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(activity.getString(R.string.wording_memuat));
        progressDialog.setCancelable(false);

        // The token is read once here, so a token stored after onCreate is not seen by this
        // dialog.
        token = prefs.getString("token_authentication", "not Avaible");

        titleText = (TextView) findViewById(R.id.tv_verifikasi_lewati);
        titleText.setText(R.string.wording_lewati);

        // yesButton holds btn_tidak and noButton holds btn_setuju; onClick switches on ids, not on
        // these fields.
        yesButton = (Button) findViewById(R.id.btn_tidak);
        noButton = (Button) findViewById(R.id.btn_setuju);

        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }

}

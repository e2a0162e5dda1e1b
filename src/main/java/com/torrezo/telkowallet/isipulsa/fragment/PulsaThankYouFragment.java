/*
 * Shows the thank-you screen after an Indonesian pulsa top-up and lets the user buy the same item
 * again or pick another number. onCreateView reads the order from its arguments, formats the
 * amounts, calls setupViews and then loadBalance. setupViews must run first, because it loads the
 * auth token, the progress dialog and the header views that loadBalance and submitTopUp use.
 * Buying again goes through TopUpClickListener to submitTopUp, and IndonesiaTopUpCallback reports
 * back through this fragment's fields. The listeners and the callback write fragmentArgs,
 * childFragment and transaction directly, so those fields hold only the latest navigation.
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
import com.torrezo.apc_lap003.telkowallet.isipulsa.model.TopupRequest;

import java.text.DecimalFormat;

public class PulsaThankYouFragment extends Fragment {
   static String TAG_SCREEN = "";
   /**
    * Scratch arguments for the next fragment, rebuilt by each helper that navigates away.
    */
   Bundle fragmentArgs;
   boolean isVerified;
   String phoneNumber;
   TextView depositText;
   RelativeLayout depositButton;
   RelativeLayout rpImage;
   /**
    * Balance read from the kasTidakCukup preference in setupViews; TopUpClickListener compares it
    * against the price.
    */
   int depositBalance;
   int pendingAmount;
   int pendingCount;
   int rewardAmount;
   int balanceStatus;
   ProgressBar progressKas;
   boolean isPendingTopUp;
   SharedPreferences appPrefs;
   SharedPreferences kasPrefs;
   SharedPreferences.Editor appPrefsEditor;
   SharedPreferences.Editor kasPrefsEditor;
   NetworkInfo networkInfo;
   SharedPreferences verifPrefs;
   SharedPreferences.Editor verifPrefsEditor;
   ImageView telkomImage;
   ImageView indosatImage;
   ImageView xlImage;
   ImageView axisImage;
   ImageView threeImage;
   ImageView smartfrenImage;
   TextView contentText;
   RelativeLayout buyAgainButton;
   RelativeLayout otherNumberButton;
   String operator;
   String nominal;
   String price;
   FragmentTransaction transaction;
   ProgressDialogHelper progressDialog;
   String formattedNominal;
   String formattedPrice;
   Fragment childFragment;
   String authToken;
   /**
    * One request object reused by every submitTopUp call, which overwrites its phone number, code
    * and signature each time.
    */
   TopupRequest topUpRequest;
   String captchaHtml;
   /**
    * Source of the Retrofit instance; the constructor sets it to an IsiPulsaRetrofitHolder for
    * this fragment.
    */
   RetrofitProvider apiHolder;
   String topUpCode;

   public PulsaThankYouFragment() {
      this.formattedNominal = "";
      this.formattedPrice = "";
      this.childFragment = null;
      this.authToken = "";
      this.topUpRequest = new TopupRequest();
      this.captchaHtml = "";
      this.apiHolder = new IsiPulsaRetrofitHolder(this);
      this.topUpCode = "";
   }

   /**
    * Sends one analytics event through the application's tracker; the fragment must be attached,
    * since it reaches the tracker through getActivity().
    */
   final void sendEvent(String category, String action, String label) {
      ((MyApplication)this.getActivity().getApplication()).getTracker()
            .send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
   }

   /**
    * Hides the balance text behind the progress bar, then sends the balance check asynchronously
    * with a BalanceResponseCallback for this fragment.
    */
   public void loadBalance() {
      this.progressKas.setVisibility(View.VISIBLE);
      this.depositText.setVisibility(View.GONE);
      String bearer = "Bearer " + this.authToken;
      // Headers go as bearer token, language, then app signature; line breaks are stripped from
      // the signature because HTTP header values cannot hold them.
      this.apiHolder.retrofit().create(ApiService.class)
            .checkBalance(bearer, HeaderLanguage.getHeaderLanguage(this.getActivity()),
            SignatureUtil.buildAppSignature(this.getActivity()).replace("\n", "")).enqueue(new BalanceResponseCallback(this));
   }

   public void submitTopUp(int nominal, String phoneNumber, String price, String topUpCode) {
      // IndonesiaTopUpCallback dismisses this dialog on every path it handles.
      this.progressDialog.show(this.getActivity());
      String bearer = "Bearer " + this.authToken;
      ApiService apiService = this.apiHolder.retrofit().create(ApiService.class);
      // For example, "+62 812-34" is sent as "6281234".
      this.topUpRequest.setPhoneNumber(phoneNumber.replace("+", "").replace("-", "").replace(" ", ""));
      this.topUpRequest.setTopupCode(topUpCode);
      // The signature is built from the phone number as passed in, before that normalisation.
      this.topUpRequest.setSignature(SignatureUtil.buildSignatureWithPhone(this.getActivity(), phoneNumber).replace("\n", ""));
      // The argument order differs from checkBalance, with the app signature before the language.
      // nominal and price are not part of the request; they only reach the callback for analytics
      // and captcha arguments.
      apiService.topUpPulsa(bearer, SignatureUtil.buildAppSignature(this.getActivity()).replace("\n", ""),
            HeaderLanguage.getHeaderLanguage(this.getActivity()), this.topUpRequest)
            .enqueue(new IndonesiaTopUpCallback(this, phoneNumber, nominal, topUpCode, price));
   }

   public void setupViews(View view, String op, String nominal, String harga, String phoneNumber) {
      // All preference files here use MODE_PRIVATE, which keeps them private to the app.
      this.verifPrefs = this.getActivity().getSharedPreferences("AOP_PREFS_VERIF", Context.MODE_PRIVATE);
      this.verifPrefsEditor = this.verifPrefs.edit();
      this.kasPrefs = this.getActivity().getSharedPreferences("AOP_PREFS_KAS_TIDAK_CUKUP", Context.MODE_PRIVATE);
      this.kasPrefsEditor = this.kasPrefs.edit();
      // Defaults to 0 when unset, so any positive price then sends buy-again to
      // SaldoTidakCukupFragment.
      this.depositBalance = this.kasPrefs.getInt("kasTidakCukup", 0);
      this.isVerified = this.verifPrefs.getBoolean("VERIF", false);
      this.appPrefs = this.getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
      this.appPrefsEditor = this.appPrefs.edit();
      // When no token is saved, the literal fallback text becomes the bearer value.
      this.authToken = this.appPrefs.getString("token_authentication", "not Avaible");
      this.progressDialog = ProgressDialogHelper.getInstance();
      // These header views belong to the host activity, not this layout, so they are looked up
      // through getActivity().
      this.depositButton = (RelativeLayout)this.getActivity().findViewById(R.id.btn_deposit);
      this.rpImage = (RelativeLayout)this.getActivity().findViewById(R.id.image_rp);
      // INVISIBLE hides the view but keeps its space in the layout.
      this.rpImage.setVisibility(View.INVISIBLE);
      this.depositText = (TextView)this.getActivity().findViewById(R.id.tv_deposit);
      this.progressKas = (ProgressBar)this.getActivity().findViewById(R.id.progress_kas);
      this.telkomImage = (ImageView)view.findViewById(R.id.img_telkom_prov_dialog);
      this.indosatImage = (ImageView)view.findViewById(R.id.img_indosat_prov_dialog);
      this.xlImage = (ImageView)view.findViewById(R.id.img_xl_prov_dialog);
      this.axisImage = (ImageView)view.findViewById(R.id.img_axis_prov_dialog);
      this.threeImage = (ImageView)view.findViewById(R.id.img_tri_prov_dialog);
      this.smartfrenImage = (ImageView)view.findViewById(R.id.img_smart_prov_dialog);
      this.contentText = (TextView)view.findViewById(R.id.tv_content_pengisian);
      this.buyAgainButton = (RelativeLayout)view.findViewById(R.id.btn_beli_lagi_dialog);
      this.otherNumberButton = (RelativeLayout)view.findViewById(R.id.btn_nomor_lain_dialog);
      this.contentText.setText(this.getActivity().getString(R.string.terimakasihpengisianpulsaoperator) + op
            + this.getActivity().getString(R.string.pageterimakasihnominal) + nominal
            + this.getActivity().getString(R.string.pageterimakasihseharga) + harga
            + this.getActivity().getString(R.string.pageterimakasihsedangdiproses));
      // Operator names match case-insensitively; any other name leaves every logo as the layout
      // set it.
      if("telkomsel".equalsIgnoreCase(op)) {
         this.telkomImage.setVisibility(View.VISIBLE);
      } else if("indosat".equalsIgnoreCase(op)) {
         this.indosatImage.setVisibility(View.VISIBLE);
      } else if("xl".equalsIgnoreCase(op)) {
         this.xlImage.setVisibility(View.VISIBLE);
      } else if("axis".equalsIgnoreCase(op)) {
         this.axisImage.setVisibility(View.VISIBLE);
      } else if("three".equalsIgnoreCase(op)) {
         this.threeImage.setVisibility(View.VISIBLE);
      } else if("smartfren".equalsIgnoreCase(op)) {
         this.smartfrenImage.setVisibility(View.VISIBLE);
      }

      // The listener gets the formatted strings, such as "Rp 10,000", and parses them back itself.
      this.buyAgainButton.setOnClickListener(new TopUpClickListener(this, harga, nominal, op, phoneNumber));
      this.otherNumberButton.setOnClickListener(new OtherNumberClickListener(this));
   }

   /**
    * Sets the screen name on the shared tracker and sends a screen view; the name stays on the
    * tracker for later hits.
    */
   public void trackScreen(String screenName) {
      Tracker tracker = ((MyApplication)this.getActivity().getApplication()).getTracker();
      Log.i("screen name", "Setting screen name: " + screenName);
      tracker.setScreenName(screenName);
      tracker.send(new HitBuilders.ScreenViewBuilder().build());
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.custom_dialog, container, false);
      this.trackScreen(this.getActivity().getString(R.string.analyticsterimakasihisipulsa));
      String operatorText = this.getArguments().getString("op");
      this.operator = operatorText;
      String nominalText = this.getArguments().getString("nom");
      this.nominal = nominalText;
      String priceText = this.getArguments().getString("harga");
      this.price = priceText;
      String phoneText = this.getArguments().getString("pn");
      this.phoneNumber = phoneText;
      String topUpCodeText = this.getArguments().getString("topUpCode");
      this.topUpCode = topUpCodeText;
      // parseDouble throws on a missing or non-numeric argument. The pattern uses the default
      // locale's grouping, so 10000 becomes "10,000" or "10.000", and the replace below turns both
      // into "10,000".
      this.formattedNominal = (new DecimalFormat("#,###.##")).format(Double.parseDouble(this.nominal));
      this.formattedPrice = (new DecimalFormat("#,###.##")).format(Double.parseDouble(this.price));
      String formattedNominal = "Rp " + this.formattedNominal.replace(".", ",");
      String formattedPrice = "Rp " + this.formattedPrice.replace(".", ",");
      this.setupViews(view, operatorText, formattedNominal, formattedPrice, phoneText);
      this.loadBalance();
      return view;
   }
}

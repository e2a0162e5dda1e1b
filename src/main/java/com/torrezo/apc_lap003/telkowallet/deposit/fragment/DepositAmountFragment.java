/*
 * Builds the balance screen and acts as shared state for its click listeners and Retrofit
 * callbacks, which read and write its package-private fields directly. onCreateView must therefore
 * run before any of them: it sets the host activity's title bar, opens the preference files,
 * caches their editors, wires the three buttons, then requests the balance. Balance and phone
 * requests carry a bearer token, a language header and an app signature. AccountKit results come
 * back through onActivityResult.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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

import com.facebook.accountkit.AccountKit;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;
import com.torrezo.telkowallet.application.HeaderLanguage;
import com.torrezo.telkowallet.application.MyApplication;
import com.torrezo.telkowallet.application.ProgressDialogHelper;
import com.torrezo.telkowallet.application.RetrofitProvider;
import com.torrezo.telkowallet.application.SignatureUtil;
import com.torrezo.apc_lap003.telkowallet.deposit.model.ContactInfo;
import com.torrezo.apc_lap003.telkowallet.deposit.model.PassStatusResponse;
import com.torrezo.apc_lap003.telkowallet.splashscreen.SplashRegistrar;

public class DepositAmountFragment extends Fragment {
	/**
	 * Only results with this request code are handled in onActivityResult.
	 */
	private static int ACCOUNT_KIT_REQUEST_CODE = 99;
ProgressDialogHelper loadingHelper;
TextView depositAmountText;
ImageView topUpButton;
ImageView bonusButton;
ImageView inviteFriendButton;
String authToken= "";
ProgressBar kasProgressBar;
	SharedPreferences aopPrefs;
	Editor aopPrefsEditor; 
	SharedPreferences redirectPrefs;
	Editor redirectPrefsEditor;
	SharedPreferences verifPrefs;
	Editor verifPrefsEditor;
	SharedPreferences insufficientKasPrefs;
	Editor insufficientKasPrefsEditor;
	boolean verified;
	static String defaultValue = "";
	Bundle fragmentArgs;
PassStatusResponse depositRequest = new PassStatusResponse();
ContactInfo phoneRequest = new ContactInfo();
String loginMessage;
ImageView popupImage;
boolean statusPass;
int maxCount;
int retryCount;
int kasCounter;
double amount;
Fragment pendingFragment = null;

/**
 * Every request in this class builds its ApiService from this provider.
 */
RetrofitProvider apiClient  = new DefaultApiClient(this);
FragmentTransaction transaction;
String pendingVerifyToken;
String balanceText;
SharedPreferences countingPrefs;
Editor countingPrefsEditor;
String clickValidation;
int clickCount = 0;

	/**
	 * The shared progress dialog is shown before the AccountKit call. AccountKitLoginListener
	 * receives the outcome.
	 */
	private void startAccountKitLogin() {

		loadingHelper.show(getActivity());
		// The listener gets this fragment so it can act on the account result, and the loading
		// dialog shown above must be closed there.
		AccountKit.getCurrentAccount(new AccountKitLoginListener(this));
	}

	// Indonesian accounts use a separate endpoint
	public void fetchDepositStatus() {
		// Comparison ignores case. A null COUNTRY, like any other value, goes to the other
		// endpoint.
		if ("Indonesia".equalsIgnoreCase(ApiService.COUNTRY)) {
			fetchDepositStatusIndonesia();
		} else {
			fetchDepositStatusOther();
		}
	}

	public void fetchDepositStatusOther() {
		String authorization = "Bearer " + authToken;
		// Newlines are stripped from the signature because an HTTP header value may not contain
		// line breaks. The result goes to BalanceCallback, whereas the Indonesian endpoint uses
		// CashResponseCallback.
		this.apiClient.retrofit().create(ApiService.class).checkDepositStatusOther(authorization, HeaderLanguage.getHeaderLanguage(getActivity()), SignatureUtil.buildAppSignature(getActivity()).replace("\n", "")).enqueue(new BalanceCallback(this));
	}

	/**
	 * Called with flag 1 by TopUpClickListener and flag 2 by BonusClickListener. It pushes
	 * BeforeRegisterFragment with the flag in "flagRedirect" and adds a back-stack entry.
	 */
	public void openRedirectFragment(int redirectFlag){
		fragmentArgs = new Bundle();
		fragmentArgs.putInt("flagRedirect", redirectFlag);
		pendingFragment			= new BeforeRegisterFragment();
		pendingFragment.setArguments(fragmentArgs);
		transaction		        = getFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
		transaction.replace(	R.id.fragment_container_home,
				pendingFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void sendScreenName(String name) {
		// The cast requires the host application to be MyApplication, or a ClassCastException is
		// thrown.
		MyApplication application = (MyApplication) getActivity().getApplication();
		Tracker tracker = application.getTracker();
		Log.i("screen name", "Setting screen name: " + name);
		tracker.setScreenName(name);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	public void fetchDepositStatusIndonesia() {
		String authorization							= "Bearer " + authToken;
		String accessLanguage							= HeaderLanguage.getHeaderLanguage(getActivity());
		String signatureNumber							= SignatureUtil.buildAppSignature(getActivity()).replace("\n", "");

		apiClient.retrofit().create(ApiService.class).checkDepositStatus(
				authorization,
				accessLanguage,
				signatureNumber
		).enqueue(new CashResponseCallback(this));
	}

	public void submitPhoneNumber(String phone) {
		String authorization = "Bearer " + authToken;
		// Only "+" is removed, so "+62812" is sent as "62812".
		phoneRequest.setPhoneNumber(phone.replace("+", ""));

		this.apiClient.retrofit().create(ApiService.class).submitPhoneNumber(authorization, HeaderLanguage.getHeaderLanguage(getActivity()), SignatureUtil.buildAppSignature(getActivity()).replace("\n", ""), phoneRequest).enqueue(new RegisterCallback(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An error or a cancel only stores loginMessage. Every other result, with or without an
		// access token, goes on to startAccountKitLogin.
		if (requestCode == ACCOUNT_KIT_REQUEST_CODE) {
			com.facebook.accountkit.AccountKitLoginResult loginResult = (com.facebook.accountkit.AccountKitLoginResult) data.getParcelableExtra("account_kit_log_in_result");
			if (loginResult.getError() != null) {
				loginMessage = loginResult.getError().getErrorType().getMessage();
			} else if (loginResult.wasCancelled()) {
				loginMessage = "Login Cancelled";
			} else if (loginResult.getAccessToken() != null) {
				startAccountKitLogin();
			} else {
				startAccountKitLogin();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fragment_jumlah_deposit, container, false);
		sendScreenName(getActivity().getString(R.string.analyticskas));
		((TextView) getActivity().findViewById(R.id.tv_title_dash)).setText(R.string.kas_title);
		((RelativeLayout) getActivity().findViewById(R.id.relativeNotifikasi)).setVisibility(View.GONE);
		popupImage					= (ImageView) getActivity().findViewById(R.id.img_popup_pertama);
		popupImage.setVisibility(View.GONE);
		// The editors are kept as fields because the click listeners write
		// through them.
		aopPrefs 						= getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
		aopPrefsEditor 					= aopPrefs.edit();
		redirectPrefs					= getActivity().getSharedPreferences("AOP_PREFS_REDIRECT_VERIF", Context.MODE_PRIVATE);
		redirectPrefsEditor				= redirectPrefs.edit();
		verifPrefs						=  getActivity().getSharedPreferences("AOP_PREFS_VERIF", Context.MODE_PRIVATE);
		verifPrefsEditor				=  verifPrefs.edit();
		insufficientKasPrefs			= getActivity().getSharedPreferences("AOP_PREFS_KAS_TIDAK_CUKUP", Context.MODE_PRIVATE);
		insufficientKasPrefsEditor		= insufficientKasPrefs.edit();
		// False when "VERIF" was never stored, so a fresh install treats the user as unverified.
		verified						= verifPrefs.getBoolean("VERIF", false);
		countingPrefs					= getActivity().getSharedPreferences("AOP_PREFS_COUNTING", Context.MODE_PRIVATE);
		countingPrefsEditor				= countingPrefs.edit();
		depositAmountText			= (TextView) view.findViewById(R.id.tv_deposit_jumlah);

		inviteFriendButton			= (ImageView) view.findViewById(R.id.btn_ajak_teman);
		topUpButton					= (ImageView) view.findViewById(R.id.btn_isi_saldo_jumlah);
		bonusButton					= (ImageView) view.findViewById(R.id.btn_bonus_anda);
		kasProgressBar				= (ProgressBar) view.findViewById(R.id.progress_kas);
		// "belumKlik" is the default when no bonus tap has been recorded.
		clickValidation				= countingPrefs.getString("validasiKlik", "belumKlik");

		try{
			// A missing key yields false. If there are no arguments at all, the null dereference
			// is caught below and the button keeps its layout visibility.
			statusPass		= getArguments().getBoolean("status_pass");
			// The bonus button is shown only when status_pass is false and the stored stage has
			// not reached "tigaKali".
			if(!statusPass && !"tigaKali".equals(clickValidation)){
				bonusButton.setVisibility(View.VISIBLE);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		inviteFriendButton				.setOnClickListener(new InviteFriendClickListener(this));
		topUpButton						.setOnClickListener(new TopUpClickListener(this));
		bonusButton						.setOnClickListener(new BonusClickListener(this));

		// The loading dialog helper is set before the balance request, because that request's
		// callbacks use it.
		loadingHelper						= ProgressDialogHelper.getInstance();
		// Must run before fetchDepositStatus on the next line, or the header would be just "Bearer
		// ". A missing token is sent as "not Avaible".
		authToken						= aopPrefs.getString("token_authentication", "not Avaible");
		fetchDepositStatus();
		SplashRegistrar.initRegistration(getActivity());
		return view;
	}
}

/*
 * Screen shown before a phone number is registered. onCreateView binds the views, reads the stored
 * auth token from AOP_PREFS, logs a screen view and attaches the continue and back listeners.
 * Phone verification runs through AccountKit: startPhoneLogin opens AccountKitActivity with
 * accountKitRequestCode. onActivityResult then either falls back to SMS-code registration in
 * RegisterUser or calls initAccountKit, which shows the loader and asks AccountKit for the current
 * account. registerPhone sends the number with a Bearer token, a language header and the app
 * signature, and PhoneNumberCallback receives the reply. Several listener and callback classes
 * receive this fragment and use its package-visible fields.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.LoginType;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;
import com.torrezo.telkowallet.application.HeaderLanguage;
import com.torrezo.telkowallet.application.MyApplication;
import com.torrezo.telkowallet.application.ProgressDialogHelper;
import com.torrezo.telkowallet.application.RetrofitProvider;
import com.torrezo.telkowallet.application.SignatureUtil;
import com.torrezo.apc_lap003.telkowallet.application.model.ErrorResponse;
import com.torrezo.apc_lap003.telkowallet.deposit.model.ContactInfo;

public class BeforeRegisterFragment extends Fragment {
    /**
     * Request code passed to startActivityForResult in startPhoneLogin and compared in
     * onActivityResult. Results carrying any other code pass through this fragment untouched.
     */
    private static int accountKitRequestCode = 99; // app-defined int constant

    /* for api call model */
    ContactInfo registerRequest = new ContactInfo();
    Bundle pendingBundle;
    Fragment pendingFragment = null;
    /* variable for verification data */
    int redirectFlag = 0;
    /**
     * Set in onActivityResult to the AccountKit error message, or to "Login Cancelled", just
     * before registerBySmsCode runs.
     */
    String accountKitMessage;
    ErrorResponse inputState = new ErrorResponse();
    // progress loader
    ProgressDialogHelper loadingHelper;
    /* Variables for verifying phone number */
    ImageView popupImage, continueButton, backButton;
    /**
     * AOP_PREFS holds token_authentication; the redirect and verification files are opened
     * alongside it in bindViews.
     */
    SharedPreferences authPrefs, verifPrefs, redirectPrefs;
    SharedPreferences.Editor authEditor, verifEditor, redirectEditor;
    FragmentTransaction fragmentManager;
    String authToken;
    TextView blockedTitle, blockedContent;
    // Retrofit provider for api calls
    RetrofitProvider loginCallback = new RegisterRetrofitProvider(this);

    /**
     * authToken starts empty, so registerPhone called before bindViews would send just "Bearer ".
     * bindViews then replaces it with the stored token or "not Avaible".
     */
    public BeforeRegisterFragment(){
        authToken = "";
    }

    /**
     * generate google analytics event
     **/
    final void sendEvent(String category, String action, String val) {
        // analytics for this page
        Tracker mTracker = ((MyApplication) getActivity().getApplication()).getTracker();
        // Each call sends one event hit with category, action and label. The tracker comes from
        // casting the Application to MyApplication, so the app's Application must be that class.
        mTracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(val).build());
    }

    /**
     * initiate phone verification service
     **/
    private void initAccountKit() {
        // loadingHelper is assigned in bindViews, so bindViews must have run first.
        // AccountKitListener receives this fragment and handles the current-account reply.
        loadingHelper.show(getActivity());
        AccountKit.getCurrentAccount(new AccountKitListener(this));
    }

    public void bindClickListeners() {
        // Both listeners take this fragment. continueButton and backButton are null until
        // bindViews has looked them up.
        continueButton.setOnClickListener(new RegisterClickListener(this));
        backButton.setOnClickListener(new BeforeRegisterBackClickListener(this));
    }

    public void bindViews(View v) {
        loadingHelper = ProgressDialogHelper.getInstance();
        // getArguments is null when the fragment was created without a Bundle, and the getInt
        // below would then throw. A Bundle that lacks flagRedirect yields 0.
        Bundle rFlag = this.getArguments();
        // get flag from previous transaction status
        redirectFlag = rFlag.getInt("flagRedirect");
        // Button bindings for response
        continueButton = (ImageView) v.findViewById(R.id.btn_lanjut_register);
        backButton = (ImageView) v.findViewById(R.id.btn_kembali_register);
        // as instruction
        blockedTitle = (TextView) v.findViewById(R.id.tv_blum_terdaftar);
        blockedContent = (TextView) v.findViewById(R.id.tv_content_blum_terdaftar);
        /* Hide the main popup image */
        popupImage = (ImageView) getActivity().findViewById(R.id.img_popup_pertama);
        // The popup belongs to the host activity's layout rather than this fragment's, so it is
        // looked up through getActivity.
        popupImage.setVisibility(View.GONE);
        // Shared preferences init
        authPrefs = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        authEditor = authPrefs.edit();
        redirectPrefs = getActivity().getSharedPreferences("AOP_PREFS_REDIRECT_VERIF", Context.MODE_PRIVATE);
        redirectEditor = redirectPrefs.edit();
        verifPrefs = getActivity().getSharedPreferences("AOP_PREFS_VERIF", Context.MODE_PRIVATE);
        verifEditor = verifPrefs.edit();
        //get intented value from last save on SharedPref
        authToken = authPrefs.getString("token_authentication", "not Avaible");
    }

    /* API code */

    public void trackScreen(final String screenName) {
        // setScreenName stays on the tracker, so this screen-view hit and later hits from the same
        // tracker carry screenName until it is changed.
        Tracker t = ((MyApplication) getActivity().getApplication()).getTracker();
        Log.i("screen name", "Setting screen name: " + screenName);
        t.setScreenName(screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    // firing account kit activity
    public void startPhoneLogin(View v) {
        // AccountKit is configured for phone login that returns an access token, with SMS reading
        // and phone-state reading enabled. The outcome arrives in onActivityResult.
        final Intent intent = new Intent(getActivity(), AccountKitActivity.class);
        com.facebook.accountkit.ui.AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                new com.facebook.accountkit.ui.AccountKitConfiguration.AccountKitConfigurationBuilder(
                        LoginType.PHONE,
                        AccountKitActivity.ResponseType.TOKEN);
        configurationBuilder.setReadPhoneStateEnabled(true);
        configurationBuilder.setReceiveSMS(true);
        intent.putExtra(
                AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,
                configurationBuilder.build());
        // Starting from the fragment delivers the result to this fragment's onActivityResult.
        startActivityForResult(intent, accountKitRequestCode);
    }

    /**
     * requiring api to register user's phone to server
     **/
    public void registerPhone(String s) {

        // Example: a stored token abc gives the header value "Bearer abc".
        String verAuth = "Bearer " + authToken;
        // Example: "+62812" becomes "62812". Every plus sign is removed, not only a leading one.
        registerRequest.setPhoneNumber(s.replace("+", ""));
        // Newline characters are stripped from the signature before it becomes a header. The call
        // is asynchronous, and PhoneNumberCallback gets the result.
        loginCallback.retrofit().create(ApiService.class).registerPhoneNumber(verAuth, HeaderLanguage.getHeaderLanguage(getActivity()), SignatureUtil.buildAppSignature(getActivity()).replace("\n", ""), registerRequest).enqueue(new PhoneNumberCallback(this));
    }

    /**
     * AccountKit could not verify the number: the user registers it with an SMS code instead
     * (RegisterUser, then VerifyCodeFragment, which follows the stored redirectVerifReg).
     */
    void registerBySmsCode() {
        // setCustomAnimations must come before replace to apply to it. addToBackStack lets Back
        // return to this fragment from RegisterUser.
        fragmentManager = getFragmentManager().beginTransaction();
        fragmentManager.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        fragmentManager.replace(R.id.fragment_container_home, new RegisterUser());
        fragmentManager.addToBackStack(null);
        fragmentManager.commit();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == accountKitRequestCode) { // confirm that this response matches your request
            // The login result is read from the intent under "account_kit_log_in_result"; the
            // branches below assume it is present.
            com.facebook.accountkit.AccountKitLoginResult loginResult = (com.facebook.accountkit.AccountKitLoginResult) data.getParcelableExtra("account_kit_log_in_result");
            // An error message takes precedence over cancellation; both go on to registration by
            // SMS code. Every other case calls initAccountKit.
            if (loginResult.getError() != null) {
                accountKitMessage = loginResult.getError().getErrorType().getMessage();
                registerBySmsCode();
            } else if (loginResult.wasCancelled()) {
                accountKitMessage = "Login Cancelled";
                registerBySmsCode();
            } else {
                if (loginResult.getAccessToken() == null) {
                    initAccountKit();
                } else {
                    initAccountKit();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_fragment_before_register, container, false);

        // bindViews must run before bindClickListeners, because the listeners attach to the
        // buttons it looks up.
        bindViews(v);

        trackScreen(getActivity().getString(R.string.analyticsregistrasinomorhp));

        bindClickListeners();

        return v;
    }

}

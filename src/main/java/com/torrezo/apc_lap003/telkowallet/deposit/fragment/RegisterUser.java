/*
 * Registration screen where the user enters a phone number and email, with Facebook and Google
 * sign-in buttons alongside. onCreateView initialises the Facebook SDK and trackers, hides the
 * host activity's notification bar and popup, binds the inputs, and builds a GoogleApiClient that
 * the activity auto-manages. Google sign-in results arrive in onActivityResult, and a successful
 * one triggers submitRegistration. That method posts the phone number and email to the login base
 * URL with a Bearer token, the app signature and a language header, and RegisterResponseCallback
 * receives the reply. Listener and callback classes receive this fragment and use its
 * package-visible fields.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;
import com.torrezo.telkowallet.application.AppConfig;
import com.torrezo.telkowallet.application.HeaderLanguage;
import com.torrezo.telkowallet.application.ProgressDialogHelper;
import com.torrezo.telkowallet.application.SignatureUtil;
import com.torrezo.apc_lap003.telkowallet.deposit.model.ContactInfo;

import java.util.concurrent.TimeUnit;

public class RegisterUser extends Fragment implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    SharedPreferences.Editor authEditor, verifEditor;

    /* Request code for Google sign-in */
    private static final int RC_SIGN_IN = 0;

    /* tracked profiles and tokens(Facebook) */
    com.facebook.Profile accessToken;
    /**
     * Both trackers are created and started in initTracking.
     */
    com.facebook.AccessTokenTracker accessTokenTracker;
    com.facebook.ProfileTracker profileTracker;
    /* object to login into Facebook */
    com.facebook.CallbackManager callbackManager;
    /* Shared preferences for Authentication data */
    SharedPreferences authPrefs, verifPrefs;
    /**
     * onCreateView replaces authToken with the stored token_authentication value, or "not
     * Avaible". googleUserId is set after a successful Google sign-in.
     */
    String authToken = "", googleUserId = "", emptyValue = "";
    /* Variables for verifying phone number */
    ImageView popupImage;
    EditText phoneInput, emailInput;
    Button backButton, nextButton;
    LoginButton facebookLoginButton;
    SignInButton googleSignInButton;
    String phoneNumber, email;
    FragmentTransaction supportManager;
    String pendingToken;
    // progress loader
    ProgressDialogHelper loadingHelper;
    /* for api call model */
    ContactInfo registerRequest = new ContactInfo();

    Bundle pendingBundle;
    Fragment pendingFragment = null;
    /* for Google login >-- */
    /* Bool to track whether the app is already resolving an error */
    private boolean resolvingError;
    /**
     * Built in onCreateView with enableAutoManage, so the activity's lifecycle connects and
     * disconnects it. It stays null if building throws.
     */
    private GoogleApiClient googleApiClient;
    private boolean resolutionPending;
    /**
     * Holds the last resolvable connection failure recorded by onConnectionFailed.
     */
    private ConnectionResult connectionResult;

    private void handleSignInResult(GoogleSignInResult result) {
        // On success, submitRegistration runs with the Google account id; otherwise a long toast
        // reports the failure.
        if (result.isSuccess()) {
            googleUserId = result.getSignInAccount().getId();
            submitRegistration(googleUserId);
        } else {
            Toast.makeText(this.getActivity(), "Login gagal", Toast.LENGTH_LONG).show();
        }
    }

    private void logGoogleAccount() {
        try {
            // Any exception from the Plus APIs is caught and printed, so a failed lookup only
            // skips the log line.
            if (Plus.PeopleApi.getCurrentPerson(googleApiClient) != null) {
                // get user's information
                Person currentPerson = Plus.PeopleApi.getCurrentPerson(googleApiClient);
                String name = currentPerson.getDisplayName();
                String id = currentPerson.getId();
                String pictureUrl = currentPerson.getImage().getUrl();
                String email = Plus.AccountApi.getAccountName(googleApiClient);
                Log.v("googleacc", name + " " + id + " " + pictureUrl + " " + email);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initFacebookSdk() {
        // The SDK is initialised with the application context before the callback manager is
        // created.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        callbackManager = com.facebook.CallbackManager.Factory.create();
    }

    public void saveAccessToken(com.facebook.Profile accessToken) {
        if (accessToken == null) {
        } else {
            Bundle fbToken = new Bundle();
            fbToken.putParcelable("parcel_key", accessToken);
        }

    }

    /**
     * API Code
     **/
    public void submitRegistration(final String str) {
        // loadingHelper and the two inputs are set in onCreateView, so this method must run after
        // the view exists.
        loadingHelper.show(getActivity());
        phoneNumber = phoneInput.getText().toString();
        email = emailInput.getText().toString();

        if ("".equals(phoneInput.getText().toString()) | (phoneInput.getText().toString().isEmpty())) {
            email = "";
        }

        String verAuth = "Bearer " + authToken;

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        // A new OkHttp client and Retrofit instance are built on every call, each with 60-second
        // connect and read timeouts.
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        retrofit2.Retrofit retrofit = new retrofit2.Retrofit.Builder()
                .baseUrl(AppConfig.getLoginUrl())
                .client(client)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .build();
        /* for api call model */
        registerRequest.setPhoneNumber(phoneNumber);
        registerRequest.setEmail(email);
        // The header arguments go as signature then language, the reverse of registerPhone in
        // BeforeRegisterFragment. They must match the parameter order of ApiService.registerUser.
        retrofit.create(ApiService.class)
                .registerUser(verAuth, SignatureUtil.buildAppSignature(getActivity()).replace("\n", ""), HeaderLanguage.getHeaderLanguage(getActivity()), registerRequest)
                .enqueue(new RegisterResponseCallback(this));
    }

    public void initTracking() {
        // Both trackers receive this fragment and start listening at once. accessToken holds
        // whatever Facebook profile is current at this moment, which may be null.
        accessTokenTracker = new AccessTokenChangeTracker(this);
        accessTokenTracker.startTracking();
        profileTracker = new ProfileChangeTracker(this);
        profileTracker.startTracking();
        accessToken = com.facebook.Profile.getCurrentProfile();
        com.facebook.a.a_2.a(getActivity());

    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);

        /* Google Login result */
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
        // The intent is parsed as a Google sign-in result whatever the requestCode.
        handleSignInResult(result);
        Log.e("onActivityResult : ", requestCode + " : " + responseCode + " : " + intent);
        /* END OF Google Login */
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sign_in_gplus:
                // The intent comes from googleApiClient, which onCreateView builds, and the reply
                // arrives in onActivityResult.
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                startActivityForResult(signInIntent, RC_SIGN_IN);
                break;
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Runs once googleApiClient connects and only logs the Google account details.
        logGoogleAccount();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Without a resolution, Play services shows its own error dialog with request code 0, and
        // the method stops there.
        if (!result.hasResolution()) {
            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), getActivity(), 0).show();
            return;
        }
        //Request Error Resolution
        if (!resolvingError) {
            // A resolvable failure is stored only while resolvingError is false.
            connectionResult = result;
            if (resolutionPending) {

            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_phone_number, container, false);

         /* initiate facebook sdk */
        initFacebookSdk();

        // initFacebookSdk must run before facebookLoginButton.registerCallback below, because that call receives
        // callbackManager, which is only created there.
        initTracking();

        /* Hide Notif bar */
        RelativeLayout notificationBar = (RelativeLayout) getActivity().findViewById(R.id.relativeNotifikasi);
        // The notification bar and popup belong to the host activity's layout, so they are hidden
        // through getActivity.
        notificationBar.setVisibility(View.GONE);

        /* Initiate response loader */
        loadingHelper = ProgressDialogHelper.getInstance();

        /* Hide the main popup image */
        popupImage = (ImageView) getActivity().findViewById(R.id.img_popup_pertama);
        popupImage.setVisibility(View.GONE);

        verifPrefs = getActivity().getSharedPreferences("AOP_PREFS_VERIF", Context.MODE_PRIVATE);
        verifEditor = verifPrefs.edit();

        /* View bindings for this screen */
        phoneInput = (EditText) v.findViewById(R.id.et_nomor_telepon_user);
        emailInput = (EditText) v.findViewById(R.id.et_email_user);
        backButton = (Button) v.findViewById(R.id.btn_pn_kembali);
        nextButton = (Button) v.findViewById(R.id.btn_pn_lanjut);

        /* Button binding for response for this screen */
        nextButton.setOnClickListener(new PhoneSubmitListener(this));

        /* FACEBOOK */
        // Login Button
        facebookLoginButton = (LoginButton) v.findViewById(R.id.btn_login_facebook);
        // register the Facebook login callback
        facebookLoginButton.registerCallback(callbackManager, new FacebookLoginCallback(this));

        /* GOOGLE */
        // Login Button
        googleSignInButton = (SignInButton) v.findViewById(R.id.btn_sign_in_gplus);
        try {
            // Configure sign-in to request the user's ID, email address, and basic profile. ID, and basic profile are included in DEFAULT_SIGN_IN.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
            googleSignInButton.setOnClickListener(this);
            // enableAutoManage sends connection failures to this fragment's onConnectionFailed. It
            // throws IllegalStateException if a client with the same id is already auto-managed
            // for this activity, as when this view is created again; the catch prints that.
            googleApiClient = new GoogleApiClient.Builder(getActivity().getApplicationContext()).enableAutoManage(getActivity(), this).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // prepare preferences
        authPrefs = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        authEditor = authPrefs.edit();
        verifPrefs = getActivity().getSharedPreferences("AOP_PREFS_VERIF", Context.MODE_PRIVATE);
        verifEditor = verifPrefs.edit();
        //get intented value from last save on SharedPref
        authToken = authPrefs.getString("token_authentication", "not Avaible");
        // At this point authToken holds the stored token, or "not Avaible" when AOP_PREFS has
        // none.
        return v;
    }

}

/*
 * Runs the app's launch screen: it sets up SDKs, then reads saved ids and the auth token from
 * several preference files and takes one of two paths. With no saved token it asks for four
 * runtime permissions and starts a countdown. With a token it requests the remote config, which
 * ConfigCallback handles. On either path, when RootDetector.isRooted() returns true, a dialog
 * whose button finishes the activity is shown instead. Callbacks and listener classes hold this
 * activity and use its package-private fields, so onCreate must set up the dialogs, views and
 * editors before any of them fire.
 */
package com.torrezo.apc_lap003.telkowallet.splashscreen;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.accountkit.AccountKit;
import com.facebook.appevents.AppEventsLogger;
import com.localytics.android.Localytics;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.accessibilityservice.service.AccessService;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.HomePage;
import com.torrezo.telkowallet.application.CrashHandler;
import com.torrezo.telkowallet.application.HeaderLanguage;
import com.torrezo.telkowallet.application.ProgressDialogHelper;
import com.torrezo.telkowallet.application.RetrofitProvider;
import com.torrezo.telkowallet.application.RootDetector;
import com.torrezo.telkowallet.application.SignatureUtil;
import com.torrezo.apc_lap003.telkowallet.application.model.ConfigResponse;
import com.torrezo.apc_lap003.telkowallet.device.info.DeviceInfo;
import com.torrezo.apc_lap003.telkowallet.user.session.UserProfile;
import com.onesignal.OneSignal;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class SplashScreen extends Activity {
    /**
     * These stay empty strings until onCreate fills them; when nothing is saved, authToken takes
     * "kosong" and the OneSignal ids take "notAvaible".
     */
    String oneSignalId = "", defaultId = "", deviceId = "", providerName = "",
            sessionToken = "", deviceNumber = "", authToken = "", referralCode = "", oneSignalServerId = "";
    boolean initialized;
    /**
     * Built at field init with this activity; its Retrofit serves the config request and both
     * registration calls.
     */
    RetrofitProvider apiClient = new SplashScreenApiHolder(this);
    SharedPreferences providerPrefs, ussdPrefs, appPrefs, accPrefs, verifPrefs, outsideAppPrefs,
            onesignalPrefs, referralPrefs, headerLanguagePrefs;
    Editor appPrefsEditor, providerPrefsEditor, ussdPrefsEditor, accPrefsEditor, verifPrefsEditor,
            onesignalPrefsEditor, outsideAppPrefsEditor, referralPrefsEditor, headerLanguagePrefsEditor;
    ProgressDialogHelper loadingHelper;
    ProgressDialog progressDialog;
    PackageInfo packageInfo;
    String referrer;
    String phoneNumber;
    ImageView retryButton;
    AlertDialog permissionAlert;
    LinearLayout loadLayout;
    CountDownTimer countDownTimer;
    TextView versionText;
    CallbackManager facebookManager;
    /**
     * Shared by registerWithReferrer and registerDevice, so a referral code set by the first stays
     * on the object for later registerDevice calls.
     */
    UserProfile registerRequest = new UserProfile();
    ConfigResponse dataCache = new ConfigResponse<>();
    /**
     * Six slots, but onCreate binds only indices 1 to 5 to views; index 0 stays null.
     */
    ImageView[] dots = new ImageView[6];
    int dotIndex = 0;
    int counter = 0;
    /**
     * Set in onCreate, so it holds the most recently created splash instance until it is destroyed.
     */
    private static SplashScreen instance;
    String[] referrerParts, versionParts, parts;
    String versionLabel = "";

    String headerLanguage;

    /**
     * Delay in milliseconds before proceedAfterConfig runs AccessibilityRedirect; it is static, so
     * one value applies to every instance.
     */
    static int splashDelayMs = 2000;

    /**
     * Returns true only when accessibility is on and ENABLED_ACCESSIBILITY_SERVICES lists this
     * app's AccessService as "package/canonical class name", compared ignoring case. The setting
     * is a colon-separated list: for package p and class C, "q/q.Other:p/C" splits into q/q.Other
     * and p/C, and the second entry matches.
     */
    boolean isAccessibilityServiceEnabled(Context context) {
        int accessibilityEnabled = 0;
        String entry = getPackageName() + "/" + AccessService.class.getCanonicalName();
        // If the setting is missing, accessibilityEnabled stays 0 and counts as switched off.
        try {
            accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            Log.e("", "Error finding setting, default accessibility to not found: "
                    + e.getMessage());
        }

        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            // A null service list falls through to false.
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessabilityService = mStringColonSplitter.next();

                    if (accessabilityService.equalsIgnoreCase(entry)) {
                        return true;
                    }
                }
            }
        } else {
            Log.v("", "Accessibility disabled");
        }

        return false;
    }

    private void checkVersion(String version) {
        requestVersionCheck(version);
    }

    /**
     * Builds a dialog with the given message and one button, which dismisses it and finishes this
     * activity.
     */
    private void showRootedDialog(String message) {
        AlertDialog rootedDialog = new AlertDialog.Builder(SplashScreen.this).create();
        rootedDialog.setTitle(getString(R.string.title_dialog_verifikasi));
        rootedDialog.setMessage(message);
        rootedDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.button_dialog_keluar),
                new DismissExitListener(this));
        rootedDialog.show();
    }

    /**
     * Reads this package's versionName and starts the config request with it; if the package
     * lookup fails, the stack trace is printed and no request is made.
     */
    private void checkInstalledVersion() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            checkVersion(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * On API 23 and above, a missing READ_PHONE_STATE grant shows a dialog whose button closes the
     * screen, and deviceNumber stays "" until the grant arrives, which dismisses the dialog.
     */
    private void loadDeviceNumber() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.permission_alert));
                builder.setNegativeButton(getString(R.string.button_dialog_tutup), new ExitClickListener(this));
                permissionAlert = builder.create();
                permissionAlert.show();
            } else {
                DeviceInfo deviceInfo;
                deviceInfo = DeviceInfo.getInstance(this.getApplicationContext());
                deviceNumber = deviceInfo.getDeviceId();
                if(deviceNumber == null){
                    deviceNumber = deviceInfo.getDeviceIdSlot2();
                }
            }
        } else {
            DeviceInfo deviceInfo;
            deviceInfo = DeviceInfo.getInstance(this.getApplicationContext());

            deviceNumber = deviceInfo.getDeviceId();

            if(deviceNumber == null){
                deviceNumber = deviceInfo.getDeviceIdSlot2();
            }
        }
    }

    /**
     * headerLanguage "en", in any case, selects locale "ing"; every other value, including the
     * default "id", selects the empty locale.
     */
    public void applySavedLanguage() {
        if ("en".equalsIgnoreCase(headerLanguage)) {
            setLocale("ing");
        } else {
            setLocale("");
        }
    }

    /**
     * Sets the JVM default locale and updates the base context's resources, so only resources
     * looked up after this call use the new language; views already showing text keep it.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Returns false at the first permission that is not granted. Below API 23, or with a null
     * context or array, it returns true without checking, and so does an empty list.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public void requestPermissions() {
        // All four permissions are requested together under request code 1. The countdown starts
        // once all are granted, here or in onRequestPermissionsResult.
        String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        } else if (hasPermissions(this, PERMISSIONS)) {
            startCountdown();
        }
    }


    /**
     * Shows the progress dialog and hides the retry button before the async config call, so
     * onCreate must have created both. For version "1.4.2", versionLabel is "V.1.4.2", which
     * splits on dots into V, 1, 4 and 2.
     */
    public void requestVersionCheck(final String version) {
        progressDialog.show();
        versionLabel = "V." + version;
        versionParts = versionLabel.split("\\.");
        retryButton.setVisibility(View.GONE);

        apiClient.retrofit().create(ApiService.class)
                .getConfig(HeaderLanguage.getHeaderLanguage(SplashScreen.this))
                .enqueue(new ConfigCallback(this));
    }

    /**
     * Each call builds and starts a new ProgressTimer and keeps only the latest one in
     * countDownTimer.
     */
    public void startCountdown() {
        countDownTimer = new ProgressTimer(this, 5000, 1000);
        countDownTimer.start();
    }

    /**
     * Uses the same permission set as requestPermissions. When all are granted,
     * AccessibilityRedirect is posted on a Handler bound to the calling thread's looper and runs
     * after splashDelayMs, 2000 ms by default. Otherwise the request goes out with code 1, and for
     * users with a token onRequestPermissionsResult calls back into this method.
     */
    public void proceedAfterConfig() {
        String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        } else if (hasPermissions(this, PERMISSIONS)) {
            new Handler().postDelayed(new AccessibilityRedirect(this), splashDelayMs);
        }
    }

    /**
     * Reads the referrer from preferences again on each call instead of using the value read in
     * onCreate, then sends a registration whose reply ReferrerRegisterCallback handles.
     */
    public void registerWithReferrer() {
        referrer = referralPrefs.getString("receiver_referrer", "");
        progressDialog.show();
        retryButton.setVisibility(View.GONE);

        ApiService mApiService = apiClient.retrofit().create(ApiService.class);
        registerRequest.setImei(deviceNumber);
        registerRequest.setPlayersId(oneSignalId);
        try {
            // The referral code is the fourth part after splitting on "=", so "a=b=c=XYZ" gives
            // XYZ. With fewer than three "=" signs, an empty referrer included, the index throws
            // and the code is set to "".
            referrerParts = referrer.split("=");
            registerRequest.setRefCode(referrerParts[3]);
        } catch (Exception e) {
            registerRequest.setRefCode("");
        }

        // Newlines are stripped from the app signature before it is sent; the reply goes to
        // ReferrerRegisterCallback asynchronously.
        retrofit2.Call<UserProfile> call = mApiService.register(SignatureUtil.buildAppSignature(SplashScreen.this).replace("\n", ""), HeaderLanguage.getHeaderLanguage(SplashScreen.this), registerRequest);
        call.enqueue(new ReferrerRegisterCallback(this));
    }


    /**
     * Registers without setting the referral code, so whatever code registerRequest already holds
     * is sent again; the reply goes to SyncCallback.
     */
    public void registerDevice() {
        ApiService mApiService = apiClient.retrofit().create(ApiService.class);
        registerRequest.setImei(deviceNumber);
        registerRequest.setPlayersId(oneSignalId);
        retrofit2.Call<UserProfile> call = mApiService.register(SignatureUtil.buildAppSignature(SplashScreen.this).replace("\n", ""), HeaderLanguage.getHeaderLanguage(SplashScreen.this), registerRequest);
        call.enqueue(new SyncCallback(this));
    }

    protected void initFacebook() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        facebookManager = CallbackManager.Factory.create();
    }

    /**
     * Once the user grants the permissions asked for, the start goes on as it does when they were granted
     * before: a first start (no token) counts down to registration, a returning one goes on after the config.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Empty results, as when the request is interrupted, and partial grants are ignored; the
        // request code is not checked.
        if (permissions.length > 0 && hasPermissions(this, permissions)) {
            if (permissionAlert != null) {
                permissionAlert.dismiss();
            }
            // The device number is read again now that READ_PHONE_STATE is granted, before either
            // path goes on.
            loadDeviceNumber();
            if ("kosong".equals(authToken)) {
                startCountdown();
            } else {
                proceedAfterConfig();
            }
        }
    }

    /**
     * Back from the accessibility settings (request 0) with the service switched on, the start goes on to
     * the home screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && isAccessibilityServiceEnabled(this)) {
            startActivity(new Intent(this, HomePage.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installed first so that a crash during the setup below reaches CrashHandler; it applies
        // to every thread in the process that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(SplashScreen.this));

        initFacebook();
        FacebookSdk.sdkInitialize(getApplicationContext());
        AccountKit.initialize(getApplicationContext());

        // deviceNumber must be read here, before the registerDevice call at the end of onCreate
        // uses it.
        loadDeviceNumber();

        TwitterAuthConfig authConfig = new TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");

        Fabric.with(this, new Crashlytics(), new Twitter(authConfig));
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash_screen);

        startService(new Intent(SplashScreen.this, AccessService.class));
        outsideAppPrefs = getSharedPreferences("AOP_PREFS_DILUAR_APP", Context.MODE_PRIVATE);
        outsideAppPrefsEditor = outsideAppPrefs.edit();

        // Cek refferal
        referralPrefs = getSharedPreferences("prefs_referral_receiver", Context.MODE_PRIVATE);
        referralPrefsEditor = referralPrefs.edit();
        // The split result is kept in referrerParts, but registerWithReferrer reads and splits the
        // referrer again before using it.
        referrer = referralPrefs.getString("receiver_referrer", "");
        try {
            referrerParts = referrer.split("=");
        } catch (Exception e) {
            e.printStackTrace();
        }

        outsideAppPrefsEditor.putString("diluarAplikasi", "dDalamAplikasi");
        outsideAppPrefsEditor.apply();

        // Created non-cancelable here and shown later by requestVersionCheck and
        // registerWithReferrer, which need it to exist.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.wording_memuat));
        progressDialog.setCancelable(false);

        loadingHelper = ProgressDialogHelper.getInstance();

        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        instance = this;
        dots[1] = (ImageView) findViewById(R.id.titik1);
        dots[2] = (ImageView) findViewById(R.id.titik2);
        dots[3] = (ImageView) findViewById(R.id.titik3);
        dots[4] = (ImageView) findViewById(R.id.titik4);
        dots[5] = (ImageView) findViewById(R.id.titik5);
        versionText = (TextView) findViewById(R.id.tv_version);
        versionText.setText("V." + packageInfo.versionName);

        ussdPrefs = getSharedPreferences("AOP_CONFIG_USSD", Context.MODE_PRIVATE);
        ussdPrefsEditor = ussdPrefs.edit();

        providerPrefs = getSharedPreferences("AOP_CONFIG_PROVIDER", Context.MODE_PRIVATE);
        providerPrefsEditor = providerPrefs.edit();

        //onesignal
        onesignalPrefs = getSharedPreferences("AOP_PREFS1", Context.MODE_PRIVATE);
        // This editor must exist before OneSignal.idsAvailable is registered below, because
        // OneSignalIdsHandler writes through it.
        onesignalPrefsEditor = onesignalPrefs.edit();

        accPrefs = getSharedPreferences("AOP_PREFS_ACC", Context.MODE_PRIVATE);
        accPrefsEditor = accPrefs.edit();

        verifPrefs = getSharedPreferences("AOP_PREFS_VERIF", Context.MODE_PRIVATE);
        verifPrefsEditor = verifPrefs.edit();

        headerLanguagePrefs = getSharedPreferences("HEADER_LANGUAGE", Context.MODE_PRIVATE);
        headerLanguagePrefsEditor = headerLanguagePrefs.edit();

        // Defaults to "id" when no language was saved, and applySavedLanguage maps that to the
        // empty locale.
        headerLanguage = headerLanguagePrefs.getString("header_language", "id");

        appPrefs = getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        appPrefsEditor = appPrefs.edit();


        loadLayout = (LinearLayout) findViewById(R.id.load);
        retryButton = (ImageView) findViewById(R.id.btn_login_ulang);
        retryButton.setOnClickListener(new RetryClickListener(this));

        OneSignal.idsAvailable(new OneSignalIdsHandler(this));

        // Reads the id saved so far; an id the handler delivers later is saved to preferences but
        // not copied into this field during this run.
        oneSignalId = onesignalPrefs.getString("idOnesignal", "notAvaible");
        Log.v("idOnesignalSplash", oneSignalId);
        // The default "kosong" stands for no saved token and decides the path below.
        authToken = appPrefs.getString("token_authentication", "kosong");

        oneSignalServerId = appPrefs.getString("idOnesignalServer", "notAvaible");
        Log.v("playerIdOneSignal", oneSignalServerId);

        // With no token, a device that is not rooted goes straight to the permission request.
        if ("kosong".equals(authToken)) {
            if (RootDetector.isRooted()) {
                showRootedDialog(getString(R.string.wording_rooted));
            } else {
                requestPermissions();
            }

        } else if (!"kosong".equals(authToken)) {
            // With a token, the config request runs only on a device that is not rooted, but the
            // saved language and the hidden dots apply either way, even behind the rooted dialog.
            if (RootDetector.isRooted()) {
                showRootedDialog(getString(R.string.wording_rooted));
            } else {
                checkInstalledVersion();
            }
            applySavedLanguage();
            dots[1].setVisibility(View.INVISIBLE);
            dots[2].setVisibility(View.INVISIBLE);
            dots[3].setVisibility(View.INVISIBLE);
            dots[4].setVisibility(View.INVISIBLE);
            dots[5].setVisibility(View.INVISIBLE);
        }

        // Registers only when the server player id was never saved, a local OneSignal id exists
        // and the device id can be read, so a successful registration is not repeated.
        if ("notAvaible".equalsIgnoreCase(oneSignalServerId) && !"notAvaible".equalsIgnoreCase(oneSignalId)
                && hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            registerDevice();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Localytics.onNewIntent(this, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with activateApp in onResume so that Facebook app events follow when the splash is
        // in the foreground.
        AppEventsLogger.deactivateApp(SplashScreen.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rooted check repeats on every resume, so coming back to the splash shows the dialog
        // again.
        if (RootDetector.isRooted()) {
            showRootedDialog(getString(R.string.wording_rooted));
        }
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onDestroy() {
        // Cleared only when it still points to this activity, so destroying an older splash does
        // not drop a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}

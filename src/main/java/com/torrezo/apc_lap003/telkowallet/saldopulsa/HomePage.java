package com.torrezo.apc_lap003.telkowallet.saldopulsa;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.about.ui.AboutFragment;
import com.torrezo.apc_lap003.telkowallet.accessibilityservice.service.AccessIntroService;
import com.torrezo.apc_lap003.telkowallet.accessibilityservice.service.AccessService;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;
import com.torrezo.telkowallet.application.CrashHandler;
import com.torrezo.telkowallet.application.HeaderLanguage;
import com.torrezo.telkowallet.application.MyApplication;
import com.torrezo.telkowallet.application.ProgressDialogHelper;
import com.torrezo.telkowallet.application.RetrofitProvider;
import com.torrezo.telkowallet.application.SignatureUtil;
import com.torrezo.apc_lap003.telkowallet.application.service.EmptyService;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.BeforeRegisterFragment;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.RegisteredFragment;
import com.torrezo.apc_lap003.telkowallet.deposit.model.ContactInfo;
import com.torrezo.apc_lap003.telkowallet.deposit.model.PassStatusResponse;
import com.torrezo.apc_lap003.telkowallet.fragment.RiwayatFragment;
import com.torrezo.apc_lap003.telkowallet.luckydraw.LuckyDrawFragment;
import com.torrezo.apc_lap003.telkowallet.luckydraw.RewardFragment;
import com.torrezo.apc_lap003.telkowallet.notification.fragment.NotificationFragment;
import com.torrezo.apc_lap003.telkowallet.promo.fragment.PromoFragment;
import com.torrezo.apc_lap003.telkowallet.promo.showpromo.ShowPromo;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.balance.ExitDialogFragment;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.balance.UsageDetailFragment;
import com.torrezo.apc_lap003.telkowallet.splashscreen.SplashRegistrar;
import com.torrezo.apc_lap003.telkowallet.device.info.DeviceInfo;
import com.torrezo.apc_lap003.telkowallet.user.session.UserProfile;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePage extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Holds the most recently created HomePage; getInstance returns null until an onCreate has
     * run.
     */
    private static HomePage instance;
    String accountNumber;
    ContactInfo depositInfo = new ContactInfo();
    RetrofitProvider retrofitProvider = new HomePageApiClient(this);
    Context context = this;
    SharedPreferences prefs1, generalPrefs, mainPrefs, mainPrefsSecond, loadDepositPrefs, insufficientKasPrefs;
    SharedPreferences sessionPrefs, outsideAppPrefs, mainPrefsThird, closeDialogPrefs, firstPopupPrefs, claimedPrefs;
    SharedPreferences redirectPrefs, promoPrefs, pulsaPrefs, verifPrefs, luckyPrefs, versionPrefs, kasRedirectPrefs;
    SharedPreferences verifRedirectPrefs, quotaPrefs, pulsa2Prefs, quota2Prefs, icRpPrefs, referralPrefs;
    SharedPreferences.Editor closeDialogEditor, outsideAppEditor, mainEditor, mainSecondEditor, mainThirdEditor;
    SharedPreferences.Editor prefs1Editor, redirectEditor, kasRedirectEditor, loadDepositEditor, promoEditor, verifEditor, luckyEditor;
    SharedPreferences.Editor sessionEditor, firstPopupEditor, claimedEditor, quotaEditor, pulsa2Editor, quota2Editor, pulsaEditor;
    SharedPreferences.Editor versionEditor, icRpEditor, verifRedirectEditor, referralEditor, insufficientKasEditor, generalEditor;
    DrawerLayout drawerLayout;
    ImageView hamburgerButton;
    ImageView rincianButton, ajakButton, isiButton;
    RelativeLayout rincianBackground, ajakBackground, isiBackground;
    FragmentTransaction fragmentTx, fragmentTxn;
    FragmentManager fragmentManager;
    RelativeLayout rewardAvailableLayout;
    TextView rewardAvailableText;
    BroadcastReceiver badgeReceiver;
    RelativeLayout depositButton;
    TextView depositText;
    RelativeLayout rpImageLayout;
    ProgressBar kasProgressBar;
    ProgressDialogHelper loadingHelper;
    Bundle args;
    NavigationView navigationView;
    TextView phoneIdText;
    String phoneNumberVerif;
    static String lastRedirect = "";
    String mccRegister = "";
    boolean isReady;
    String referrer;

    static int unusedCounter;


    // ===================================================== Badge Count ======================================================
    public static void setBadgeCount(int count) {
        badgeCount = count;
    }

    /**
     * The action view is set only on the menu item at position 5, so resId must be that item's id;
     * otherwise getActionView on another item need not hold the counter view.
     */
    final void showRewardBadge(int resId, String count) {

        navigationView.getMenu().getItem(5).setActionView(R.layout.menu_dot);
        RelativeLayout last = (RelativeLayout) navigationView.getMenu().findItem(resId).getActionView();
        TextView v = (TextView) last.findViewById(R.id.tv_counter_available_reward);
        v.setText(count);
    }

    public static HomePage getInstance() {
        return instance;
    }

//     ===================================================== Phone Permission ======================================================

    private void checkPhonePermission() {

        // Check the SDK version and whether the permission is already granted or not.
        if (Build.VERSION.SDK_INT >= 23 && checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(HomePage.this);
            builder.setTitle((getString(R.string.permission_alert)));
            builder.setNegativeButton(getString(R.string.button_dialog_tutup), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.create().show();

        } else {
            //Untuk ID Telko Wallet
            DeviceInfo di = DeviceInfo.getInstance(getApplicationContext());
            deviceId = di.getDeviceId();
            // If the first slot yields null, the second slot's id is tried.
            if (deviceId == null) {
                deviceId = di.getDeviceIdSlot2();
            }

        }
    }

    // ===================================================== Track Screen Google Analytics ======================================================

    public void trackScreen(String screenName) {
        // Get tracker.
        Tracker t = ((MyApplication) getApplication()).getTracker();
        // Set screen name.
        Log.i("screen name", "Setting screen name: " + screenName);
        t.setScreenName(screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * exitRunnable is posted by onBackPressed and removed in onDestroy so it cannot fire after the
     * activity is gone.
     */
    private Handler exitHandler = new Handler();
    private final Runnable exitRunnable = new ResetBalanceFlagTask(this);
    boolean exitConfirmed;
    double balance;
    static boolean isExiting = false;
    String providerName = "", authToken = "", phoneNumber = "", phoneId = "";
    int initialStep = 1, simStatus = 0;
    static int badgeCount = 0;
    private static int maxBadgeCount = 99;
    private ArrayList<Object> pendingItems = new ArrayList<Object>();
    int pendingIndex, pendingCount, notificationCount;
    int pendingRewards, errorCount;
    String operatorCode, networkInfo, simSlotInfo, regionCode;
    static String formattedBalance, formattedValue;
    private static int idleCounter = 0;
    private static int delayCounter = 0;
    private Handler timerHandler = new Handler();
    private static int splashDelay = 4500;
    private Runnable timerTask;
    String appState = "diLuarAplikasi", category = "";
    ImageView popupImage;
    Fragment saldoPulsaFragmentInstance = null;
    Class fragmentClass = null;
    static boolean promoClicked;
    Fragment currentFragment = null;
    String redirectValue = "";
    boolean isVerified, isActive;

    /**
     * The intent extra "redirect" wins over the value stored in AOP_REDIRECT; the stored value is
     * read only when the extra is missing or unrecognised. Every recognised branch clears the
     * whole AOP_REDIRECT file so a stored redirect is acted on once.
     */
    public void handleRedirect() {
        String redirect = getIntent().getStringExtra("redirect");
        // A missing extra becomes "", which matches no branch and falls through to the stored
        // value.
        redirect = redirect == null ? "" : redirect;
        Log.v("notif id", redirect);

        if ("promo".equals(redirect)) {
            Intent intents = new Intent(HomePage.this, ShowPromo.class);
            startActivity(intents);

            // idPromo defaults to "0"; a stored value that is not an integer makes parseInt throw
            // NumberFormatException.
            String index = promoPrefs.getString("idPromo", "0");
            int indexState = Integer.parseInt(index);
            generalEditor.putInt("idDeskripsi", indexState);
            generalEditor.apply();

            redirectEditor.clear();
            redirectEditor.apply();
            // HomePage finishes after starting ShowPromo, so ShowPromo is left on top and the home
            // screen is not kept behind it.
            finish();
        }

        else if ("lucky".equals(redirect)) {

            currentFragment = new LuckyDrawFragment();
            fragmentTxn = getSupportFragmentManager().beginTransaction();
            fragmentTxn.replace(R.id.fragment_container_home, currentFragment);
            fragmentTxn.commit();

            //redirect tmp
            redirectEditor.clear();
            redirectEditor.apply();
        }

        else if ("notif".equals(redirect)) {
            fetchKasByCountry();
            showSaldoPulsaFragment();

            //redirect tmp
            redirectEditor.clear();
            redirectEditor.apply();
        }

        else if ("notifikasi".equals(redirect)) {

            currentFragment = new NotificationFragment();
            fragmentTxn = getSupportFragmentManager().beginTransaction();
            fragmentTxn.replace(R.id.fragment_container_home, currentFragment);
            fragmentTxn.commit();

            //redirect tmp
            redirectEditor.clear();
            redirectEditor.apply();
        }

        else if ("reward".equals(redirect)) {

            openRewardByCountry();

            //redirect tmp
            redirectEditor.clear();
            redirectEditor.apply();
        }

        else if ("bonus".equals(redirect)) {

            currentFragment = new RewardFragment();
            fragmentTxn = getSupportFragmentManager().beginTransaction();
            fragmentTxn.setCustomAnimations(R.anim.fade_in,R.anim.fade_out);
            fragmentTxn.replace(R.id.fragment_container_home, currentFragment);
            fragmentTxn.commit();

            //redirect tmp
            redirectEditor.clear();
            redirectEditor.apply();
        }

        else if ("kas".equals(redirect)) {
            // "kas" and "reward" lead to the same country-dependent reward call.
            openRewardByCountry();

            //redirect tmp
            redirectEditor.clear();
            redirectEditor.apply();
        }

        else {

            redirectValue = redirectPrefs.getString("redirect", "");

            if ("promo".equals(redirectValue)) {
                Intent intents = new Intent(HomePage.this, ShowPromo.class);
                startActivity(intents);

                String index = promoPrefs.getString("idPromo", "0");
                int indexState = Integer.parseInt(index);
                generalEditor.putInt("idDeskripsi", indexState);
                generalEditor.apply();

                redirectEditor.clear();
                redirectEditor.apply();
                finish();
            }

            else if ("lucky".equals(redirectValue)) {
                currentFragment = new LuckyDrawFragment();
                fragmentTxn = getSupportFragmentManager().beginTransaction();
                fragmentTxn.replace(R.id.fragment_container_home, currentFragment);
                fragmentTxn.commit();

                redirectEditor.clear();
                redirectEditor.apply();
            }

            else if ("notif".equals(redirectValue)) {
                fetchKasByCountry();
                showSaldoPulsaFragment();

                redirectEditor.clear();
                redirectEditor.apply();
            }

            else if ("notifikasi".equals(redirectValue)) {

                currentFragment = new NotificationFragment();
                fragmentTxn = getSupportFragmentManager().beginTransaction();
                fragmentTxn.replace(R.id.fragment_container_home, currentFragment);
                fragmentTxn.commit();

                redirectEditor.clear();
                redirectEditor.apply();
            }

            else if ("reward".equals(redirectValue)) {
                openRewardByCountry();

                redirectEditor.clear();
                redirectEditor.apply();
            }

            else if ("bonus".equals(redirectValue)) {
                currentFragment = new RewardFragment();
                fragmentTxn = getSupportFragmentManager().beginTransaction();
                fragmentTxn.setCustomAnimations(R.anim.fade_in,R.anim.fade_out);
                fragmentTxn.replace(R.id.fragment_container_home, currentFragment);
                fragmentTxn.commit();

                redirectEditor.clear();
                redirectEditor.apply();
            }

            else if ("kas".equals(redirectValue)) {
                openRewardByCountry();

                redirectEditor.clear();
                redirectEditor.apply();
            }

            else {
                // With no redirect, or an unrecognised stored one, the home content loads.
                // AOP_REDIRECT is not cleared here, so an unrecognised stored value stays.
                fetchKasByCountry();
                showSaldoPulsaFragment();
            }
        }
    }

    //Broadcast Receiver for Badge
    public void registerBadgeReceiver() {
        badgeReceiver = new BalanceVisibilityReceiver(this);
    }

    int retryCount = 0;
    int requestCount = 0;
    int currentPosition;

    public void fetchBalance() {
        String finalToken = "Bearer " + authToken;
        // depositRequest is a single shared request object; its status code is reset to 0 before
        // each send.
        depositRequest.setStatusCode(0);

        // Header values cannot carry line breaks, so newlines are stripped from the generated
        // signature before it is sent. The other calls below do the same.
        retrofitProvider.retrofit().create(ApiService.class)
                .checkPassStatus(finalToken,
                        SignatureUtil.buildAppSignature(this).replace("\n", ""),
                        HeaderLanguage.getHeaderLanguage(this),
                        depositRequest)
                .enqueue(new BalanceVisibilityCallback(this));
    }

    // ===================================================== Set Up Buttons Listener ======================================================

    public void setupClickListeners() {

        // The three tab buttons must already be looked up, which onCreate does before calling
        // this.
        rincianButton.setOnClickListener(new ClearTabPressedListener(this));
        ajakButton.setOnClickListener(new HistoryTabClickListener(this));
        //Button "Top Up"
        isiButton.setOnClickListener(new TopUpTabClickListener(this));

    }

    /**
     * The fragment is created by reflection from fragmentClass. If that fails,
     * saldoPulsaFragmentInstance keeps its previous value, null on the first call, and is still
     * handed to the transaction.
     */
    public void showSaldoPulsaFragment() {

        this.fragmentClass = ExitDialogFragment.class;

        try {
            saldoPulsaFragmentInstance = (Fragment) fragmentClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }

        fragmentManager = getSupportFragmentManager();
        fragmentTx = fragmentManager.beginTransaction();
        fragmentTx.setCustomAnimations(R.anim.fade_in,R.anim.fade_out);
        fragmentTx.replace(R.id.fragment_container_home, saldoPulsaFragmentInstance);
        fragmentTx.commit();
    }

    // ===================================================== KAS ======================================================

    public void fetchKasByCountry() {
         if ("Indonesia".equalsIgnoreCase(ApiService.COUNTRY)){
             fetchKasIndonesia();
        } else {
             fetchKasOther();
         }
    }

    //Mata Uang / Pulsa API Calls
    public void fetchKasIndonesia() {
        // The spinner replaces the amount until the callback runs, so kasProgressBar and
        // depositText must already be looked up, as onCreate does before handleRedirect.
        kasProgressBar.setVisibility(View.VISIBLE);
        depositText.setVisibility(View.GONE);

        String finalToken = "Bearer " + authToken;
        ApiService apiService = retrofitProvider.retrofit().create(ApiService.class);
        apiService
                .getBalance(finalToken,
                        HeaderLanguage.getHeaderLanguage(this),
                        SignatureUtil.buildAppSignature(this).replace("\n", ""))
                .enqueue(new DepositInfoCallback(this));
    }

    //Mata Uang / Pulsa API Calls
    public void fetchKasOther() {
        kasProgressBar.setVisibility(View.VISIBLE);
        depositText.setVisibility(View.GONE);

        String finalToken = "Bearer " + authToken;
        ApiService apiService = retrofitProvider.retrofit().create(ApiService.class);
        apiService
                .getBalanceGlobal(finalToken,
                        HeaderLanguage.getHeaderLanguage(this),
                        SignatureUtil.buildAppSignature(this).replace("\n", ""))
                .enqueue(new DecimalBalanceCallback(this));
    }

    /**
     * Puts deviceId and playersId into the shared userProfile just before sending. deviceId stays
     * "" when the phone permission was not granted, and this call sends no bearer token.
     */
    public void submitDepositRequest() {
        loadingHelper.show(this);
        ApiService apiService = retrofitProvider.retrofit().create(ApiService.class);
        userProfile.setImei(deviceId);
        userProfile.setPlayersId(playersId);
        apiService
                .sendProfile(SignatureUtil.buildAppSignature(this).replace("\n", ""),
                        HeaderLanguage.getHeaderLanguage(this),
                        userProfile)
                .enqueue(new ProfileCallback(this));
    }

    // ===================================================== PULSA ======================================================

    public void fetchPulsaByCountry() {
        if ("Indonesia".equalsIgnoreCase(ApiService.COUNTRY)){
            fetchPulsaIndonesia();
        } else {
            fetchPulsaOther();
        }
    }

    //Mata Uang / Pulsa API Calls
    public void fetchPulsaIndonesia() {
        // Same endpoints as the kas calls, but with different callbacks and no spinner.
        String finalToken = "Bearer " + authToken;
        retrofitProvider.retrofit().create(ApiService.class)
                .getBalance(finalToken,
                        HeaderLanguage.getHeaderLanguage(this),
                        SignatureUtil.buildAppSignature(this).replace("\n", ""))
                .enqueue(new KasCallback(this));
    }

    public void fetchPulsaOther() {
        String finalToken = "Bearer " + authToken;
        retrofitProvider.retrofit().create(ApiService.class)
                .getBalanceGlobal(finalToken,
                        HeaderLanguage.getHeaderLanguage(this),
                        SignatureUtil.buildAppSignature(this).replace("\n", ""))
                .enqueue(new PulsaCallback(this));
    }

    // ======================================================== FRAGMENT REWARD / LUCKY ===================================================================

    public void openRewardByCountry() {
        if ("Indonesia".equalsIgnoreCase(ApiService.COUNTRY)){
            openRewardIndonesia();
        } else {
            openRewardOther();
        }
    }

    //Mata Uang / Pulsa API Calls
    public void openRewardIndonesia() {
        // Shows the shared loading dialog before the request; the callback is then left to deal
        // with it.
        loadingHelper.show(this);

        String finalToken = "Bearer " + authToken;
        retrofitProvider.retrofit().create(ApiService.class)
                .getBalance(finalToken,
                        HeaderLanguage.getHeaderLanguage(this),
                        SignatureUtil.buildAppSignature(this).replace("\n", ""))
                .enqueue(new FragmentCallback(this));

    }

    public void openRewardOther() {
        loadingHelper.show(this);

        String finalToken = "Bearer " + authToken;
        retrofitProvider.retrofit().create(ApiService.class)
                .getBalanceGlobal(finalToken,
                        HeaderLanguage.getHeaderLanguage(this),
                        SignatureUtil.buildAppSignature(this).replace("\n", ""))
                .enqueue(new BalanceLoadFailureCallback(this));

    }

    //Reward / Bonus RP / Pulsa API Calls
    public void fetchBonus() {
        loadingHelper.show(this);
        String finalToken = "Bearer " + authToken;
        retrofitProvider.retrofit().create(ApiService.class)
                .getBalance(finalToken,
                        HeaderLanguage.getHeaderLanguage(this),
                        SignatureUtil.buildAppSignature(this).replace("\n", ""))
                .enqueue(new DepositStatusCallback(this));
    }

    // ======================================================== DEPOSIT ===================================================================

    String pendingValue = "";
    String playersId = "";
    String providerId = "";
    String operatorName = "";
    String deviceId = "";
    String simSerial = "";
    String countryCode = "";
    String versionName = "";

    //Deposit API Calls
    public void submitDeposit() {
        submitDepositRequest();
    }

    // ===================================================== OnCreate Method ======================================================

    PassStatusResponse depositRequest = new PassStatusResponse();
    UserProfile userProfile = new UserProfile();

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);

        // Installed first so that failures in the rest of onCreate already reach it. It replaces
        // the process-wide default handler, not only this activity's.
        CrashHandler handler = new CrashHandler(this);
        Thread.setDefaultUncaughtExceptionHandler(handler);

        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.activity_home_page);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);

        // ===================================================== Google Analytics ======================================================

        //Google Analytics
        trackScreen("Main Activity");

        // Ambil data referral receiver
        referralPrefs = getSharedPreferences("prefs_referral_receiver", MODE_PRIVATE);
        referralEditor = referralPrefs.edit();
        referrer = referralPrefs.getString("receiver_referrer", "");

        try {

            String [] refer = referrer.split("=");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // ===================================================== Main Page Variables ======================================================
        instance = this;

        // Each creation stops the intro accessibility service and starts the main one.
        stopService(new Intent(getBaseContext(), AccessIntroService.class));
        startService(new Intent(this, AccessService.class));

        showNoInternetDialog();
        checkPhonePermission();

        loadingHelper = ProgressDialogHelper.getInstance();

        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);

        // Only creates the receiver object; it must run before the LocalBroadcastManager
        // registration below, which registers whatever badgeReceiver holds at that moment.
        registerBadgeReceiver();

        // sessionPrefs, mainPrefs, mainPrefsSecond and mainPrefsThird all open the same
        // "AOP_PREFS" file, so a write through any of their editors is seen by all of them.
        sessionPrefs = getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        sessionEditor = sessionPrefs.edit();
        outsideAppPrefs = getSharedPreferences("AOP_PREFS_DILUAR_APP", Context.MODE_PRIVATE);
        outsideAppEditor = outsideAppPrefs.edit();
        insufficientKasPrefs = getSharedPreferences("AOP_PREFS_KAS_TIDAK_CUKUP", Context.MODE_PRIVATE);
        insufficientKasEditor = insufficientKasPrefs.edit();
        closeDialogPrefs = getSharedPreferences("AOP_PREFS_CLOSE_D", Context.MODE_PRIVATE);
        closeDialogEditor = closeDialogPrefs.edit();
        redirectPrefs = getSharedPreferences("AOP_REDIRECT", Context.MODE_PRIVATE);
        redirectEditor = redirectPrefs.edit();
        loadDepositPrefs = getSharedPreferences("AOP_LOAD_DEP", Context.MODE_PRIVATE);
        loadDepositEditor = loadDepositPrefs.edit();
        promoPrefs = getSharedPreferences("AOP_PROMO", Context.MODE_PRIVATE);
        promoEditor = promoPrefs.edit();
        firstPopupPrefs = getSharedPreferences("AOP_FIRST_POPUP", Context.MODE_PRIVATE);
        firstPopupEditor = firstPopupPrefs.edit();
        claimedPrefs = getSharedPreferences("AOP_SUDAH_AMBIL", Context.MODE_PRIVATE);
        claimedEditor = claimedPrefs.edit();
        kasRedirectPrefs = getSharedPreferences("AOP_PREFS_REDIRECT_ISI_KAS", Context.MODE_PRIVATE);
        kasRedirectEditor = kasRedirectPrefs.edit();
        redirectValue = redirectPrefs.getString("redirect", "");
        luckyPrefs = getSharedPreferences("AOP_LUCKY", Context.MODE_PRIVATE);
        luckyEditor = luckyPrefs.edit();
        verifRedirectPrefs = getSharedPreferences("AOP_PREFS_REDIRECT_VERIF", Context.MODE_PRIVATE);
        verifRedirectEditor = verifRedirectPrefs.edit();
        verifPrefs = getSharedPreferences("AOP_PREFS_VERIF", Context.MODE_PRIVATE);
        verifEditor = verifPrefs.edit();
        isVerified = verifPrefs.getBoolean("VERIF", false);
        phoneNumberVerif = verifPrefs.getString("PHONE_NUMBER", "");

        rincianButton = (ImageView) findViewById(R.id.btn_rincian);
        ajakButton = (ImageView) findViewById(R.id.btn_ajak);
        isiButton = (ImageView) findViewById(R.id.btn_isi);
        rincianBackground = (RelativeLayout) findViewById(R.id.bac_rincian);
        ajakBackground = (RelativeLayout) findViewById(R.id.bac_ajak);
        isiBackground = (RelativeLayout) findViewById(R.id.bac_isi);
        popupImage = (ImageView) findViewById(R.id.img_popup_pertama);
        promoClicked = firstPopupPrefs.getBoolean("sudahKlik", false);
        category = luckyPrefs.getString("kategori","");

        // The key "diluarAplikasi" holds the in-app state, and only the exact strings
        // "dDalamAplikasi" and "diLuarAplikasi" are written to it. Readers must match these
        // spellings.
        appState = "dDalamAplikasi";
        outsideAppEditor.putString("diluarAplikasi", appState);
        outsideAppEditor.apply();

        mainPrefs = getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        mainEditor = mainPrefs.edit();
        mainPrefsSecond = getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        mainSecondEditor = mainPrefsSecond.edit();
        mainPrefsThird = getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        prefs1 = getSharedPreferences("AOP_PREFS1", Context.MODE_PRIVATE);
        prefs1Editor = prefs1.edit();
        mainThirdEditor = mainPrefsThird.edit();
        quotaPrefs = getSharedPreferences("AOP_PREFS_KUOTA", Context.MODE_PRIVATE);
        quotaEditor = quotaPrefs.edit();
        quota2Prefs = getSharedPreferences("AOP_PREFS_KUOTA2", Context.MODE_PRIVATE);
        quota2Editor = quota2Prefs.edit();
        pulsa2Prefs = getSharedPreferences("AOP_PREFS_PULSA2", Context.MODE_PRIVATE);
        pulsa2Editor = pulsa2Prefs.edit();
        pulsaPrefs = getSharedPreferences("AOP_PREFS_PULSA", Context.MODE_PRIVATE);
        pulsaEditor = pulsaPrefs.edit();
        icRpPrefs = getSharedPreferences("AOP_IC_RP", Context.MODE_PRIVATE);
        icRpEditor = icRpPrefs.edit();
        generalPrefs = getSharedPreferences("AOP_PREFSS", Context.MODE_PRIVATE);
        generalEditor = generalPrefs.edit();

        // When nothing is stored, these fields hold the literal "not Avaible". For the token, that
        // string is then sent as "Bearer not Avaible".
        phoneNumber = mainPrefsSecond.getString("phoneNumber", "not Avaible");
        authToken = mainPrefsSecond.getString("token_authentication","not Avaible");
        providerName = mainPrefsSecond.getString("providerName","not Avaible");

        notificationCount = prefs1.getInt("jumNotifikasi",0);


        versionPrefs = getSharedPreferences("AOP_PREFSV", Context.MODE_PRIVATE);
        versionEditor = versionPrefs.edit();
        simStatus = sessionPrefs.getInt("statusSIM",0);

        //View Instances
        TextView tvTitleDash = (TextView) findViewById(R.id.tv_title_dash);
        tvTitleDash.setVisibility(View.VISIBLE);
        tvTitleDash.setText("TorreZo");
        hamburgerButton = (ImageView) findViewById(R.id.img_hamburg);
        rewardAvailableLayout = (RelativeLayout) findViewById(R.id.rel_reward_available);
        rewardAvailableText = (TextView) findViewById(R.id.tv_reward_available);

        //Register Badge Receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(badgeReceiver, new IntentFilter("badges"));

        depositButton = (RelativeLayout) toolbar.findViewById(R.id.btn_deposit);
        rpImageLayout = (RelativeLayout) toolbar.findViewById(R.id.image_rp);
        rpImageLayout.setVisibility(View.INVISIBLE);
        depositText = (TextView) toolbar.findViewById(R.id.tv_deposit);
        kasProgressBar = (ProgressBar) toolbar.findViewById(R.id.progress_kas);

        //First Popup
        if (!promoClicked) {
            // Balance is fetched for the first popup only while "sudahKlik" is false; once it is
            // true the popup image is hidden right away.
            fetchBalance();
        } else {
            popupImage.setVisibility(View.GONE);
        }

        // ===================================================== Navigation Drawer ======================================================

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_home);
        navigationView = (NavigationView) findViewById(R.id.nav_view_dash);
        navigationView.setNavigationItemSelectedListener(this);
        // Inflated with no parent, so the header's root layout params come only from the
        // navigation view it is given to.
        View headerView = LayoutInflater.from(this).inflate(R.layout.nav_header_home_page, null);
        navigationView.addHeaderView(headerView);

        phoneIdText = (TextView) headerView.findViewById(R.id.tv_phone_id);
        // Shows the verified number, or "" when none is stored.
        phoneIdText.setText(phoneNumberVerif);

        //Panggil Menu Samping
        hamburgerButton.setOnClickListener(new DrawerClickListener(this));

        // The dot is tied to menu position 5, not to an id, so reordering the drawer menu moves it
        // to another item.
        navigationView.getMenu().getItem(5).setActionView(R.layout.menu_dot_white);


        // Runs only after the preferences and the toolbar views above are set up, because its
        // branches read AOP_REDIRECT and AOP_PROMO and can show the kas spinner. The promo branch
        // finishes this activity, but the rest of onCreate still runs on the finishing instance.
        handleRedirect();



        // ===================================================== Deposit Button ======================================================

        //handle click event on deposit button
        depositButton.setOnClickListener(new ActionButtonClickListener(this));

        // ===================================================== App Registrar ======================================================

        SplashRegistrar.initRegistration(this);

        // ===================================================== Tab Layout Triangles ======================================================

        setupClickListeners();


    }

    // ===================================================== Menu Drawer Behaviour ======================================================
    
    //button back
    @Override

    public void onBackPressed() {

        if (exitConfirmed) {

            //Outside App State
            appState = "diLuarAplikasi";
            // Leaving through back records "sudahExit" and the out-of-app state before finish, the
            // same values onStop writes.
            closeDialogEditor.putString("closeDialog","sudahExit");
            outsideAppEditor.putString("diluarAplikasi",appState);
            closeDialogEditor.apply();
            outsideAppEditor.apply();

            kasRedirectEditor.clear();
            kasRedirectEditor.apply();

            isExiting = false;
            timerHandler.removeCallbacks(timerTask);
            overridePendingTransition(R.anim.fade_in,R.anim.fade_out_exit);
            ExitDialogFragment.setActive(false);
            // Exits without calling super.onBackPressed, so the back key never pops the fragment
            // back stack that the register pages are added to.
            finish();
            return;
        }

        // Double-press to exit. The first press sets the flag, shows the hint and closes the
        // drawer. exitRunnable is posted 2000 ms later, and a second press before then takes the
        // exit path above.
        this.exitConfirmed = true;
        Toast.makeText(this, R.string.tekan_sekali_lagi_untuk_keluar, Toast.LENGTH_SHORT).show();
        //Menutup Navigation Drawer Jika posisi terbuka
        drawerLayout.closeDrawer(GravityCompat.START);

        exitHandler.postDelayed(exitRunnable, 2000);
    }

    // ===================================================== Menu Overflow ======================================================

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_page, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //Outside App State
        outsideAppEditor.putString("diluarAplikasi",appState);
        outsideAppEditor.apply();
        //Clear Refresh State
        kasRedirectEditor.clear();
        kasRedirectEditor.apply();

        // Removes any pending exitRunnable so it cannot run against a destroyed activity.
        if (exitHandler != null){
            exitHandler.removeCallbacks(exitRunnable);
        }
        timerHandler.removeCallbacks(timerTask);
    }

    // ===================================================== Event Bus ======================================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyService event) {
        // Events arrive on the main thread, so touching the view here is allowed. onCreate starts
        // this layout INVISIBLE, and this is the only place in the class that shows it.
        rpImageLayout.setVisibility(View.VISIBLE);
    }

    // ===================================================== Hamburger Menu Item ======================================================

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Every destination resets all three tab backgrounds to the plain colour and, except the
        // unverified register path, clears the kas redirect preferences.
        if (id == R.id.nav_saldopulsa) {

            currentFragment = new UsageDetailFragment();
            fragmentTxn = getSupportFragmentManager().beginTransaction();
            fragmentTxn.setCustomAnimations(R.anim.fade_in,R.anim.fade_out);
            fragmentTxn.replace(R.id.fragment_container_home, currentFragment);
            fragmentTxn.commit();

            rincianBackground.setBackgroundColor(getResources().getColor(R.color.tabBtn));
            ajakBackground.setBackgroundColor(getResources().getColor(R.color.tabBtn));
            isiBackground.setBackgroundColor(getResources().getColor(R.color.tabBtn));

            kasRedirectEditor.clear();
            kasRedirectEditor.apply();

        } 
        
        else if (id == R.id.nav_notifikasi) {

            currentFragment = new NotificationFragment();
            fragmentTxn = getSupportFragmentManager().beginTransaction();
            fragmentTxn.setCustomAnimations(R.anim.fade_in,R.anim.fade_out);
            fragmentTxn.replace(R.id.fragment_container_home, currentFragment);
            fragmentTxn.commit();

            rincianBackground.setBackgroundColor(getResources().getColor(R.color.tabBtn));
            ajakBackground.setBackgroundColor(getResources().getColor(R.color.tabBtn));
            isiBackground.setBackgroundColor(getResources().getColor(R.color.tabBtn));

            kasRedirectEditor.clear();
            kasRedirectEditor.apply();

        }

        else if (id == R.id.nav_riwayattransaksi) {
            currentFragment = new RiwayatFragment();
            fragmentTxn = getSupportFragmentManager().beginTransaction();
            fragmentTxn.setCustomAnimations(R.anim.fade_in,R.anim.fade_out);
            fragmentTxn.replace(R.id.fragment_container_home, currentFragment);
            fragmentTxn.commit();

            rincianBackground.setBackgroundColor(getResources().getColor(R.color.tabBtn));
            ajakBackground.setBackgroundColor(getResources().getColor(R.color.tabBtn));
            isiBackground.setBackgroundColor(getResources().getColor(R.color.tabBtn));

            kasRedirectEditor.clear();
            kasRedirectEditor.apply();

        } 
        
        else if (id == R.id.nav_tentangaplikasi) {

            currentFragment = new AboutFragment();
            fragmentTxn = getSupportFragmentManager().beginTransaction();
            fragmentTxn.setCustomAnimations(R.anim.fade_in,R.anim.fade_out);
            fragmentTxn.replace(R.id.fragment_container_home, currentFragment);
            fragmentTxn.commit();

            rincianBackground.setBackgroundColor(getResources().getColor(R.color.tabBtn));
            ajakBackground.setBackgroundColor(getResources().getColor(R.color.tabBtn));
            isiBackground.setBackgroundColor(getResources().getColor(R.color.tabBtn));

            kasRedirectEditor.clear();
            kasRedirectEditor.apply();

            
        } 
        
        else if (id == R.id.nav_promo) {

            currentFragment = new PromoFragment();
            fragmentTxn = getSupportFragmentManager().beginTransaction();
            fragmentTxn.setCustomAnimations(R.anim.fade_in,R.anim.fade_out);
            fragmentTxn.replace(R.id.fragment_container_home, currentFragment);
            fragmentTxn.commit();

            rincianBackground.setBackgroundColor(getResources().getColor(R.color.tabBtn));
            ajakBackground.setBackgroundColor(getResources().getColor(R.color.tabBtn));
            isiBackground.setBackgroundColor(getResources().getColor(R.color.tabBtn));

            kasRedirectEditor.clear();
            kasRedirectEditor.apply();
        }

        else if (id == R.id.nav_lucky) {


            currentFragment = new LuckyDrawFragment();
            fragmentTxn = getSupportFragmentManager().beginTransaction();
            fragmentTxn.setCustomAnimations(R.anim.fade_in,R.anim.fade_out);
            fragmentTxn.replace(R.id.fragment_container_home, currentFragment);
            fragmentTxn.commit();

            rincianBackground.setBackgroundColor(getResources().getColor(R.color.tabBtn));
            ajakBackground.setBackgroundColor(getResources().getColor(R.color.tabBtn));
            isiBackground.setBackgroundColor(getResources().getColor(R.color.tabBtn));

            kasRedirectEditor.clear();
            kasRedirectEditor.apply();

        } 
        
        else if (id == R.id.nav_reward) {
            // Opening rewards puts the white dot back on menu position 5.
            navigationView.getMenu().getItem(5).setActionView(R.layout.menu_dot_white);
            currentFragment = new RewardFragment();
            fragmentTxn = getSupportFragmentManager().beginTransaction();
            fragmentTxn.setCustomAnimations(R.anim.fade_in,R.anim.fade_out);
            fragmentTxn.replace(R.id.fragment_container_home, currentFragment);
            fragmentTxn.commit();

            rincianBackground.setBackgroundColor(getResources().getColor(R.color.tabBtn));
            ajakBackground.setBackgroundColor(getResources().getColor(R.color.tabBtn));
            isiBackground.setBackgroundColor(getResources().getColor(R.color.tabBtn));

            kasRedirectEditor.clear();
            kasRedirectEditor.apply();


        }

        else if (id == R.id.nav_register) {

            try {
                // VERIF is read again here because verification can change after onCreate read it.
                isVerified = verifPrefs.getBoolean("VERIF", false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            rincianBackground.setBackgroundColor(getResources().getColor(R.color.tabBtn));
            ajakBackground.setBackgroundColor(getResources().getColor(R.color.tabBtn));
            isiBackground.setBackgroundColor(getResources().getColor(R.color.tabBtn));

            if (!isVerified){

                args = new Bundle();
                args.putInt("flagRedirect", 0);

                currentFragment = new BeforeRegisterFragment();
                currentFragment.setArguments(args);
                fragmentTxn = getSupportFragmentManager().beginTransaction();
                fragmentTxn.setCustomAnimations(R.anim.fade_in,R.anim.fade_out);
                fragmentTxn.replace(R.id.fragment_container_home, currentFragment);
                // Only the register pages join the back stack; other destinations replace content
                // without it.
                fragmentTxn.addToBackStack(null);
                fragmentTxn.commit();

            } else {

                phoneNumberVerif = verifPrefs.getString("PHONE_NUMBER", "");

                args = new Bundle();
                args.putString("pn_register", phoneNumberVerif);

                currentFragment = new RegisteredFragment();
                currentFragment.setArguments(args);
                fragmentTxn = getSupportFragmentManager().beginTransaction();
                fragmentTxn.setCustomAnimations(R.anim.fade_in,R.anim.fade_out);
                fragmentTxn.replace(R.id.fragment_container_home, currentFragment);
                fragmentTxn.addToBackStack(null);
                fragmentTxn.commit();

                rincianBackground.setBackgroundColor(getResources().getColor(R.color.tabBtn));
                ajakBackground.setBackgroundColor(getResources().getColor(R.color.tabBtn));
                isiBackground.setBackgroundColor(getResources().getColor(R.color.tabBtn));

                kasRedirectEditor.clear();
                kasRedirectEditor.apply();

            }

        }
        
        // The drawer closes for every item, including ids not handled above, and returning true
        // marks the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_home);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        timerHandler.removeCallbacks(timerTask);
        //Update App State
        outsideAppEditor.putString("diluarAplikasi",appState);
        outsideAppEditor.apply();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resets the idle counter and marks the app as in use each time it returns to the
        // foreground.
        idleCounter = 0;
        timerHandler.postDelayed(timerTask, 3000);

        appState = "dDalamAplikasi";

        //Register Receiver / Observer
        registerBadgeReceiver();
        //Update App State
        outsideAppEditor.putString("diluarAplikasi",appState);
        outsideAppEditor.apply();
    }

    @Override
    public void onStart() {
        super.onStart();

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {

        // Paired with the call in onStart, so the event subscriber is active only between onStart
        // and onStop.
        EventBus.getDefault().unregister(this);

        super.onStop();
        // Each stop drops the kas redirect state and the pulsa and kuota caches, so these values
        // never survive the activity going to the background.
        kasRedirectEditor.clear();
        kasRedirectEditor.apply();

        appState = "diLuarAplikasi";
        // "sudahExit" is recorded on every stop, not only when the user exits through back.
        closeDialogEditor.putString("closeDialog","sudahExit");
        outsideAppEditor.putString("diluarAplikasi",appState);
        closeDialogEditor.apply();
        outsideAppEditor.apply();

        pulsaEditor.clear();
        pulsaEditor.apply();

        quotaEditor.clear();
        quotaEditor.apply();
        pulsa2Editor.clear();
        pulsa2Editor.apply();
        quota2Editor.clear();
        quota2Editor.apply();
    }

    boolean isLoading;

    public void showNoInternetDialog() {
        // A null active network means no connection at all. The dialog cannot be dismissed by
        // tapping outside, so the user must choose to continue or close the app.
        if (((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.title_dialog_koneksi_internet);
            builder.setMessage(getString(R.string.wording_tidak_ada_koneksi_internet));
            builder.setCancelable(false);
            builder.setNegativeButton(R.string.button_dialog_lanjut,new CancelDialogListener(this));

            builder.setPositiveButton(R.string.button_dialog_tutup_aplikasi, new CancelAndFinishDialogListener(this));

            builder.create().show();
        }

    }
}

/*
 * Shows balance (pulsa) and quota (kuota) cards for one or two SIMs, and starts a check by dialing
 * a carrier USSD code chosen from the detected operator name. onCreateView loads the USSD codes
 * and patterns for the country in ApiService.COUNTRY, opens the preference files and binds the
 * views. It then runs loadDeviceInfo, loadOperatorNames, the country's updateSimViews method and
 * its click-listener setup in that order, because each step reads fields the one before sets, such
 * as hasDualSim and the operator names. Operator names are matched case-insensitively against
 * fixed alias groups, and an unmatched name greys its card out. A local broadcast receiver is live
 * between onCreateView and onDestroyView, and sendBalanceRequest posts values to the API
 * asynchronously.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dualsim.detector.core.DualSimDetector;
import com.dualsim.operator.core.DualSimOperator;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;
import com.torrezo.telkowallet.application.HeaderLanguage;
import com.torrezo.telkowallet.application.MyApplication;
import com.torrezo.telkowallet.application.ProgressDialogHelper;
import com.torrezo.telkowallet.application.RetrofitProvider;
import com.torrezo.telkowallet.application.SignatureUtil;
import com.torrezo.apc_lap003.telkowallet.device.info.DeviceInfo;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.model.BalanceResponse;
import com.torrezo.apc_lap003.telkowallet.splashscreen.SplashRegistrar;

import java.util.List;

public class BalanceFragment extends Fragment {

    /**
     * Registered in onCreateView for the local action "com.times.ussd.action.REFRESH" and
     * unregistered in onDestroyView, so it only receives while a view exists; it is built with a
     * reference to this fragment.
     */
    private BroadcastReceiver ussdRefreshReceiver = new BalanceReceiver(this);

    ProgressDialogHelper loadingHelper;

    TextView operatorSim1Text, operatorSim2Text, sim1DualLabel, sim2Label, tvSim1TidakSupport, tvSim2TidakSupport, tvPulsaDual, tvPulsaSim2, tvKuotaSim1, tvKuotaSim2, tvSatuanKuota1, tvSatuanKuota2;

    String phoneNumber = "";

    /**
     * Supplies the Retrofit instance that sendBalanceRequest turns into an ApiService proxy on
     * every call.
     */
    RetrofitProvider apiClientProvider = new ApiRetrofitProvider(this);

    /**
     * Set in onCreateView and never cleared here, so getInstance returns null until the first view
     * is created and may afterwards return a fragment whose view is already destroyed.
     */
    private static BalanceFragment instance;

    String noInternetMessage;

    /**
     * Written only by loadDeviceInfo; while false, SIM 2 gets no name lookup, no logo handling and
     * no click listeners.
     */
    boolean hasDualSim;

    String bearerToken = "";

    String imeiSim2 = "", imeiSim1 = "";

    String operatorSim1Name = "", operatorSim2Name = "";

    RelativeLayout titleSim1Layout, titleSim2Layout;
    LinearLayout  bodySim1, bodySim2, layoutSim1, layoutSim2;

    ImageView btnPulsaSim1, btnPulsaSim2, btnKuotaSim1, btnKuotaSim2, lineSingleSim, arrowCekpulsaSim1, arrowCekpulsaSim2, arrowCekkuotaSim1, arrowCekkuotaSim2;
    ImageView imgTelkom, imgIndosat, imgXl, imgTri, imgAxis, imgSmart, imgTelkomDual, imgIndosatDual, imgXlDual, imgTriDual, imgAxisDual, imgSmartDual;
    ImageView imgCelcom, imgDigi, imgMaxis, imgUmobile, imgXox, imgCelcomDual, imgDigiDual, imgMaxisDual, imgUmobileDual, imgXoxDual;

    /**
     * One request object shared by every sendBalanceRequest call, which overwrites its fields each
     * time.
     */
    BalanceResponse balanceRequestBody = new BalanceResponse();

    SharedPreferences luckyPrefs, ussdPrefs, prefsClose, prefsDiluar, prefsPulsa, prefsKuota, prefsPulsa2, prefsKuota2, prefsKirimPulsa, prefsKirimPulsa2, prefsKirimKuota, prefsKirimKuota2;

    SharedPreferences.Editor luckyEditor, ussdEditor, kirimPulsaEditor, kirimPulsa2Editor, kirimKuotaEditor, kirimKuota2Editor;

    String lastCategory = "";

    /**
     * Persisted under the key "diluarAplikasi" in AOP_PREFS_DILUAR_APP; both check methods
     * overwrite it with "dDalamAplikasi" before dialing.
     */
    String appState = "diLuarAplikasi";

    int simStateA, simStateB;

    String quotaMatchMarker = "", telkomselQuotaMatchSim1 = "", quotaMatchMarkerSim2 = "", telkomselQuotaMatchSim2 = "";
    static int maxisFallbackTotalMb, umobileFallbackTotalMb, xoxFallbackTotalMb, digiFallbackTotalMb;
    int axisXlSmartQuotaTotalMb, triSmsSubscriptionId, smartQuotaTotalMb, intCacheL, intCacheM, intCacheN, intCacheO, maxisFallbackMatchMb, umobileFallbackMatchMb, xoxFallbackMatchMb, digiFallbackMatchMb;
    int pulsaSim1Count, pulsaSim2Count, kuotaSim1Count, kuotaSim2Count, pulsaIndex, kuotaIndex, unitIndex;
    static double maxisQuotaTotalMb, umobileQuotaTotalMb, xoxQuotaTotalMb, digiQuotaTotalMb;
    double axisXlQuotaAmount;
    double animatedQuotaUmobileSim1DigiSim2, maxisMatchQuotaMb, umobileMatchQuotaMb, xoxMatchQuotaMb, digiMatchQuotaMb, animatedMyrBalance, animatedQuotaXoxSim1UmobileSim2, animatedQuotaMaxisSim1XoxSim2, animatedQuotaDigiSim1MaxisSim2, animatedResultQuota;
    double balanceAmount, quotaAmount, parsedAmount, pulsaValue, kuotaValue, pulsa2Value, kuota2Value;

    String [] simNames = new String[0];

    String [] simNamesA;

    String [] balanceParts;


    // ====================================== Indonesia USSD Code ===========================================================
    String ussdPulsaTelkomsel, ussdPulsaIndosat, ussdPulsaXl, ussdPulsaTri, ussdPulsaAxis, ussdPulsaSmart, ussdKuotaTelkomsel, ussdKuotaIndosat;
    String ussdKuotaXl, ussdKuotaTri, ussdKuotaAxis, ussdKuotaSmart;

    String regexPulsaTelkomsel, regexPulsaIndosat, regexPulsaXl, regexPulsaTri, regexPulsaAxis, regexPulsaSmart, regexKuotaTelkomsel, regexKuotaIndosat;
    String regexKuotaXl, regexKuotaTri, regexKuotaAxis, regexKuotaSmart;


    // ================================================ Malaysia USSD Code ==========================================================
    String ussdPulsaDigi, ussdPulsaMaxis, ussdPulsaCelcom, ussdPulsaUmobile, ussdPulsaXox, ussdKuotaDigi, ussdKuotaMaxis, ussdKuotaCelcom, ussdKuotaUmobile, ussdKuotaXox;

    String regexPulsaDigi, regexPulsaMaxis, regexPulsaCelcom, regexPulsaUmobile, regexPulsaXox, regexKuotaDigi, regexKuotaMaxis, regexKuotaCelcom, regexKuotaUmobile, regexKuotaXox;

    SharedPreferences prefs1, prefsAop, prefsDefault, prefsSettings, prefsMain;
    SharedPreferences.Editor prefs1Editor, aopEditor, kuotaEditor, pulsaEditor, kuota2Editor, pulsa2Editor, closeEditor, diluarEditor, defaultEditor, settingsEditor, mainEditor;

    /**
     * Loaded from the "statusSIM" key of AOP_PREFS in onCreateView, 0 when the key is absent.
     */
    int simStatus = 0;

    static int intCacheE, kuotaTotal, pulsa2Total, kuota2Total;

    static double lastPulsaValue, lastKuotaValue, lastPulsa2Value, lastKuota2Value;

    String cekPulsaPref = "";

    static String lastSaldo = "";

    /**
     * Static, so shared by all instances of this fragment; both check methods reset the two flags
     * to true before each dial.
     */
    static boolean pulsaRequested = true, kuotaRequested = true;

    /**
     * Needs the fragment attached and the host application to be a MyApplication, otherwise
     * getActivity() is null or the cast throws ClassCastException. Sends exactly one event hit
     * through the application's shared Tracker.
     */
    void sendAnalyticsEvent(String category, String action, String label) {
        MyApplication application = (MyApplication) getActivity().getApplication();
        Tracker t = application.getTracker();
        // Build and send an Event
        t.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }


    /**
     * Static accessor for the instance recorded in onCreateView; null before any view has been
     * created.
     */
    public static BalanceFragment getInstance(){
        return  instance;
    }

    String pendingBalance = "";

    String pendingSaldoMessage = "";

    String carrierLabel;

    String [] carrierLabelArray, carrierLabelArrayA, carrierLabelArrayB;

    String quotaAmountText;

    double quotaAmountValue;

    String quotaUnit;


    // ======================================================== SIM STATUS (BANYAK TIDAKNYA) ================================================================
    private void loadDeviceInfo(){
        // From API 23 READ_PHONE_STATE must be granted at runtime, so only there is it checked;
        // below 23 the install-time grant is relied on and the device is read directly.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // When denied, a dialog whose only button runs ExitDialogClickListener is shown and
            // nothing is read: hasDualSim keeps its current value (false on a fresh fragment) and
            // the SIM 2 layout stays as inflated.
            if (getActivity().checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle(R.string.permission_alert);
                dialog.setNegativeButton(R.string.button_dialog_tutup, new ExitDialogClickListener(this));
                dialog.create().show();
            } else {
                DeviceInfo deviceInfo = DeviceInfo.getInstance(getActivity());
                // hasDualSim comes from whether slot 2 reports a ready SIM, not from how many
                // slots the hardware has.
                hasDualSim = deviceInfo.isSimReadySlot2();
                imeiSim1 = deviceInfo.getDeviceId();
                imeiSim2 = deviceInfo.getDeviceIdSlot2();
                // Logs only whether each identifier is non-null, e.g. "true,false" for a
                // single-SIM read, never the identifiers themselves.
                Log.v("imei", (imeiSim1 != null) + "," + (imeiSim2 != null));

                // With no second SIM the SIM 2 card is taken out of layout with GONE rather than
                // INVISIBLE, and the single-SIM divider is shown in its place.
                if (!hasDualSim){
                    layoutSim2.setVisibility(View.GONE);
                    lineSingleSim.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Same reads as the granted branch above, for API levels that grant permissions at
            // install time.
            DeviceInfo deviceInfo = DeviceInfo.getInstance(getActivity());
            hasDualSim = deviceInfo.isSimReadySlot2();
            imeiSim1 = deviceInfo.getDeviceId();
            imeiSim2 = deviceInfo.getDeviceIdSlot2();

            Log.v("imei", (imeiSim1 != null) +","+(imeiSim2 != null));
            if (!hasDualSim){
                layoutSim2.setVisibility(View.GONE);
                lineSingleSim.setVisibility(View.VISIBLE);
            }
        }
    }

    // ======================================================= LOAD OPERATOR SIM NAMES ===================================================================
    private void loadOperatorNames(){

        // From API 22 the names come from the active subscriptions. Entry 0 is used as SIM 1, and
        // entry 1 is read only when hasDualSim is true and a second entry exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) { // Lollipop MR1 and up
            // Without READ_PHONE_STATE both names keep their previous value ("" on a fresh
            // fragment), which the updateSimViews methods then treat as an unrecognised operator.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            SubscriptionManager subscriptionManager = SubscriptionManager.from(getActivity());
            List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();

            // A null or empty list, as with no active SIM, also leaves both names unchanged and
            // the text views untouched.
            if (subscriptionInfoList == null || subscriptionInfoList.isEmpty()) {
                return;
            }

            // Subscription list order decides which carrier is treated as SIM 1; the CharSequence
            // name is stored as a String so later equalsIgnoreCase checks can compare it.
            operatorSim1Name = subscriptionInfoList.get(0).getCarrierName().toString();

            operatorSim1Text.setText(operatorSim1Name);

            // If hasDualSim is true but only one subscription is active, operatorSim2Name stays ""
            // and SIM 2 is later shown as not detected without the Android version message.
            if (hasDualSim && subscriptionInfoList.size() > 1){
                operatorSim2Name = subscriptionInfoList.get(1).getCarrierName().toString();
                operatorSim2Text.setText(operatorSim2Name);
            }
        }
        else {
            // Below API 22 the DualSimDetector library is tried first; when it reports no support,
            // DeviceInfo's primary and secondary operator readers are the fallback.
            if (DualSimDetector.isSupported()) {
                DualSimOperator subs = DualSimOperator.getInstance(getActivity());
                operatorSim1Name = subs.getOperatorNameSim1();

                operatorSim1Text.setText(operatorSim1Name);

                if (hasDualSim){
                    operatorSim2Name = subs.getOperatorNameSim2();

                    // A null SIM 2 name becomes the sentinel "TidakSup", which both updateSimViews
                    // methods test for to show the Android version message; only these pre-API-22
                    // branches ever set it.
                    if (operatorSim2Name == null){
                        operatorSim2Name = "TidakSup";
                        operatorSim2Text.setText(operatorSim2Name);
                    } else {
                        operatorSim2Text.setText(operatorSim2Name);
                    }
                }
            }
            else {
                DeviceInfo deviceInfo = DeviceInfo.getInstance(getActivity());

                // In this fallback the SIM 1 name is the network operator name, which can differ
                // from the SIM's own carrier name when roaming.
                operatorSim1Name = deviceInfo.getNetworkOperatorName();

                operatorSim1Text.setText(operatorSim1Name);

                if (hasDualSim){
                    operatorSim2Name = deviceInfo.getSecondaryOperatorName();

                    if (operatorSim2Name == null){
                        operatorSim2Name = "TidakSup";
                        operatorSim2Text.setText(operatorSim2Name);
                    } else {
                        operatorSim2Text.setText(operatorSim2Name);
                    }
                }
            }
        }
    }


    // ============================================================ INDONESIA IF CHECK BALANCE ON CLICK CEK PULSA =====================================================
    public void checkPulsaIndonesia(){
        // The state is persisted before dialing, so it is stored even when dialUssd later finds
        // CALL_PHONE missing and dials nothing.
        appState = "dDalamAplikasi";
        diluarEditor.putString("diluarAplikasi", appState);
        diluarEditor.apply();

        kuotaRequested = true;
        pulsaRequested = true;

        // Each alias group is compared case-insensitively; a name matching no group, including ""
        // from a failed lookup, dials nothing. Every branch passes slot 0, so this method only
        // ever checks SIM 1.
        if ("telkomsel".equalsIgnoreCase(operatorSim1Name) || "t-sel".equalsIgnoreCase(operatorSim1Name) ||
                "tsel".equalsIgnoreCase(operatorSim1Name) || "telkom".equalsIgnoreCase(operatorSim1Name)) {
            // The '#' is percent-encoded because a raw '#' in a tel: URI starts the fragment and
            // would be cut from the number; for example "*1" plus the encoded sign becomes
            // "*1%23".
            dialUssd(ussdPulsaTelkomsel + Uri.encode("#"), 0);
        } else if ("indosat".equalsIgnoreCase(operatorSim1Name) || "indosat ooredoo".equalsIgnoreCase(operatorSim1Name)
                || "indosatooredoo".equalsIgnoreCase(operatorSim1Name) || "im3".equalsIgnoreCase(operatorSim1Name) ||
                "mentari".equalsIgnoreCase(operatorSim1Name)) {
            dialUssd(ussdPulsaIndosat + Uri.encode("#"), 0);
        } else if ("xl".equalsIgnoreCase(operatorSim1Name) || "xl 4g lte".equalsIgnoreCase(operatorSim1Name)
                || "xl axiata".equalsIgnoreCase(operatorSim1Name) || "xl lte".equalsIgnoreCase(operatorSim1Name) ||
                "xl 4g".equalsIgnoreCase(operatorSim1Name)) {
            dialUssd(ussdPulsaXl + Uri.encode("#"), 0);
        } else if ("3".equalsIgnoreCase(operatorSim1Name) || "three".equalsIgnoreCase(operatorSim1Name) ||
                "tri".equalsIgnoreCase(operatorSim1Name) || "thre".equalsIgnoreCase(operatorSim1Name)) {
            dialUssd(ussdPulsaTri + Uri.encode("#"), 0);
        } else if ("axis".equalsIgnoreCase(operatorSim1Name) || "aksis".equalsIgnoreCase(operatorSim1Name)
                || "eksis".equalsIgnoreCase(operatorSim1Name) || "axix".equalsIgnoreCase(operatorSim1Name)) {
            dialUssd(ussdPulsaAxis + Uri.encode("#"), 0);
        } else if ("smartfren".equalsIgnoreCase(operatorSim1Name)){
            dialUssd(ussdPulsaSmart + Uri.encode("#"), 0);
        }
    }


    // ================================================= LOAD USSD CODE INDONESIA =================================================
    public void loadUssdIndonesia(SharedPreferences mainPrefs){
        // Each code falls back to its literal default only when the key is missing from
        // AOP_CONFIG_USSD. Codes are kept without their trailing '#', which the check methods
        // append at dial time.
        ussdPulsaTelkomsel = mainPrefs.getString("ussd_pulsa_telkomsel","*888");
        ussdPulsaIndosat = mainPrefs.getString("ussd_pulsa_indosat", "*555");
        ussdPulsaXl = mainPrefs.getString("ussd_pulsa_xl", "*123");
        ussdPulsaTri = mainPrefs.getString("ussd_pulsa_tri", "*111");
        ussdPulsaAxis = mainPrefs.getString("ussd_pulsa_axis", "*123");
        ussdPulsaSmart = mainPrefs.getString("ussd_pulsa_smart", "*999");
        ussdKuotaTelkomsel = mainPrefs.getString("ussd_kuota_telkomsel", "*888*3*1");
        ussdKuotaIndosat = mainPrefs.getString("ussd_kuota_indosat", "*123*3*8*1*3");
        ussdKuotaXl = mainPrefs.getString("ussd_kuota_xl", "*123*7*1*2*2");
        ussdKuotaTri = mainPrefs.getString("ussd_kuota_tri", "234");
        ussdKuotaAxis = mainPrefs.getString("ussd_kuota_axis","*123*7*3*1");
        ussdKuotaSmart = mainPrefs.getString("ussd_kuota_smart", "*995");

        // The default balance pattern matches any run of digits, so by itself it cannot tell an
        // amount from other numbers in the same text.
        regexPulsaTelkomsel = mainPrefs.getString("regex_pulsa_telkomsel", "[\\d]+");
        regexPulsaIndosat = mainPrefs.getString("regex_pulsa_indosat", "[\\d]+");
        regexPulsaXl = mainPrefs.getString("regex_pulsa_xl", "[\\d]+");
        regexPulsaTri = mainPrefs.getString("regex_pulsa_tri", "[\\d]+");
        regexPulsaAxis = mainPrefs.getString("regex_pulsa_axis", "[\\d]+");
        // Alternatives run from five comma-separated digit groups down to a lone one-to-three
        // digit word, and alternation is tried left to right, so at one start position
        // "12,345,678" is taken whole as three groups rather than as "12".
        regexPulsaSmart = mainPrefs.getString("regex_pulsa_smart", "[\\d]+,[\\d]+,[\\d]+,[\\d]+,[\\d]+|[\\d]+,[\\d]+,[\\d]+,[\\d]+|[\\d]+,[\\d]+,[\\d]+|[\\d]+,[\\d]+|\\b[\\d]{1,3}\\b");
        // Each alternative is a number followed by MB, KB or GB, with or without a space. For "1.5
        // GB" the first five alternatives fail at the '1', and the sixth, "[\\d]+.[\\d]+\\sGB",
        // matches the whole text.
        regexKuotaTelkomsel = mainPrefs.getString("regex_kuota_telkomsel",
                "[\\d]+\\sMB|[\\d]+\\sKB|[\\d]+\\sGB|[\\d]+.[\\d]+\\sMB|[\\d]+.[\\d]+\\sKB|[\\d]+.[\\d]+\\sGB|[\\d]+MB|[\\d]+KB|[\\d]+GB|[\\d]+.[\\d]+MB|[\\d]+.[\\d]+KB|[\\d]+.[\\d]+GB");
        regexKuotaIndosat = mainPrefs.getString("regex_kuota_indosat",
                "[\\d]+\\sMB|[\\d]+\\sKB|[\\d]+\\sGB|[\\d]+.[\\d]+\\sMB|[\\d]+.[\\d]+\\sKB|[\\d]+.[\\d]+\\sGB|[\\d]+MB|[\\d]+KB|[\\d]+GB|[\\d]+.[\\d]+MB|[\\d]+.[\\d]+KB|[\\d]+.[\\d]+GB");
        regexKuotaXl = mainPrefs.getString("regex_kuota_xl",
                "[\\d]+\\sMB|[\\d]+\\sKB|[\\d]+\\sGB|[\\d]+.[\\d]+\\sMB|[\\d]+.[\\d]+\\sKB|[\\d]+.[\\d]+\\sGB|[\\d]+MB|[\\d]+KB|[\\d]+GB|[\\d]+.[\\d]+MB|[\\d]+.[\\d]+KB|[\\d]+.[\\d]+GB");
        regexKuotaTri = mainPrefs.getString("regex_kuota_tri",
                "[\\d]+\\sMB|[\\d]+\\sKB|[\\d]+\\sGB|[\\d]+.[\\d]+\\sMB|[\\d]+.[\\d]+\\sKB|[\\d]+.[\\d]+\\sGB|[\\d]+MB|[\\d]+KB|[\\d]+GB|[\\d]+.[\\d]+MB|[\\d]+.[\\d]+KB|[\\d]+.[\\d]+GB");
        regexKuotaAxis = mainPrefs.getString("regex_kuota_axis",
                "[\\d]+\\sMB|[\\d]+\\sKB|[\\d]+\\sGB|[\\d]+.[\\d]+\\sMB|[\\d]+.[\\d]+\\sKB|[\\d]+.[\\d]+\\sGB|[\\d]+MB|[\\d]+KB|[\\d]+GB|[\\d]+.[\\d]+MB|[\\d]+.[\\d]+KB|[\\d]+.[\\d]+GB");
        regexKuotaSmart = mainPrefs.getString("regex_kuota_smart",
                "[\\d]+\\sMB|[\\d]+\\sKB|[\\d]+\\sGB|[\\d]+.[\\d]+\\sMB|[\\d]+.[\\d]+\\sKB|[\\d]+.[\\d]+\\sGB|[\\d]+MB|[\\d]+KB|[\\d]+GB|[\\d]+.[\\d]+MB|[\\d]+.[\\d]+KB|[\\d]+.[\\d]+GB");
    }


    // ============================================================= SHOW RESPONSE MESSAGE ON RUNONUITHREAD ========================================================
    public void showMessage(String message){
        // Posts to the UI thread so it can be called from background callbacks; the fragment must
        // still be attached, because getActivity() is dereferenced directly.
        getActivity().runOnUiThread(new ShowResultRunnable(this, message));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, since the container adds the returned view itself.
        View balanceView = inflater.inflate(R.layout.fragment_rincian_saldo, container, false);

        // Recorded before any other setup, so getInstance already returns this fragment while the
        // view is being built.
        instance = this;

        noInternetMessage = getActivity().getString(R.string.internet_tidak_ada);

        // ========================================================== RETRIEVE PREFERENCES VALUES ===========================================================
        ussdPrefs = getActivity().getSharedPreferences("AOP_CONFIG_USSD", Context.MODE_PRIVATE);
        ussdEditor = ussdPrefs.edit();

        // The country picks which set of USSD fields is filled; the other country's code and
        // pattern fields stay null for this instance.
        if ("Indonesia".equalsIgnoreCase(ApiService.COUNTRY)) { // LOAD VALUE USSD INDONESIA
            loadUssdIndonesia(ussdPrefs);
        } else { // LOAD VALUE USSD MALAYSIA
            loadUssdMalaysia(ussdPrefs);
        }
        // ========================================================= INITIALIZE PREFERENCES RETRIEVAL =========================================================
        prefsAop = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        aopEditor = prefsAop.edit();

        prefsKuota = getActivity().getSharedPreferences("AOP_PREFS_KUOTA", Context.MODE_PRIVATE);
        kuotaEditor = prefsKuota.edit();

        prefsPulsa = getActivity().getSharedPreferences("AOP_PREFS_PULSA", Context.MODE_PRIVATE);
        pulsaEditor = prefsPulsa.edit();

        prefsKuota2 = getActivity().getSharedPreferences("AOP_PREFS_KUOTA2", Context.MODE_PRIVATE);
        kuota2Editor = prefsKuota2.edit();

        prefsPulsa2 = getActivity().getSharedPreferences("AOP_PREFS_PULSA2", Context.MODE_PRIVATE);
        pulsa2Editor = prefsPulsa2.edit();

        prefsDiluar = getActivity().getSharedPreferences("AOP_PREFS_DILUAR_APP", Context.MODE_PRIVATE);
        diluarEditor = prefsDiluar.edit();

        prefsClose = getActivity().getSharedPreferences("AOP_PREFS_CLOSE_D", Context.MODE_PRIVATE);
        closeEditor = prefsClose.edit();

        luckyPrefs = getActivity().getSharedPreferences("AOP_LUCKY", Context.MODE_PRIVATE);
        luckyEditor = luckyPrefs.edit();

        prefsKirimPulsa = getActivity().getSharedPreferences("AOP_KIRIM_PULSA", Context.MODE_PRIVATE);
        kirimPulsaEditor = prefsKirimPulsa.edit();

        prefsKirimPulsa2 = getActivity().getSharedPreferences("AOP_KIRIM_PULSA2", Context.MODE_PRIVATE);
        kirimPulsa2Editor = prefsKirimPulsa2.edit();

        prefsKirimKuota = getActivity().getSharedPreferences("AOP_KIRIM_KUOTA", Context.MODE_PRIVATE);
        kirimKuotaEditor = prefsKirimKuota.edit();

        prefsKirimKuota2 = getActivity().getSharedPreferences("AOP_KIRIM_KUOTA2", Context.MODE_PRIVATE);
        kirimKuota2Editor = prefsKirimKuota2.edit();

        lastCategory = luckyPrefs.getString("kategori", "");

        // These three handles open the same "AOP_PREFS" file as prefsAop, and the platform returns
        // one shared SharedPreferences object per file name, so all of them read the same data;
        // each still gets its own editor.
        prefsDefault = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        defaultEditor = prefsDefault.edit();

        prefsSettings = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        settingsEditor = prefsSettings.edit();

        prefsMain = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        prefs1 = getActivity().getSharedPreferences("AOP_PREFS1", Context.MODE_PRIVATE);

        prefs1Editor = prefs1.edit();
        mainEditor = prefsMain.edit();

        loadingHelper = ProgressDialogHelper.getInstance();

        // Missing keys yield the literal "not Avaible", so without a stored token
        // sendBalanceRequest would send "Bearer not Avaible".
        phoneNumber = prefsSettings.getString("phoneNumber", "not Avaible");
        bearerToken = prefsSettings.getString("token_authentication", "not Avaible");

        simStatus = prefsAop.getInt("statusSIM", 0);

        // Paired with the unregister in onDestroyView, which gives exactly one registration per
        // view lifetime even when the view is recreated.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(ussdRefreshReceiver,
                new IntentFilter("com.times.ussd.action.REFRESH"));

        // All views are bound before the device and operator steps below, because loadDeviceInfo,
        // loadOperatorNames and the updateSimViews methods already write to them.
        tvPulsaDual = (TextView) balanceView.findViewById(R.id.tv_pulsa_dual);
        btnPulsaSim1 = (ImageView) balanceView.findViewById(R.id.btn_pulsa_sim_1);
        btnPulsaSim2 = (ImageView) balanceView.findViewById(R.id.btn_pulsa_sim_2);
        btnKuotaSim1 = (ImageView) balanceView.findViewById(R.id.btn_kuota_sim_1);
        btnKuotaSim2 = (ImageView) balanceView.findViewById(R.id.btn_kuota_sim_2);

        operatorSim1Text = (TextView) balanceView.findViewById(R.id.tv_operator_sim_1);
        operatorSim2Text = (TextView) balanceView.findViewById(R.id.tv_operator_sim_2);

        sim1DualLabel = (TextView) balanceView.findViewById(R.id.tv_sim_1_dual);
        sim2Label = (TextView) balanceView.findViewById(R.id.tv_sim_2);

        tvPulsaSim2 = (TextView) balanceView.findViewById(R.id.tv_pulsa_sim_2);
        tvKuotaSim1 = (TextView) balanceView.findViewById(R.id.tv_kuota_sim_1);
        tvKuotaSim2 = (TextView) balanceView.findViewById(R.id.tv_kuota_sim_2);

        titleSim1Layout = (RelativeLayout) balanceView.findViewById(R.id.title_sim_1);
        titleSim2Layout = (RelativeLayout) balanceView.findViewById(R.id.title_sim_2);

        bodySim1 = (LinearLayout) balanceView.findViewById(R.id.body_sim_1);
        bodySim2 = (LinearLayout) balanceView.findViewById(R.id.body_sim_2);

        layoutSim1 = (LinearLayout) balanceView.findViewById(R.id.layout_sim_1);
        layoutSim2 = (LinearLayout) balanceView.findViewById(R.id.layout_sim_2);

        tvSim1TidakSupport = (TextView) balanceView.findViewById(R.id.tv_sim1_tidak_support);
        tvSim2TidakSupport = (TextView) balanceView.findViewById(R.id.tv_sim2_tidak_support);

        lineSingleSim = (ImageView) balanceView.findViewById(R.id.line_single_sim);

        arrowCekpulsaSim1 = (ImageView) balanceView.findViewById(R.id.arrow_cekpulsa_sim_1);
        arrowCekpulsaSim2 = (ImageView) balanceView.findViewById(R.id.arrow_cekpulsa_sim_2);
        arrowCekkuotaSim1 = (ImageView) balanceView.findViewById(R.id.arrow_cekkuota_sim_1);
        arrowCekkuotaSim2 = (ImageView) balanceView.findViewById(R.id.arrow_cekkuota_sim_2);

        imgTelkom = (ImageView) balanceView.findViewById(R.id.img_telkom);
        imgIndosat = (ImageView) balanceView.findViewById(R.id.img_indosat);
        imgXl = (ImageView) balanceView.findViewById(R.id.img_xl);
        imgTri = (ImageView) balanceView.findViewById(R.id.img_tri);
        imgAxis = (ImageView) balanceView.findViewById(R.id.img_axis);
        imgSmart = (ImageView) balanceView.findViewById(R.id.img_smart);
        imgTelkomDual = (ImageView) balanceView.findViewById(R.id.img_telkom2);
        imgIndosatDual = (ImageView) balanceView.findViewById(R.id.img_indosat2);
        imgXlDual = (ImageView) balanceView.findViewById(R.id.img_xl2);
        imgTriDual = (ImageView) balanceView.findViewById(R.id.img_tri2);
        imgAxisDual = (ImageView) balanceView.findViewById(R.id.img_axis2);
        imgSmartDual = (ImageView) balanceView.findViewById(R.id.img_smart2);

        imgCelcom = (ImageView) balanceView.findViewById(R.id.img_celcom);
        imgDigi = (ImageView) balanceView.findViewById(R.id.img_digi);
        imgMaxis = (ImageView) balanceView.findViewById(R.id.img_maxis);
        imgUmobile = (ImageView) balanceView.findViewById(R.id.img_umobile);
        imgXox = (ImageView) balanceView.findViewById(R.id.img_xox);
        imgCelcomDual = (ImageView) balanceView.findViewById(R.id.img_celcom2);
        imgDigiDual = (ImageView) balanceView.findViewById(R.id.img_digi2);
        imgMaxisDual = (ImageView) balanceView.findViewById(R.id.img_maxis2);
        imgUmobileDual = (ImageView) balanceView.findViewById(R.id.img_umobile2);
        imgXoxDual = (ImageView) balanceView.findViewById(R.id.img_xox2);

        tvSatuanKuota1 = (TextView) balanceView.findViewById(R.id.tv_satuan_kuota_1_single);
        tvSatuanKuota1 = (TextView) balanceView.findViewById(R.id.tv_satuan_kuota_1);
        tvSatuanKuota2 = (TextView) balanceView.findViewById(R.id.tv_satuan_kuota_2);


        // ============================================== CLICK LISTENERS ON INDONESIA CARD ==========================================================
        if ("Indonesia".equalsIgnoreCase(ApiService.COUNTRY)) {
            // =========================================================== LOAD DEVICE INFORMATION ==============================================================
            loadDeviceInfo();

            // Must follow loadDeviceInfo, because it reads hasDualSim to decide whether to look up
            // a SIM 2 name.
            loadOperatorNames();

            // Runs once both names are known, turning them into a visible logo or the not-detected
            // state for each card.
            updateSimViewsIndonesia(); // Run in onCreateView

            // Listeners come last, so hasDualSim is final by the time it decides whether the SIM 2
            // buttons get one.
            setClickListenersIndonesia();

            // If the SIM 1 balance text still equals the cek_pulsa_tekan_ini prompt, a SIM 1
            // balance check is dialed immediately during view creation and its arrow is hidden.
            if (tvPulsaDual.getText().toString().equalsIgnoreCase(getActivity().getString(R.string.cek_pulsa_tekan_ini))) {
                checkPulsaIndonesia();
                arrowCekpulsaSim1.setVisibility(View.INVISIBLE);
            }
        } else {
            // ======================================= LOAD DEVICE INFORMATION ===========================================
            loadDeviceInfo();

            // ================================== LOAD OPERATOR NAMES =============================================
            loadOperatorNames();

            // Malaysian counterpart of the logo and visibility step, run after the same device and
            // name lookups.
            updateSimViewsMalaysia();

            setClickListenersMalaysia();

            // =============================== CHECK BALANCE JIKA BELUM CEK SAAT ON CREATE VIEW =====================
            if (tvPulsaDual.getText().toString().equalsIgnoreCase(getActivity().getString(R.string.cek_pulsa_tekan_ini))){
                // Same automatic first check as the Indonesia branch, using the Malaysian alias
                // groups and codes.
                checkPulsaMalaysia();
                arrowCekpulsaSim1.setVisibility(View.INVISIBLE);
            }
        }


        // Called on every view creation, not just the first.
        SplashRegistrar.initRegistration(getActivity());

        return balanceView;
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super.onDestroyView while the activity is still reachable; without
        // it the broadcast manager would keep the receiver and, through it, this fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(ussdRefreshReceiver);
        super.onDestroyView();
    }

    // ========================= CLICK LISTENERS MALAYSIA ===================================
    public void setClickListenersMalaysia(){
        // SIM 1 buttons always get listeners; each listener object is given this fragment to act
        // on.
        btnPulsaSim1.setOnClickListener(new Sim1PulsaClickListenerMy(this));

        btnKuotaSim1.setOnClickListener(new ClickQuotaSim1Listener(this));

        // Without a second ready SIM, the SIM 2 buttons are left with no click listener.
        if (hasDualSim){
            // ========================== BUTTON CEK PULSA DAN KUOTA SIM 2 =========================================
            btnPulsaSim2.setOnClickListener(new ClickBalanceSim2Listener(this));
            btnKuotaSim2.setOnClickListener(new ClickQuotaSim2Listener(this));
        }
    }

    // ====================================================== CHECK PULSA MALAYSIA =================================
    public void checkPulsaMalaysia(){
        // Same state write and flag reset as checkPulsaIndonesia, done before any dial.
        appState = "dDalamAplikasi";
        diluarEditor.putString("diluarAplikasi", appState);
        diluarEditor.apply();

        kuotaRequested = true;
        pulsaRequested = true;

        // Unlike checkPulsaIndonesia, this empties the SIM 1 balance text before dialing.
        tvPulsaDual.setText("");

        // ============================ MALAYSIA CHECK PULSA ON CLICK (THIS IS SIM 1 LOH) ====================
        if ("maxis".equalsIgnoreCase(operatorSim1Name)){
            // Five alias groups are matched case-insensitively; an unmatched or empty name dials
            // nothing, and slot 0 is always passed, so only SIM 1 is checked here.
            dialUssd(ussdPulsaMaxis + Uri.encode("#"), 0);
        }
        else if ("digi".equalsIgnoreCase(operatorSim1Name)){
            dialUssd(ussdPulsaDigi + Uri.encode("#"), 0);
        }
        else if ("celcom".equalsIgnoreCase(operatorSim1Name)){
            dialUssd(ussdPulsaCelcom + Uri.encode("#"), 0);
        }
        else if ("umobile".equalsIgnoreCase(operatorSim1Name) || "u mobile".equalsIgnoreCase(operatorSim1Name)){
            dialUssd(ussdPulsaUmobile + Uri.encode("#"), 0);
        }
        else if ("xox".equalsIgnoreCase(operatorSim1Name) || "xox mobile".equalsIgnoreCase(operatorSim1Name) ||
                "xoxmobile".equalsIgnoreCase(operatorSim1Name)){
            dialUssd(ussdPulsaXox + Uri.encode("#"), 0);
        }
    }


    // ============================================= LOAD USSD CODE MALAYSIA =====================================================
    public void loadUssdMalaysia(SharedPreferences mainPrefs){
        // As in loadUssdIndonesia, defaults apply only to missing keys and codes are stored
        // without the trailing '#'.
        ussdPulsaDigi = mainPrefs.getString("ussd_pulsa_digi", "*126");
        ussdPulsaMaxis = mainPrefs.getString("ussd_pulsa_maxis", "*122");
        ussdPulsaCelcom = mainPrefs.getString("ussd_pulsa_celcom", "*124");
        ussdPulsaUmobile = mainPrefs.getString("ussd_pulsa_umobile", "*118");
        ussdPulsaXox = mainPrefs.getString("ussd_pulsa_xox", "*132");

        ussdKuotaDigi = mainPrefs.getString("ussd_kuota_digi", "*128*1*1");
        ussdKuotaMaxis = mainPrefs.getString("ussd_kuota_maxis", "*100*1*1");
        ussdKuotaCelcom = mainPrefs.getString("ussd_kuota_celcom", "*118*3*1");
        ussdKuotaUmobile = mainPrefs.getString("ussd_kuota_umobile", "*118*3*1*3");
        ussdKuotaXox = mainPrefs.getString("ussd_kuota_xox", "*132");

        // The match includes the label text in "Baki" or "Balance" forms, and decimal alternatives
        // come first, so "Baki: RM 12.50" is taken whole by the first alternative.
        regexPulsaDigi = mainPrefs.getString("regex_pulsa_digi", "Baki: RM [\\d]+\\.[\\d]+|Baki:RM[\\d]+\\.[\\d]+|Balance: RM [\\d]+\\.[\\d]+|Balance:RM [\\d]+\\.[\\d]+|Baki: RM [\\d]+|Baki:RM[\\d]+|Balance: RM [\\d]+|Balance:RM [\\d]+");
        // Decimal forms are listed before whole-number forms, so "RM12.50" is matched in full;
        // were "RM[\\d]+" tried first, the match would stop at "RM12".
        regexPulsaMaxis = mainPrefs.getString("regex_pulsa_maxis", "RM[\\d]+\\.[\\d]+|RM [\\d]+\\.[\\d]+|RM[\\d]+|RM [\\d]+");
        regexPulsaCelcom = mainPrefs.getString("regex_pulsa_celcom", "RM[\\d]+\\.[\\d]+|RM [\\d]+\\.[\\d]+|RM[\\d]+|RM [\\d]+");
        regexPulsaUmobile = mainPrefs.getString("regex_pulsa_umobile", "RM[\\d]+\\.[\\d]+|RM [\\d]+\\.[\\d]+|RM[\\d]+|RM [\\d]+");
        regexPulsaXox = mainPrefs.getString("regex_pulsa_xox", "RM[\\d]+\\.[\\d]+|RM [\\d]+\\.[\\d]+|RM[\\d]+|RM [\\d]+");

        // Every default alternative needs a decimal point before the unit, so "1.50GB" and "1.50
        // GB" match while a whole amount such as "2GB" matches none of them.
        regexKuotaDigi = mainPrefs.getString("regex_kuota_digi",
                "[\\d]+\\.[\\d]+GB|[\\d]+\\.[\\d]+MB|[\\d]+\\.[\\d]+KB|[\\d]+\\.[\\d]+ GB|[\\d]+\\.[\\d]+ MB|[\\d]+\\.[\\d]+ KB");
        regexKuotaMaxis = mainPrefs.getString("regex_kuota_maxis",
                "[\\d]+\\.[\\d]+GB|[\\d]+\\.[\\d]+MB|[\\d]+\\.[\\d]+KB|[\\d]+\\.[\\d]+ GB|[\\d]+\\.[\\d]+ MB|[\\d]+\\.[\\d]+ KB");
        regexKuotaCelcom = mainPrefs.getString("regex_kuota_celcom",
                "[\\d]+\\.[\\d]+GB|[\\d]+\\.[\\d]+MB|[\\d]+\\.[\\d]+KB|[\\d]+\\.[\\d]+ GB|[\\d]+\\.[\\d]+ MB|[\\d]+\\.[\\d]+ KB");
        regexKuotaUmobile = mainPrefs.getString("regex_kuota_umobile",
                "[\\d]+\\.[\\d]+GB|[\\d]+\\.[\\d]+MB|[\\d]+\\.[\\d]+KB|[\\d]+\\.[\\d]+ GB|[\\d]+\\.[\\d]+ MB|[\\d]+\\.[\\d]+ KB");
        regexKuotaXox = mainPrefs.getString("regex_kuota_xox",
                "[\\d]+\\.[\\d]+GB|[\\d]+\\.[\\d]+MB|[\\d]+\\.[\\d]+KB|[\\d]+\\.[\\d]+ GB|[\\d]+\\.[\\d]+ MB|[\\d]+\\.[\\d]+ KB");
    }

    // ========================== UPDATE LOGO AND VISIBILITY ON RUN ON ONCREATEVIEW INDONESIA =============================
    public void updateSimViewsIndonesia(){
        // ==================================================== TAMPILKAN LOGO OPERATOR SIM 1 ==========================================
        if ("telkomsel".equalsIgnoreCase(operatorSim1Name) || "t-sel".equalsIgnoreCase(operatorSim1Name)
                || "tsel".equalsIgnoreCase(operatorSim1Name) || "telkom".equalsIgnoreCase(operatorSim1Name)){
            // At most one logo is shown; the alias groups share no name, so the order of these
            // checks, which differs from checkPulsaIndonesia, does not change the result.
            imgTelkom.setVisibility(View.VISIBLE);
        }
        else if ("indosat".equalsIgnoreCase(operatorSim1Name) || "indosat ooredoo".equalsIgnoreCase(operatorSim1Name)
                || "indosatooredoo".equalsIgnoreCase(operatorSim1Name) || "im3".equalsIgnoreCase(operatorSim1Name) ||
                "mentari".equalsIgnoreCase(operatorSim1Name)){
            imgIndosat.setVisibility(View.VISIBLE);
        }
        else if ("axis".equalsIgnoreCase(operatorSim1Name) || "aksis".equalsIgnoreCase(operatorSim1Name)
                || "eksis".equalsIgnoreCase(operatorSim1Name) || "axix".equalsIgnoreCase(operatorSim1Name)){
            imgAxis.setVisibility(View.VISIBLE);
        }
        else if ("xl".equalsIgnoreCase(operatorSim1Name) || "xl 4g lte".equalsIgnoreCase(operatorSim1Name)
                || "xl axiata".equalsIgnoreCase(operatorSim1Name) || "xl lte".equalsIgnoreCase(operatorSim1Name) ||
                "xl 4g".equalsIgnoreCase(operatorSim1Name)){
            imgXl.setVisibility(View.VISIBLE);
        }
        else if ("3".equalsIgnoreCase(operatorSim1Name) || "three".equalsIgnoreCase(operatorSim1Name) ||
                "tri".equalsIgnoreCase(operatorSim1Name) || "thre".equalsIgnoreCase(operatorSim1Name)){
            imgTri.setVisibility(View.VISIBLE);
        }
        else {
            if ("smartfren".equalsIgnoreCase(operatorSim1Name)){
                imgSmart.setVisibility(View.VISIBLE);
            }
            else {
                // Any unrecognised SIM 1 name, including "" from a failed lookup, greys the card
                // with a fixed color, removes its balance, quota and buttons, and shows the
                // not-supported text.
                sim1DualLabel.setTextColor(Color.parseColor("#5A5A5A"));
                tvPulsaDual.setVisibility(View.GONE);
                tvKuotaSim1.setVisibility(View.GONE);
                operatorSim1Text.setTextColor(Color.parseColor("#5A5A5A"));
                operatorSim1Text.setText(R.string.tidak_terdeteksi);
                operatorSim1Text.setVisibility(View.VISIBLE);
                lineSingleSim.setVisibility(View.INVISIBLE);
                btnPulsaSim1.setVisibility(View.GONE);
                btnKuotaSim1.setVisibility(View.GONE);
                tvSim1TidakSupport.setVisibility(View.VISIBLE);
                arrowCekpulsaSim1.setVisibility(View.INVISIBLE);
                arrowCekkuotaSim1.setVisibility(View.INVISIBLE);
            }
        }

        // SIM 2 is only processed when slot 2 had a ready SIM; otherwise loadDeviceInfo already
        // removed its layout.
        if (hasDualSim){
            // ==================================================== TAMPILKAN LOGO OPERATOR SIM 2

            if ("telkomsel".equalsIgnoreCase(operatorSim2Name) || "t-sel".equalsIgnoreCase(operatorSim2Name)
                    || "tsel".equalsIgnoreCase(operatorSim2Name) || "telkom".equalsIgnoreCase(operatorSim2Name)){
                imgTelkomDual.setVisibility(View.VISIBLE);
            }
            else if ("indosat".equalsIgnoreCase(operatorSim2Name) || "indosat ooredoo".equalsIgnoreCase(operatorSim2Name)
                    || "indosatooredoo".equalsIgnoreCase(operatorSim2Name) || "im3".equalsIgnoreCase(operatorSim2Name) ||
                    "mentari".equalsIgnoreCase(operatorSim2Name)){
                imgIndosatDual.setVisibility(View.VISIBLE);
            }
            else if ("axis".equalsIgnoreCase(operatorSim2Name) || "aksis".equalsIgnoreCase(operatorSim2Name)
                    || "eksis".equalsIgnoreCase(operatorSim2Name) || "axix".equalsIgnoreCase(operatorSim2Name)){
                imgAxisDual.setVisibility(View.VISIBLE);
            }
            else if ("xl".equalsIgnoreCase(operatorSim2Name) || "xl 4g lte".equalsIgnoreCase(operatorSim2Name)
                    || "xl axiata".equalsIgnoreCase(operatorSim2Name) || "xl lte".equalsIgnoreCase(operatorSim2Name) ||
                    "xl 4g".equalsIgnoreCase(operatorSim2Name)){
                imgXlDual.setVisibility(View.VISIBLE);
            }
            else if ("3".equalsIgnoreCase(operatorSim2Name) || "three".equalsIgnoreCase(operatorSim2Name) ||
                    "tri".equalsIgnoreCase(operatorSim2Name) || "thre".equalsIgnoreCase(operatorSim2Name)){
                imgTriDual.setVisibility(View.VISIBLE);
            }
            else {
                // "TidakSup" comes only from the pre-API-22 branches of loadOperatorNames, and
                // only then is the Android version message written over the not-supported text.
                if ("TidakSup".equalsIgnoreCase(operatorSim2Name)){
                    sim2Label.setTextColor(Color.parseColor("#5A5A5A"));
                    operatorSim2Text.setTextColor(Color.parseColor("#5A5A5A"));
                    operatorSim2Text.setText(R.string.tidak_terdeteksi);
                    operatorSim2Text.setVisibility(View.VISIBLE);
                    tvKuotaSim2.setVisibility(View.GONE);
                    tvPulsaSim2.setVisibility(View.GONE);
                    btnPulsaSim2.setVisibility(View.GONE);
                    btnKuotaSim2.setVisibility(View.GONE);
                    tvSim2TidakSupport.setVisibility(View.VISIBLE);
                    arrowCekpulsaSim2.setVisibility(View.INVISIBLE);
                    arrowCekkuotaSim2.setVisibility(View.INVISIBLE);
                    tvSim2TidakSupport.setText("Mohon maaf, Sistem Operasi Android pada Handset Anda tidak mendukung untuk memproses SIM 2. Minimum Android v. 5.1 ke atas.");
                } else {
                    // Any other unrecognised SIM 2 name, such as "" when no second subscription
                    // was active, gets the same greyed state but keeps the layout's own text in
                    // tvSim2TidakSupport.
                    sim2Label.setTextColor(Color.parseColor("#5A5A5A"));
                    operatorSim2Text.setTextColor(Color.parseColor("#5A5A5A"));
                    operatorSim2Text.setText(R.string.tidak_terdeteksi);
                    operatorSim2Text.setVisibility(View.VISIBLE);
                    tvKuotaSim2.setVisibility(View.GONE);
                    tvPulsaSim2.setVisibility(View.GONE);
                    btnPulsaSim2.setVisibility(View.GONE);
                    btnKuotaSim2.setVisibility(View.GONE);
                    arrowCekpulsaSim2.setVisibility(View.INVISIBLE);
                    arrowCekkuotaSim2.setVisibility(View.INVISIBLE);
                    tvSim2TidakSupport.setVisibility(View.VISIBLE);
                }


            }
        }
    }

    // ========================== UPDATE LOGO AND VISIBILITY ON RUN ON ONCREATEVIEW MALAYSIA =============================
    public void updateSimViewsMalaysia() {
        // ==================================================== TAMPILKAN LOGO OPERATOR SIM 1 ==========================================
        if ("maxis".equalsIgnoreCase(operatorSim1Name)) {
            // Same scheme as updateSimViewsIndonesia with the five Malaysian alias groups; at most
            // one SIM 1 logo becomes visible.
            imgMaxis.setVisibility(View.VISIBLE);
        } else if ("digi".equalsIgnoreCase(operatorSim1Name)) {
            imgDigi.setVisibility(View.VISIBLE);
        } else if ("celcom".equalsIgnoreCase(operatorSim1Name)) {
            imgCelcom.setVisibility(View.VISIBLE);
        } else if ("umobile".equalsIgnoreCase(operatorSim1Name) || "u mobile".equalsIgnoreCase(operatorSim1Name)) {
            imgUmobile.setVisibility(View.VISIBLE);
        } else if ("xox".equalsIgnoreCase(operatorSim1Name) || "xox mobile".equalsIgnoreCase(operatorSim1Name) ||
                "xoxmobile".equalsIgnoreCase(operatorSim1Name)) {
            imgXox.setVisibility(View.VISIBLE);
        } else {
            // An unrecognised SIM 1 name, including "" from a failed lookup, gets the same greyed,
            // button-less state as in the Indonesian version.
            sim1DualLabel.setTextColor(Color.parseColor("#5A5A5A"));
            tvPulsaDual.setVisibility(View.GONE);
            tvKuotaSim1.setVisibility(View.GONE);
            operatorSim1Text.setTextColor(Color.parseColor("#5A5A5A"));
            operatorSim1Text.setText(R.string.tidak_terdeteksi);
            operatorSim1Text.setVisibility(View.VISIBLE);
            arrowCekpulsaSim1.setVisibility(View.INVISIBLE);
            arrowCekkuotaSim1.setVisibility(View.INVISIBLE);
            lineSingleSim.setVisibility(View.INVISIBLE);
            btnPulsaSim1.setVisibility(View.GONE);
            btnKuotaSim1.setVisibility(View.GONE);
            tvSim1TidakSupport.setVisibility(View.VISIBLE);
        }

        // SIM 2 handling again depends on hasDualSim; without it the SIM 2 layout was already
        // removed by loadDeviceInfo.
        if (hasDualSim) {
            // ==================================================== TAMPILKAN LOGO OPERATOR SIM 2

            if ("maxis".equalsIgnoreCase(operatorSim2Name)) {
                imgMaxisDual.setVisibility(View.VISIBLE);
            } else if ("digi".equalsIgnoreCase(operatorSim2Name)) {
                imgDigiDual.setVisibility(View.VISIBLE);
            } else if ("celcom".equalsIgnoreCase(operatorSim2Name)) {
                imgCelcomDual.setVisibility(View.VISIBLE);
            } else if ("umobile".equalsIgnoreCase(operatorSim2Name) || "u mobile".equalsIgnoreCase(operatorSim2Name)) {
                imgUmobileDual.setVisibility(View.VISIBLE);
            } else if ("xox".equalsIgnoreCase(operatorSim2Name) || "xox mobile".equalsIgnoreCase(operatorSim2Name) ||
                    "xoxmobile".equalsIgnoreCase(operatorSim2Name)) {
                imgXoxDual.setVisibility(View.VISIBLE);
            } else {
                // The sentinel from the pre-API-22 lookups selects the Android version message,
                // exactly as in updateSimViewsIndonesia.
                if ("TidakSup".equalsIgnoreCase(operatorSim2Name)) {
                    sim2Label.setTextColor(Color.parseColor("#5A5A5A"));
                    operatorSim2Text.setTextColor(Color.parseColor("#5A5A5A"));
                    operatorSim2Text.setText(R.string.tidak_terdeteksi);
                    operatorSim2Text.setVisibility(View.VISIBLE);
                    tvKuotaSim2.setVisibility(View.GONE);
                    tvPulsaSim2.setVisibility(View.GONE);
                    btnPulsaSim2.setVisibility(View.GONE);
                    btnKuotaSim2.setVisibility(View.GONE);
                    tvSim2TidakSupport.setVisibility(View.VISIBLE);
                    arrowCekpulsaSim2.setVisibility(View.INVISIBLE);
                    arrowCekkuotaSim2.setVisibility(View.INVISIBLE);
                    tvSim2TidakSupport.setText("Mohon maaf, Sistem Operasi Android pada Handset Anda tidak mendukung untuk memproses SIM 2. Minimum Android v. 5.1 ke atas.");
                } else {
                    // Other unmatched SIM 2 names keep the layout's default not-supported text.
                    sim2Label.setTextColor(Color.parseColor("#5A5A5A"));
                    operatorSim2Text.setTextColor(Color.parseColor("#5A5A5A"));
                    operatorSim2Text.setText(R.string.tidak_terdeteksi);
                    operatorSim2Text.setVisibility(View.VISIBLE);
                    tvKuotaSim2.setVisibility(View.GONE);
                    tvPulsaSim2.setVisibility(View.GONE);
                    btnPulsaSim2.setVisibility(View.GONE);
                    btnKuotaSim2.setVisibility(View.GONE);
                    arrowCekpulsaSim2.setVisibility(View.INVISIBLE);
                    arrowCekkuotaSim2.setVisibility(View.INVISIBLE);
                    tvSim2TidakSupport.setVisibility(View.VISIBLE);
                }


            }
        }
    }

    // ===================================================== SET CLICK LISTENERS INDONESIA ================================================================
    public void setClickListenersIndonesia(){
        // SIM 1 balance and quota buttons always get listeners, independent of whether an operator
        // was recognised.
        btnPulsaSim1.setOnClickListener(new BalanceSim1ClickListener(this));

        // ============================= BUTTON CEK KUOTA SIM 1 ==========================================================
        btnKuotaSim1.setOnClickListener(new QuotaSim1ClickListener(this));

        // SIM 2 listeners are attached only with a second ready SIM, matching the SIM 2 layout
        // being removed otherwise.
        if (hasDualSim) {
            // ====================================== BUTTON CEK PULSA DAN KUOTA SIM 2 ===================
            btnPulsaSim2.setOnClickListener(new BalanceSim2ClickListener(this));
            btnKuotaSim2.setOnClickListener(new QuotaSim2ClickListener(this));
        }
    }

    // ==================================================== SEND BALANCE REQUEST PARAMETER ==============================================================
    public void sendBalanceRequest(String pendingBalance, String pendingSaldoMessage, int simStatus){
        // The parameters shadow the pendingBalance and pendingSaldoMessage fields, so the
        // arguments are what gets sent; the token read from AOP_PREFS forms the "Bearer "
        // authorization value.
        String Authentication = "Bearer " + bearerToken;
        balanceRequestBody.setPulsa(pendingBalance);
        balanceRequestBody.setKuota(pendingSaldoMessage);
        balanceRequestBody.setSimCode(simStatus);

        // Line breaks are stripped from the signature because HTTP header values cannot contain
        // newlines; the call runs asynchronously through enqueue, and BalanceResponseCallback
        // receives this fragment and the same simStatus value with the reply.
        apiClientProvider.retrofit().create(ApiService.class)
                .sendBalance(Authentication, SignatureUtil.buildAppSignature(getActivity()).replace("\n", ""), HeaderLanguage.getHeaderLanguage(getActivity()), balanceRequestBody)
                .enqueue(new BalanceResponseCallback(this, simStatus));
    }


    // Dials the USSD code; the slot extras pick the SIM on dual-SIM handsets
    final void dialUssd(final String USSD_CODE, int slots){

        // ACTION_CALL places the call directly instead of opening the dialer, which is why
        // CALL_PHONE must be granted.
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + USSD_CODE));
        // Both extras carry the same slot index under different keys; whether a dialer reads
        // either of them is up to the device.
        callIntent.putExtra("simSlot", slots);
        callIntent.putExtra("com.android.phone.extra.slot", slots);

        // Without CALL_PHONE the method returns silently, with no dial, no message and no
        // permission prompt.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(callIntent);
        }
    }
}

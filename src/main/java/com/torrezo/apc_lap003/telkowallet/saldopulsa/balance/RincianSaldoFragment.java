/*
 * Shows the balance (pulsa) and data quota (kuota) panel for a single SIM and starts carrier USSD
 * balance checks from it. When the view is created, it loads per-carrier USSD codes and reply
 * patterns from preferences, choosing the Indonesian or the Malaysian set by ApiService.country.
 * It then reads the stored login token and SIM status, detects the network operator name, and
 * shows either the matching carrier logo or a not-supported state. Button taps go to listener
 * classes built with this fragment, dialing goes through dialUssdOnSlot, and a local REFRESH
 * broadcast reaches a receiver built with this fragment. sendBalanceRequest sends values to the
 * backend through Retrofit, and postToUi hands results to the main thread.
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
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.torrezo.apc_lap003.telkowallet.device.info.DeviceInfo;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.model.BalanceResponse;
import com.torrezo.apc_lap003.telkowallet.splashscreen.SplashRegistrar;

import java.util.List;

public class RincianSaldoFragment extends android.support.v4.app.Fragment {

    /**
     * These view references are all looked up in onCreateView from fragment_rincian_saldo_sim1 and
     * are null until then, so the logo, dial and operator methods must only run after those
     * lookups.
     */
    TextView pulsaText;
    ImageView pulsaButton;
    ImageView kuotaButton;
    TextView operatorText;
    TextView simNumberText;
    TextView kuotaText;
    RelativeLayout titleLayout;
    LinearLayout bodyLayout;
    LinearLayout layoutSim1;
    TextView tidakSupportText;
    ImageView lineSingleSim;
    ImageView telkomLogo;
    ImageView indosatLogo;
    ImageView xlLogo;
    ImageView triLogo;
    ImageView axisLogo;
    ImageView smartLogo;


    /**
     * Set to this in onCreateView and read through getInstance; being static, it outlives the view
     * and points at whichever instance created its view last.
     */
    private static RincianSaldoFragment currentInstance;
    ImageView maxisLogo;
    ImageView digiLogo;
    ImageView celcomLogo;
    ImageView umobileLogo;
    ImageView xoxLogo;

    /**
     * Created with this fragment at construction, registered for the REFRESH action in
     * onCreateView and unregistered in onDestroyView; keep both calls paired.
     */
    private BroadcastReceiver ussdRefreshReceiver = new UssdReplyReceiver(this);

    ProgressDialogHelper loadingHelper;
    /**
     * One request object per fragment, overwritten field by field on every sendBalanceRequest call
     * rather than rebuilt.
     */
    BalanceResponse balanceRequest = new BalanceResponse();
    ImageView cekPulsaArrow;
    ImageView cekKuotaArrow;
    TextView satuanKuotaText;


    /**
     * Example carrier replies in the shapes the quota patterns target: "20480 MB" fits the first
     * quota alternative "[\d]+\sMB", and "1.38 GB" fits the decimal GB-with-space alternative.
     */
    String sampleBalanceText = "Anda memiliki: 20480 MB Flash4G. 2032 MB Flash.Bonus berbatas waktu, cek secara berkala.";
    String sampleQuotaText = "[Sisa Kuota Pkt COMBO XTRA 12GB, 30hr, Rp59rb Anda:1.38 GB di 2G/3G/4G, 2.94 GB di 4G,66 mnt ke semua operator. Berlaku s/d 26-11-2016 jam 23:59. Info817, OK]";

    /**
     * Static, so these values survive the fragment being recreated and are shared by every
     * instance; both dial methods set the two flags back to true before dialing.
     */
    static int ussdRetryCount;
    static int ussdRetryLimit;
    static boolean ussdSentFlag = true;
    static boolean ussdRetryFlag = true;

    String internetTidakAdaMessage;

    /**
     * Static step counters and parsed amounts, shared across instances in the same way as the
     * retry state above.
     */
    static int pulsaStepCount;
    static int kuotaStepCount;
    static double pulsaBalanceValue;
    static double kuotaValueMb;
    static double kuotaTotalValue;
    static double kuotaRemainValue;

    /**
     * Per-instance state: authToken and phoneNumber come from AOP_PREFS in onCreateView,
     * operatorName from loadOperatorName, and imei and imsi from loadDeviceInfo.
     */
    String pendingPrefix = "";
    String authToken = "";
    String phoneNumber = "";
    String pendingSuffix = "";
    int simStatus = 0;
    String imei = "";
    String imsi = "";
    boolean hasDualSim;
    String operatorName = "";
    String category = "";
    String pendingMessage = "";
    String pendingUssd = "";
    int slotCount;
    int slotIndex;
    int activeSlot;
    int pulsaIndex;
    int kuotaIndex;
    int ussdIndex;

    /**
     * statusPrefs, aopPrefs, aopPrefsToken and aopPrefsAlt all open the same AOP_PREFS file, so a
     * value written through one of their editors is visible through the others once committed or
     * applied.
     */
    SharedPreferences aopPrefs;
    SharedPreferences aopPrefsToken;
    SharedPreferences aopPrefsAlt;
    SharedPreferences aopPrefsOne;
    SharedPreferences statusPrefs;
    SharedPreferences closeDPrefs;
    SharedPreferences diluarAppPrefs;
    SharedPreferences kuotaPrefs;
    SharedPreferences pulsaPrefs2;
    SharedPreferences kuota2Prefs;
    SharedPreferences kirimPulsaPrefs;
    SharedPreferences kirimPulsa2Prefs;
    SharedPreferences kirimKuotaPrefs;
    SharedPreferences kirimKuota2Prefs;
    SharedPreferences pulsaPrefs;
    SharedPreferences luckyPrefs;

    /**
     * Each editor is created once in onCreateView from its matching preferences field; edits made
     * through it take effect only after commit or apply.
     */
    SharedPreferences.Editor aopEditor;
    SharedPreferences.Editor tokenEditor;
    SharedPreferences.Editor aopEditorAlt;
    SharedPreferences.Editor aopEditorOne;
    SharedPreferences.Editor statusEditor;
    SharedPreferences.Editor closeDEditor;
    SharedPreferences.Editor diluarAppEditor;
    SharedPreferences.Editor kuotaEditor;
    SharedPreferences.Editor pulsaEditor;
    SharedPreferences.Editor pulsaEditor2;
    SharedPreferences.Editor kuota2Editor;
    SharedPreferences.Editor kirimKuotaEditor;
    SharedPreferences.Editor kirimKuota2Editor;
    SharedPreferences.Editor kirimPulsaEditor;
    SharedPreferences.Editor kirimPulsa2Editor;
    SharedPreferences.Editor luckyEditor;

    /**
     * Returns the fragment whose view was created most recently, or null before any onCreateView
     * has run.
     */
    public static RincianSaldoFragment getInstance() {
        return currentInstance;
    }

    // Dials a USSD code, hinting the SIM slot to use through dialer extras.
    final void dialUssdOnSlot(String ussdCode, int simSlot) {
        // ACTION_CALL places the call directly instead of opening the dialer, which is why
        // CALL_PHONE is checked below. The caller must pass '#' already encoded as %23, because a
        // raw '#' would begin the URI fragment and be dropped; for example, "*888" plus
        // Uri.encode("#") becomes "tel:*888%23".
        Intent balanceIntent = new Intent(Intent.ACTION_CALL);
        balanceIntent.setData(Uri.parse("tel:" + ussdCode));
        // Two extra keys carry the same slot index, so a dialer reading either key gets it; 0
        // means the first SIM.
        balanceIntent.putExtra("simSlot", simSlot);
        balanceIntent.putExtra("com.android.phone.extra.slot", simSlot);

        // If CALL_PHONE is not granted, nothing is started and nothing is reported, so the request
        // silently has no effect.
        if (ActivityCompat.checkSelfPermission((Context) this.getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(balanceIntent);
        }
    }

    /**
     * Order matters here. The USSD config loads before the click listeners are bound, the views
     * are looked up before loadOperatorName writes to operatorText, and the operator name is read
     * before the logo and auto-dial branches test it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rincian_saldo_sim1, container, false);

        currentInstance = this;

        internetTidakAdaMessage = getActivity().getString(R.string.internet_tidak_ada);

        // Codes and patterns stored in AOP_CONFIG_USSD override the built-in defaults; only one
        // country's set of fields is filled, so the other country's fields stay null.
        ussdPrefs = getActivity().getSharedPreferences("AOP_CONFIG_USSD", Context.MODE_PRIVATE);
        ussdEditor = ussdPrefs.edit();

        // Any value other than "Indonesia" in any letter case takes the Malaysian set, and so does
        // a null country, since equalsIgnoreCase returns false for null.
        if ("Indonesia".equalsIgnoreCase(ApiService.country)) {
            loadIndonesiaUssdConfig(ussdPrefs);
        } else {
            loadMalaysiaUssdConfig(ussdPrefs);
        }

        statusPrefs = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        statusEditor = statusPrefs.edit();
        kuotaPrefs = getActivity().getSharedPreferences("AOP_PREFS_KUOTA", Context.MODE_PRIVATE);
        kuotaEditor = kuotaPrefs.edit();
        pulsaPrefs = getActivity().getSharedPreferences("AOP_PREFS_PULSA", Context.MODE_PRIVATE);
        pulsaEditor = pulsaPrefs.edit();
        kuota2Prefs = getActivity().getSharedPreferences("AOP_PREFS_KUOTA2", Context.MODE_PRIVATE);
        kuota2Editor = kuota2Prefs.edit();
        pulsaPrefs2 = getActivity().getSharedPreferences("AOP_PREFS_PULSA2", Context.MODE_PRIVATE);
        pulsaEditor2 = pulsaPrefs2.edit();
        diluarAppPrefs = getActivity().getSharedPreferences("AOP_PREFS_DILUAR_APP", Context.MODE_PRIVATE);
        diluarAppEditor = diluarAppPrefs.edit();
        closeDPrefs = getActivity().getSharedPreferences("AOP_PREFS_CLOSE_D", Context.MODE_PRIVATE);
        closeDEditor = closeDPrefs.edit();

        luckyPrefs = getActivity().getSharedPreferences("AOP_LUCKY", Context.MODE_PRIVATE);
        luckyEditor = luckyPrefs.edit();

        kirimPulsaPrefs = getActivity().getSharedPreferences("AOP_KIRIM_PULSA", Context.MODE_PRIVATE);
        kirimPulsaEditor = kirimPulsaPrefs.edit();
        kirimPulsa2Prefs = getActivity().getSharedPreferences("AOP_KIRIM_PULSA2", Context.MODE_PRIVATE);
        kirimPulsa2Editor = kirimPulsa2Prefs.edit();
        kirimKuotaPrefs = getActivity().getSharedPreferences("AOP_KIRIM_KUOTA", Context.MODE_PRIVATE);
        kirimKuotaEditor = kirimKuotaPrefs.edit();
        kirimKuota2Prefs = getActivity().getSharedPreferences("AOP_KIRIM_KUOTA2", Context.MODE_PRIVATE);
        kirimKuota2Editor = kirimKuota2Prefs.edit();

        // category is read from the AOP_LUCKY file under "kategori" and is empty if that key was
        // never stored.
        category = luckyPrefs.getString("kategori", "");
        aopPrefs = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        aopEditor = aopPrefs.edit();
        aopPrefsToken = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        tokenEditor = aopPrefsToken.edit();
        aopPrefsAlt = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        aopPrefsOne = getActivity().getSharedPreferences("AOP_PREFS1", Context.MODE_PRIVATE);
        aopEditorOne = aopPrefsOne.edit();

        aopEditorAlt = aopPrefsAlt.edit();

        loadingHelper = ProgressDialogHelper.getInstance();
        // Missing keys come back as the literal "not Avaible" rather than null, so
        // sendBalanceRequest would then send "Bearer not Avaible".
        phoneNumber = aopPrefsToken.getString("phoneNumber", "not Avaible");
        authToken = aopPrefsToken.getString("token_authentication", "not Avaible");

        // SIM status defaults to 0 when it was never stored.
        simStatus = statusPrefs.getInt("statusSIM", 0);
        // The local broadcast manager delivers only broadcasts sent inside this app; the matching
        // unregister call is in onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(ussdRefreshReceiver,
                new IntentFilter("com.times.ussd.action.REFRESH"));

        pulsaText = (TextView) rootView.findViewById(R.id.tvPulsa);
        pulsaButton = (ImageView) rootView.findViewById(R.id.btn_pulsa_sim_1_single_sim);
        kuotaButton = (ImageView) rootView.findViewById(R.id.btn_kuota_sim_1_single);
        operatorText = (TextView) rootView.findViewById(R.id.tv_operator_sim_1_single);
        simNumberText = (TextView) rootView.findViewById(R.id.tv_sim_1_single);
        kuotaText = (TextView) rootView.findViewById(R.id.tv_kuota_sim_1_single);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.title_sim_1_single);
        bodyLayout = (LinearLayout) rootView.findViewById(R.id.body_sim_1_single);
        layoutSim1 = (LinearLayout) rootView.findViewById(R.id.layout_sim_1_single);

        tidakSupportText = (TextView) rootView.findViewById(R.id.tv_sim1_tidak_support_single);
        lineSingleSim = (ImageView) rootView.findViewById(R.id.line_single_sim_single);
        cekPulsaArrow = (ImageView) rootView.findViewById(R.id.arrow_cekpulsa_sim_1_single);
        cekKuotaArrow = (ImageView) rootView.findViewById(R.id.arrow_cekkuota_sim_1_single);

        telkomLogo = (ImageView) rootView.findViewById(R.id.img_telkom_single);
        indosatLogo = (ImageView) rootView.findViewById(R.id.img_indosat_single);
        xlLogo = (ImageView) rootView.findViewById(R.id.img_xl_single);
        triLogo = (ImageView) rootView.findViewById(R.id.img_tri_single);
        axisLogo = (ImageView) rootView.findViewById(R.id.img_axis_single);
        smartLogo = (ImageView) rootView.findViewById(R.id.img_smart_single);
        celcomLogo = (ImageView) rootView.findViewById(R.id.img_celcom_single);
        digiLogo = (ImageView) rootView.findViewById(R.id.img_digi_single);
        maxisLogo = (ImageView) rootView.findViewById(R.id.img_maxis_single);
        umobileLogo = (ImageView) rootView.findViewById(R.id.img_umobile_single);
        xoxLogo = (ImageView) rootView.findViewById(R.id.img_xox_single);

        satuanKuotaText = (TextView) rootView.findViewById(R.id.tv_satuan_kuota_1_single);

        // Without the phone-state permission, loadDeviceInfo only shows a dialog and leaves imei
        // and imsi empty, and the rest of setup continues anyway.
        loadDeviceInfo();
        // Must come after the findViewById calls, because it writes to operatorText.
        loadOperatorName();

        // Uses the same country test as the config load above, so the logo branch and listener set
        // always match the USSD fields that were loaded.
        if ("Indonesia".equalsIgnoreCase(ApiService.country)) {
            showIndonesiaOperatorLogo();
            bindIndonesiaClickListeners();
            // Only while the balance label still shows its prompt text is the balance check dialed
            // immediately during view creation. For an unsupported operator the dial method
            // matches no carrier, so the label is cleared and nothing is dialed.
            if (pulsaText.getText().toString().equalsIgnoreCase("Cek Pulsa,\nTekan ini")) {
                dialIndonesiaPulsaCheck();
                cekPulsaArrow.setVisibility(View.INVISIBLE);
            }
        } else {
            showMalaysiaOperatorLogo();
            bindMalaysiaClickListeners();
            if (pulsaText.getText().toString().equalsIgnoreCase("Cek Pulsa,\nTekan ini")) {
                dialMalaysiaPulsaCheck();
                cekPulsaArrow.setVisibility(View.INVISIBLE);
            }
        }

        SplashRegistrar.initRegistration(getActivity());

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Removing the receiver here, rather than in onDestroy, keeps registration and removal
        // paired with each created view.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(ussdRefreshReceiver);
        super.onDestroyView();
    }

    /**
     * Sends one Google Analytics event through the application's tracker; the cast requires the
     * application object to be MyApplication.
     */
    void sendAnalyticsEvent(String category, String action, String label) {
        Tracker tracker = ((MyApplication) getActivity().getApplication()).getTracker();
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    private void loadDeviceInfo() {
        // Before Marshmallow this permission is granted at install time, so the runtime check
        // applies only from API 23 on.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || (getActivity().checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            DeviceInfo deviceInfo = DeviceInfo.getInstance(getActivity());
            hasDualSim = deviceInfo.isSimReadySlot2();
            imei = deviceInfo.getDeviceId();
            imsi = deviceInfo.getDeviceIdSlot2();
            // Logs only whether each identifier was found, never the identifiers themselves.
            Log.v("imei", (imei != null) + "," + (imsi != null));
        } else {
            // Without READ_PHONE_STATE, a dialog is shown whose close button is handled by
            // RincianSaldoExitDialogClickListener, and the device fields keep their empty
            // defaults.
            AlertDialog.Builder permissionAlert = new AlertDialog.Builder(getActivity());
            permissionAlert.setTitle(R.string.permission_alert);
            permissionAlert.setNegativeButton(R.string.button_dialog_tutup, new RincianSaldoExitDialogClickListener(this));
            permissionAlert.create().show();
        }
    }

    /**
     * Tries the DeviceInfo operator name first. If that is empty, it uses the first active
     * subscription's carrier name on API 22 and above, or on older releases TelephonyManager's
     * network operator name with the SIM operator name as fallback. The result drives every
     * carrier match in this class.
     */
    private void loadOperatorName() {
        operatorName = DeviceInfo.getInstance(getActivity()).getNetworkOperatorName();
        // The null test comes after the empty test, but equalsIgnoreCase returns false for null,
        // so a null name still reaches the second test.
        if ("".equalsIgnoreCase(operatorName) || operatorName == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                List<SubscriptionInfo> subscriptions = null;
                try {
                    // Reading subscriptions can throw SecurityException without the phone-state
                    // permission; the list then stays null and operatorName keeps its empty or
                    // null value.
                    subscriptions = SubscriptionManager.from(getActivity()).getActiveSubscriptionInfoList();
                } catch (SecurityException e) {
                    Log.v("operator", "subscription list unavailable");
                }
                // Only the entry listed first is used, so on a phone with two active SIMs the
                // second carrier is ignored here.
                if (subscriptions != null && !subscriptions.isEmpty()) {
                    operatorName = subscriptions.get(0).getCarrierName().toString();
                }
                operatorText.setText(operatorName);
            } else {
                try {
                    operatorName = ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
                    operatorText.setText(operatorName);
                } catch (Exception e) {
                    // Fallback used when the network operator name lookup throws: the SIM operator
                    // name.
                    operatorName = ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
                    operatorText.setText(operatorName);
                }
            }
        } else {
            operatorText.setText(operatorName);
        }
    }

    static String ussdEmptyText = "";

    static String formattedValue = "";

    int pendingSlot, simCountPending, smartfrenKuotaTotal;
    double pulsaTempAmount, smartfrenKuotaAmount;
    String smartfrenKuotaText;

    String[] ussdCodeList;
    String[] ussdKuotaList;
    String[] ussdOptions;

    /**
     * USSD codes, without their closing '#', and the regular expressions used on replies; filled
     * by loadIndonesiaUssdConfig or loadMalaysiaUssdConfig depending on the country.
     */
    String ussdResponseText;
    String ussdErrorText;
    SharedPreferences ussdPrefs;
    SharedPreferences.Editor ussdEditor;
    String ussdPulsaTelkomsel;
    String ussdPulsaIndosat;
    String ussdPulsaXl;
    String ussdPulsaTri;
    String ussdPulsaAxis;
    String ussdPulsaSmart;

    String ussdKuotaTelkomsel;
    String ussdKuotaIndosat;
    String ussdKuotaXl;
    String ussdKuotaTri;
    String ussdKuotaAxis;
    String ussdKuotaSmart;

    String regexPulsaTelkomsel;
    String regexPulsaIndosat;
    String regexPulsaXl;
    String regexPulsaTri;
    String regexPulsaAxis;
    String regexPulsaSmart;
    String regexKuotaTelkomsel;
    String regexKuotaIndosat;
    String regexKuotaXl;
    String regexKuotaTri;
    String regexKuotaAxis;
    String regexKuotaSmart;

    String ussdPulsaDigi;
    String ussdPulsaMaxis;
    String ussdPulsaCelcom;
    String ussdPulsaUmobile;
    String ussdPulsaXox;

    String ussdKuotaDigi;
    String ussdKuotaMaxis;
    String ussdKuotaCelcom;
    String ussdKuotaUmobile;
    String ussdKuotaXox;

    String regexPulsaDigi;
    String regexPulsaMaxis;
    String regexPulsaCelcom;
    String regexPulsaUmobile;
    String regexPulsaXox;
    String regexKuotaDigi;
    String regexKuotaMaxis;
    String regexKuotaCelcom;
    String regexKuotaUmobile;
    String regexKuotaXox;

    double sisaPulsaAmount;
    double sisaKuotaAmount;
    double pulsaTotalAmount;
    double kuotaUsedAmount;
    double kuotaRemainAmount;
    double kuotaRemainAmountGb;
    double pulsaRemainAmount;
    double kuotaLimitAmount;
    double pulsaHistoryAmount;
    double pulsaLimitAmount;

    String pendingOperatorName;
    double pulsaDueAmount;
    double kuotaDueAmount;
    int ussdRequestCode;
    int ussdResponseCode;
    int lastUssdCode;
    RetrofitProvider apiClient;

    {
        // Instance initializers run before the constructor body, so these defaults and apiClient
        // exist from construction, before onCreateView.
        ussdOptions = new String[0];
        ussdResponseText = "";
        ussdErrorText = "";
        pendingOperatorName = "";
        apiClient = new PulsaApplication(this);
    }

    /**
     * Each field takes the stored value when its key exists and the literal default otherwise. The
     * codes omit the final '#', which the dial methods append in encoded form.
     */
    public void loadIndonesiaUssdConfig(SharedPreferences prefs) {
        ussdPulsaTelkomsel = prefs.getString("ussd_pulsa_telkomsel", "*888");
        ussdPulsaIndosat = prefs.getString("ussd_pulsa_indosat", "*555");
        ussdPulsaXl = prefs.getString("ussd_pulsa_xl", "*123");
        ussdPulsaTri = prefs.getString("ussd_pulsa_tri", "*111");
        ussdPulsaAxis = prefs.getString("ussd_pulsa_axis", "*123");
        ussdPulsaSmart = prefs.getString("ussd_pulsa_smart", "*999");

        ussdKuotaTelkomsel = prefs.getString("ussd_kuota_telkomsel", "*888*3*1");
        ussdKuotaIndosat = prefs.getString("ussd_kuota_indosat", "*123*3*8*1*3");
        ussdKuotaXl = prefs.getString("ussd_kuota_xl", "*123*7*1*2*2");
        ussdKuotaTri = prefs.getString("ussd_kuota_tri", "234");
        ussdKuotaAxis = prefs.getString("ussd_kuota_axis", "*123*7*3*1");
        ussdKuotaSmart = prefs.getString("ussd_kuota_smart", "*995");

        regexPulsaTelkomsel = prefs.getString("regex_pulsa_telkomsel", "[\\d]+");
        regexPulsaIndosat = prefs.getString("regex_pulsa_indosat", "[\\d]+");
        regexPulsaXl = prefs.getString("regex_pulsa_xl", "[\\d]+");
        regexPulsaTri = prefs.getString("regex_pulsa_tri", "[\\d]+");
        regexPulsaAxis = prefs.getString("regex_pulsa_axis", "[\\d]+");
        // Alternatives are ordered from five comma-separated digit groups down to one, and
        // alternation takes the first branch that matches at a position. So "12,345,678" is
        // matched whole by the three-group branch instead of stopping at "12", and the last branch
        // catches a standalone number of one to three digits.
        regexPulsaSmart = prefs.getString("regex_pulsa_smart", "[\\d]+,[\\d]+,[\\d]+,[\\d]+,[\\d]+|[\\d]+,[\\d]+,[\\d]+,[\\d]+|[\\d]+,[\\d]+,[\\d]+|[\\d]+,[\\d]+|\\b[\\d]{1,3}\\b");

        // The alternatives cover integer or decimal amounts, with or without a space, in MB, KB or
        // GB; for example, both "2.94 GB" and "66MB" match.
        regexKuotaTelkomsel = prefs.getString("regex_kuota_telkomsel", "[\\d]+\\sMB|[\\d]+\\sKB|[\\d]+\\sGB|[\\d]+.[\\d]+\\sMB|[\\d]+.[\\d]+\\sKB|[\\d]+.[\\d]+\\sGB|[\\d]+MB|[\\d]+KB|[\\d]+GB|[\\d]+.[\\d]+MB|[\\d]+.[\\d]+KB|[\\d]+\\.[\\d]+GB");
        regexKuotaIndosat = prefs.getString("regex_kuota_indosat", "[\\d]+\\sMB|[\\d]+\\sKB|[\\d]+\\sGB|[\\d]+.[\\d]+\\sMB|[\\d]+.[\\d]+\\sKB|[\\d]+.[\\d]+\\sGB|[\\d]+MB|[\\d]+KB|[\\d]+GB|[\\d]+.[\\d]+MB|[\\d]+.[\\d]+KB|[\\d]+\\.[\\d]+GB");
        regexKuotaXl = prefs.getString("regex_kuota_xl", "[\\d]+\\sMB|[\\d]+\\sKB|[\\d]+\\sGB|[\\d]+.[\\d]+\\sMB|[\\d]+.[\\d]+\\sKB|[\\d]+.[\\d]+\\sGB|[\\d]+MB|[\\d]+KB|[\\d]+GB|[\\d]+.[\\d]+MB|[\\d]+.[\\d]+KB|[\\d]+\\.[\\d]+GB");
        regexKuotaTri = prefs.getString("regex_kuota_tri", "[\\d]+\\sMB|[\\d]+\\sKB|[\\d]+\\sGB|[\\d]+.[\\d]+\\sMB|[\\d]+.[\\d]+\\sKB|[\\d]+.[\\d]+\\sGB|[\\d]+MB|[\\d]+KB|[\\d]+GB|[\\d]+.[\\d]+MB|[\\d]+.[\\d]+KB|[\\d]+\\.[\\d]+GB");
        regexKuotaAxis = prefs.getString("regex_kuota_axis", "[\\d]+\\sMB|[\\d]+\\sKB|[\\d]+\\sGB|[\\d]+.[\\d]+\\sMB|[\\d]+.[\\d]+\\sKB|[\\d]+.[\\d]+\\sGB|[\\d]+MB|[\\d]+KB|[\\d]+GB|[\\d]+.[\\d]+MB|[\\d]+.[\\d]+KB|[\\d]+\\.[\\d]+GB");
        // Smartfren's set also accepts comma decimals, such as "1,5 GB".
        regexKuotaSmart = prefs.getString("regex_kuota_smart", "[\\d]+,[\\d]+\\sMB|[\\d]+,[\\d]+\\sKB|[\\d]+,[\\d]+\\sGB|[\\d]+.[\\d]+\\sMB|[\\d]+.[\\d]+\\sKB|[\\d]+.[\\d]+\\sGB|[\\d]+MB|[\\d]+KB|[\\d]+GB|[\\d]+.[\\d]+MB|[\\d]+.[\\d]+KB|[\\d]+\\.[\\d]+GB|[\\d]+\\sMB|[\\d]+\\sKB|[\\d]+\\sGB");
    }

    /**
     * View updates must happen on the main thread, so callers working off that thread pass their
     * text through PulsaResultRunnable here.
     */
    public void postToUi(String message) {
        getActivity().runOnUiThread(new PulsaResultRunnable(this, message));
    }

    /**
     * Fills the shared request with the pulsa and kuota values and the network type, then sends it
     * asynchronously; the reply goes to PulsaCallback, which also receives networkType.
     */
    public void sendBalanceRequest(String operatorPulsa, String operatorData, int networkType) {
        // authToken is sent as read from preferences, with the "Bearer " scheme prefixed.
        String token = "Bearer " + authToken;
        balanceRequest.setPulsa(operatorPulsa);
        balanceRequest.setKuota(operatorData);
        balanceRequest.setSimCode(networkType);
        // Newlines are removed from the app signature before it goes into the request alongside
        // the token and language value.
        String signature = SignatureUtil.buildAppSignature(getActivity()).replace("\n", "");
        apiClient.retrofit().create(ApiService.class).getBalance(token, signature, HeaderLanguage.getHeaderLanguage(getActivity()), balanceRequest)
                .enqueue(new PulsaCallback(this, networkType));
    }

    /**
     * Names are compared exactly, ignoring only case, so a variant such as "Telkomsel 4G" matches
     * nothing and falls into the not-supported branch.
     */
    public void showIndonesiaOperatorLogo() {
        if ("telkomsel".equalsIgnoreCase(operatorName) || "t-sel".equalsIgnoreCase(operatorName) || "tsel".equalsIgnoreCase(operatorName) || "telkom".equalsIgnoreCase(operatorName)) {
            telkomLogo.setVisibility(View.VISIBLE);
        } else if ("indosat".equalsIgnoreCase(operatorName) || "indosat ooredoo".equalsIgnoreCase(operatorName) || "indosatooredoo".equalsIgnoreCase(operatorName) || "im3".equalsIgnoreCase(operatorName) || "mentari".equalsIgnoreCase(operatorName)) {
            indosatLogo.setVisibility(View.VISIBLE);
        } else if ("axis".equalsIgnoreCase(operatorName) || "aksis".equalsIgnoreCase(operatorName) || "eksis".equalsIgnoreCase(operatorName) || "axix".equalsIgnoreCase(operatorName)) {
            axisLogo.setVisibility(View.VISIBLE);
        } else if ("xl".equalsIgnoreCase(operatorName) || "xl 4g lte".equalsIgnoreCase(operatorName) || "xl axiata".equalsIgnoreCase(operatorName) || "xl lte".equalsIgnoreCase(operatorName) || "xl 4g".equalsIgnoreCase(operatorName)) {
            xlLogo.setVisibility(View.VISIBLE);
        } else if ("3".equalsIgnoreCase(operatorName) || "three".equalsIgnoreCase(operatorName) || "tri".equalsIgnoreCase(operatorName) || "thre".equalsIgnoreCase(operatorName)) {
            triLogo.setVisibility(View.VISIBLE);
        } else if ("smartfren".equalsIgnoreCase(operatorName)) {
            smartLogo.setVisibility(View.VISIBLE);
        } else {
            // Unknown operator: greys the texts, hides the balance and quota labels, arrows,
            // divider and buttons, and shows the not-supported notice instead.
            simNumberText.setTextColor(Color.parseColor("#5A5A5A"));
            pulsaText.setVisibility(View.GONE);
            kuotaText.setVisibility(View.GONE);
            operatorText.setTextColor(Color.parseColor("#5A5A5A"));
            operatorText.setText(R.string.tidak_terdeteksi);
            operatorText.setVisibility(View.VISIBLE);
            cekPulsaArrow.setVisibility(View.INVISIBLE);
            cekKuotaArrow.setVisibility(View.INVISIBLE);
            lineSingleSim.setVisibility(View.INVISIBLE);
            pulsaButton.setVisibility(View.GONE);
            kuotaButton.setVisibility(View.GONE);
            tidakSupportText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Malaysian counterpart of loadIndonesiaUssdConfig; these codes also omit the trailing '#'.
     */
    public void loadMalaysiaUssdConfig(SharedPreferences prefs) {
        ussdPulsaDigi = prefs.getString("ussd_pulsa_digi", "*126");
        ussdPulsaMaxis = prefs.getString("ussd_pulsa_maxis", "*122");
        ussdPulsaCelcom = prefs.getString("ussd_pulsa_celcom", "*124");
        ussdPulsaUmobile = prefs.getString("ussd_pulsa_umobile", "*118");
        ussdPulsaXox = prefs.getString("ussd_pulsa_xox", "*132");

        ussdKuotaDigi = prefs.getString("ussd_kuota_digi", "*128*1*1");
        ussdKuotaMaxis = prefs.getString("ussd_kuota_maxis", "*100*1*1");
        ussdKuotaCelcom = prefs.getString("ussd_kuota_celcom", "*118*3*1");
        ussdKuotaUmobile = prefs.getString("ussd_kuota_umobile", "*118*3*1*3");
        ussdKuotaXox = prefs.getString("ussd_kuota_xox", "*132");

        // The matched text includes its label, for example "Baki: RM 12.50" or "Balance:RM 7", so
        // a match here is not a bare number.
        regexPulsaDigi = prefs.getString("regex_pulsa_digi", "Baki: RM [\\d]+\\.[\\d]+|Baki:RM[\\d]+\\.[\\d]+|Balance: RM [\\d]+\\.[\\d]+|Balance:RM [\\d]+\\.[\\d]+|Baki: RM [\\d]+|Baki:RM[\\d]+|Balance: RM [\\d]+|Balance:RM [\\d]+");
        // Decimal alternatives come before whole-number ones, so "RM12.50" is taken in full rather
        // than as "RM12".
        regexPulsaMaxis = prefs.getString("regex_pulsa_maxis", "RM[\\d]+\\.[\\d]+|RM [\\d]+\\.[\\d]+|RM[\\d]+|RM [\\d]+");
        regexPulsaCelcom = prefs.getString("regex_pulsa_celcom", "RM[\\d]+\\.[\\d]+|RM [\\d]+\\.[\\d]+|RM[\\d]+|RM [\\d]+");
        regexPulsaUmobile = prefs.getString("regex_pulsa_umobile", "RM[\\d]+\\.[\\d]+|RM [\\d]+\\.[\\d]+|RM[\\d]+|RM [\\d]+");
        regexPulsaXox = prefs.getString("regex_pulsa_xox", "RM[\\d]+\\.[\\d]+|RM [\\d]+\\.[\\d]+|RM[\\d]+|RM [\\d]+");

        regexKuotaDigi = prefs.getString("regex_kuota_digi", "[\\d]+\\.[\\d]+GB|[\\d]+\\.[\\d]+MB|[\\d]+\\.[\\d]+KB|[\\d]+\\.[\\d]+ GB|[\\d]+\\.[\\d]+ MB|[\\d]+\\.[\\d]+ KB");
        regexKuotaMaxis = prefs.getString("regex_kuota_maxis", "[\\d]+\\.[\\d]+GB|[\\d]+\\.[\\d]+MB|[\\d]+\\.[\\d]+KB|[\\d]+\\.[\\d]+ GB|[\\d]+\\.[\\d]+ MB|[\\d]+\\.[\\d]+ KB");
        regexKuotaCelcom = prefs.getString("regex_kuota_celcom", "[\\d]+\\.[\\d]+GB|[\\d]+\\.[\\d]+MB|[\\d]+\\.[\\d]+KB|[\\d]+\\.[\\d]+ GB|[\\d]+\\.[\\d]+ MB|[\\d]+\\.[\\d]+ KB");
        regexKuotaUmobile = prefs.getString("regex_kuota_umobile", "[\\d]+\\.[\\d]+GB|[\\d]+\\.[\\d]+MB|[\\d]+\\.[\\d]+KB|[\\d]+\\.[\\d]+ GB|[\\d]+\\.[\\d]+ MB|[\\d]+\\.[\\d]+ KB");
        regexKuotaXox = prefs.getString("regex_kuota_xox", "[\\d]+\\.[\\d]+GB|[\\d]+\\.[\\d]+MB|[\\d]+\\.[\\d]+KB|[\\d]+\\.[\\d]+ GB|[\\d]+\\.[\\d]+ MB|[\\d]+\\.[\\d]+ KB");
    }

    /**
     * Uses the same exact, case-insensitive name matching as the Indonesian method, with the same
     * not-supported fallback.
     */
    public void showMalaysiaOperatorLogo() {
        if ("maxis".equalsIgnoreCase(operatorName)) {
            maxisLogo.setVisibility(View.VISIBLE);
        } else if ("digi".equalsIgnoreCase(operatorName)) {
            digiLogo.setVisibility(View.VISIBLE);
        } else if ("celcom".equalsIgnoreCase(operatorName)) {
            celcomLogo.setVisibility(View.VISIBLE);
        } else if ("umobile".equalsIgnoreCase(operatorName) || "u mobile".equalsIgnoreCase(operatorName)) {
            umobileLogo.setVisibility(View.VISIBLE);
        } else if ("xox".equalsIgnoreCase(operatorName) || "xox mobile".equalsIgnoreCase(operatorName) || "xoxmobile".equalsIgnoreCase(operatorName)) {
            xoxLogo.setVisibility(View.VISIBLE);
        } else {
            simNumberText.setTextColor(Color.parseColor("#5A5A5A"));
            pulsaText.setVisibility(View.GONE);
            kuotaText.setVisibility(View.GONE);
            operatorText.setTextColor(Color.parseColor("#5A5A5A"));
            operatorText.setText(R.string.tidak_terdeteksi);
            operatorText.setVisibility(View.VISIBLE);
            cekPulsaArrow.setVisibility(View.INVISIBLE);
            cekKuotaArrow.setVisibility(View.INVISIBLE);
            lineSingleSim.setVisibility(View.INVISIBLE);
            pulsaButton.setVisibility(View.GONE);
            kuotaButton.setVisibility(View.GONE);
            tidakSupportText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the static flags and clears the label, then dials the detected carrier's balance code
     * on slot 0; an unmatched name dials nothing but the label is still cleared.
     */
    public void dialIndonesiaPulsaCheck() {
        ussdSentFlag = true;
        ussdRetryFlag = true;
        pulsaText.setText("");
        if ("telkomsel".equalsIgnoreCase(operatorName) || "t-sel".equalsIgnoreCase(operatorName) || "tsel".equalsIgnoreCase(operatorName) || "telkom".equalsIgnoreCase(operatorName)) {
            // With the default code this dials "tel:*888%23".
            dialUssdOnSlot(ussdPulsaTelkomsel + Uri.encode("#"), 0);
        } else if ("indosat".equalsIgnoreCase(operatorName) || "indosat ooredoo".equalsIgnoreCase(operatorName) || "indosatooredoo".equalsIgnoreCase(operatorName) || "im3".equalsIgnoreCase(operatorName) || "mentari".equalsIgnoreCase(operatorName)) {
            dialUssdOnSlot(ussdPulsaIndosat + Uri.encode("#"), 0);
        } else if ("xl".equalsIgnoreCase(operatorName) || "xl 4g lte".equalsIgnoreCase(operatorName) || "xl axiata".equalsIgnoreCase(operatorName) || "xl lte".equalsIgnoreCase(operatorName) || "xl 4g".equalsIgnoreCase(operatorName)) {
            dialUssdOnSlot(ussdPulsaXl + Uri.encode("#"), 0);
        } else if ("3".equalsIgnoreCase(operatorName) || "three".equalsIgnoreCase(operatorName) || "tri".equalsIgnoreCase(operatorName) || "thre".equalsIgnoreCase(operatorName)) {
            dialUssdOnSlot(ussdPulsaTri + Uri.encode("#"), 0);
        } else if ("axis".equalsIgnoreCase(operatorName) || "aksis".equalsIgnoreCase(operatorName) || "eksis".equalsIgnoreCase(operatorName) || "axix".equalsIgnoreCase(operatorName)) {
            dialUssdOnSlot(ussdPulsaAxis + Uri.encode("#"), 0);
        } else if ("smartfren".equalsIgnoreCase(operatorName)) {
            dialUssdOnSlot(ussdPulsaSmart + Uri.encode("#"), 0);
        }
    }

    /**
     * Malaysian counterpart of dialIndonesiaPulsaCheck, with the same flag reset, label clearing
     * and slot 0.
     */
    public void dialMalaysiaPulsaCheck() {
        ussdSentFlag = true;
        ussdRetryFlag = true;
        pulsaText.setText("");
        if ("maxis".equalsIgnoreCase(operatorName)) {
            dialUssdOnSlot(ussdPulsaMaxis + Uri.encode("#"), 0);
        } else if ("digi".equalsIgnoreCase(operatorName)) {
            dialUssdOnSlot(ussdPulsaDigi + Uri.encode("#"), 0);
        } else if ("celcom".equalsIgnoreCase(operatorName)) {
            dialUssdOnSlot(ussdPulsaCelcom + Uri.encode("#"), 0);
        } else if ("umobile".equalsIgnoreCase(operatorName) || "u mobile".equalsIgnoreCase(operatorName)) {
            dialUssdOnSlot(ussdPulsaUmobile + Uri.encode("#"), 0);
        } else if ("xox".equalsIgnoreCase(operatorName) || "xox mobile".equalsIgnoreCase(operatorName) || "xoxmobile".equalsIgnoreCase(operatorName)) {
            dialUssdOnSlot(ussdPulsaXox + Uri.encode("#"), 0);
        }
    }

    /**
     * Both listeners are constructed with this fragment; bindMalaysiaClickListeners binds the
     * Malaysian pair instead when the country is not Indonesia.
     */
    public void bindIndonesiaClickListeners() {
        pulsaButton.setOnClickListener(new BalanceCheckClickListener(this));
        kuotaButton.setOnClickListener(new QuotaCheckClickListener(this));
    }

    public void bindMalaysiaClickListeners() {
        pulsaButton.setOnClickListener(new MalaysiaBalanceClickListener(this));
        kuotaButton.setOnClickListener(new MalaysiaQuotaClickListener(this));
    }
}

/*
 * Lets the user type or pick a phone number, works out the operator from its leading digits, asks
 * the server for that operator's price list, and then sends a top-up request. onCreateView opens
 * several preference files and reads the prefix lists, fallback prices, last purchase and
 * autocomplete history from them. It then binds views from both its own layout and the host
 * activity, attaches listeners built from separate classes that each receive this fragment, and
 * starts a balance request. detectOperator relies on the arrays that loadPrefixes fills, so
 * loadPrefixes must run first, as it does in onCreateView. Network calls go through Retrofit with
 * a bearer token read from preferences, and results arrive in callback classes that are also
 * handed this fragment.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;
import com.torrezo.telkowallet.application.AppConfig;
import com.torrezo.telkowallet.application.HeaderLanguage;
import com.torrezo.telkowallet.application.MyApplication;
import com.torrezo.telkowallet.application.ProgressDialogHelper;
import com.torrezo.telkowallet.application.RetrofitProvider;
import com.torrezo.telkowallet.application.SignatureUtil;
import com.torrezo.apc_lap003.telkowallet.isipulsa.model.PulsaPriceList;
import com.torrezo.apc_lap003.telkowallet.isipulsa.model.TopupRequest;
import com.torrezo.apc_lap003.telkowallet.splashscreen.SplashRegistrar;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fragment pilih nominal isi pulsa
 */
public class PilihNominalFragment extends Fragment {
    /**
     * Read from the main preference file in onCreateView; every request in this class sends it as
     * "Bearer " + token.
     */
    String token = "";
    FragmentTransaction transaction;
    /**
     * Handles to separate preference files, all opened in onCreateView; each editor below is
     * created from the preference file with the same prefix.
     */
    SharedPreferences mainPrefs, historyPrefs, prefixPrefs, verifPrefs,
            kasPrefs, redirectPrefs, providerPrefs;
    /**
     * Source of the autocomplete history set; the same file and key are written back by
     * saveSearchHistory.
     */
    private SharedPreferences searchPrefs;
    SharedPreferences.Editor mainEditor, historyEditor, prefixEditor, verifEditor,
            kasEditor, redirectEditor, providerEditor;
    TextView nominal100Text, nominal50Text, nominal25Text, nominal10Text,
            nominal5Text, price100Text, price50Text, price25Text, price10Text, price5Text, depositText, historyText;
    LinearLayout nominal100Layout, nominal50Layout, nominal25Layout, nominal10Layout,
            nominal5Layout;
    RelativeLayout price100Layout, price50Layout, price25Layout, price10Layout,
            price5Layout, nominalPickerLayout, buyButton, buyAgainButton, infoLayout, shortcutLayout,
            depositButton, rupiahImage;
    ImageView openContactButton, resetNumberButton, topupTelkomselLogo,
            topupIndosatLogo, topupXlLogo, topupTriLogo, topupAxisLogo,
            topupSmartfrenLogo, telkomselShortcut, indosatShortcut, xlShortcut,
            triShortcut, axisShortcut, smartfrenShortcut;
    AutoCompleteTextView phoneInput;
    ProgressDialogHelper appLoader;
    NetworkInfo networkInfo;


    /**
     * isVerified comes from the verification preference file in onCreateView.
     */
    boolean isVerified, isRequesting;
    Bundle savedArgs;
    private Set<String> searchHistory;
    /**
     * The prefix strings are comma-separated lists set by loadPrefixes; the price strings are set
     * by loadPrices, one per operator and nominal.
     */
    String savedPhone, prefixTelkomsel, prefixIndosat, prefixXl, prefixTri, prefixAxis, prefixSmartfren,
            phonePrefix, formattedPrice10k, formattedPrice5k, formattedPrice25k, selectedPriceText, formattedPrice100k,
            price5kTelkomsel, price10kTelkomsel, price25kTelkomsel, price50kTelkomsel, price100kTelkomsel,
            price5kIndosat, price10kIndosat, price25kIndosat, price50kIndosat, price100kIndosat,
            price5kXl, price10kXl, price25kXl, price50kXl, price100kXl,
            price5kTri, price10kTri, price50kTri, price100kTri,
            price5kAxis, price10kAxis, price25kAxis, price50kAxis, price100kAxis,
            price5kSmart, price10kSmart, price25kSmart, price50kSmart, price100kSmart;
    /**
     * Static, so the value is shared by every instance of this fragment and outlives a single
     * view.
     */
    static String lastOperator = "";
    static String formattedDeposit = "";
    String formattedPrice50k;
    String detectedOperator = "";
    /**
     * Each *Prefixes array holds one operator's prefixes in country-code form, split from the
     * matching prefix string by loadPrefixes.
     */
    String[] telkomselPrefixes;
    String[] indosatPrefixes;
    String[] xlPrefixes;
    String[] triPrefixes;
    String[] axisPrefixes;
    String[] smartfrenPrefixes;
    /**
     * Same length and index order as the matching *Prefixes array, holding that prefix with a
     * leading 0; a slot stays null when its source entry did not begin with "62".
     */
    String[] telkomselLocalPrefixes;
    String[] indosatLocalPrefixes;
    String[] xlLocalPrefixes;
    String[] triLocalPrefixes;
    String[] axisLocalPrefixes;
    String[] smartfrenLocalPrefixes;
    /**
     * depositBalance is read from the "kasTidakCukup" key in onCreateView, defaulting to 0 when
     * the key is absent.
     */
    int pendingNominal, depositBalance, pendingPrice;
    ProgressBar indoProgress, balanceProgress;

    /**
     * Created during field initialisation with a reference to this fragment; submitTopUp and
     * fetchBalance build their ApiService from it.
     */
    RetrofitProvider retrofitProvider = new TopUpRetrofitFragment(this);
    /**
     * One request object reused by every submitTopUp call; its fields are overwritten each time
     * before it is sent.
     */
    TopupRequest topUpRequest = new TopupRequest();
    Fragment nextFragment = null;

    /**
     * Integer prices start at 0.
     */
    int price5k = 0, price10k = 0, price25k = 0,
            price50k = 0, price100k = 0,
            selectedPrice, selectedNominal;

    String selectedTopUpCode = "", topUpCode5k = "", topUpCode10k = "", topUpCode25k = "",
            topUpCode50k = "", topUpCode100k = "", captchaHtml = "";

    /**
     * Last-purchase values, filled in onCreateView from the history preference file; an empty
     * historyPhone means no history is shown.
     */
    String historyOperator = "";
    int historyNominal = 0;
    String historyPrice = "";
    String historyTopUpCode = "";
    String historyPhone = "";
    String formattedNominal = "";
    String formattedPrice = "";
    String selectedOperatorName = "";
    String selectedPhoneNumWithoutPlus = "";
    /**
     * Reused by each requestProductInfo call, which sets only its provider before sending it.
     */
    PulsaPriceList productRequest = new PulsaPriceList();
    /**
     * Starts true and is set to false the first time detectOperator runs.
     */
    boolean isFreshInput = true;
    /**
     * Set to 1 by detectOperator on any prefix match; nothing in this class sets it back to 0.
     */
    int operatorFound = 0;
    boolean canDetectOperator = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_fragment_pilih_nominal, container, false);
        // Records the screen view before any views are bound.
        trackScreen(getActivity().getString(R.string.analyticsisipulsa));

        Log.v("signatureEncode:", SignatureUtil.buildSignatureWithPhone(getActivity(), "081200000000").replace("\n", ""));

        // Shared loader instance; submitTopUp shows it.
        appLoader = ProgressDialogHelper.getInstance();
        // These views are looked up in the host activity, not in rootView, so the activity's
        // layout must contain these ids or the calls that follow will throw.
        RelativeLayout notificationObject = (RelativeLayout) getActivity().findViewById(R.id.relativeNotifikasi);
        notificationObject.setVisibility(View.VISIBLE);
        TextView actionBarTitle = (TextView) getActivity().findViewById(R.id.tv_title_dash);
        actionBarTitle.setText("TorreZo");
        ImageView actionBarNotification = (ImageView) getActivity().findViewById(R.id.img_popup_pertama);
        actionBarNotification.setVisibility(View.GONE);
        depositButton = (RelativeLayout) getActivity().findViewById(R.id.btn_deposit);
        rupiahImage = (RelativeLayout) getActivity().findViewById(R.id.image_rp);
        // The currency image stays hidden here; fetchBalance at 241 then hides depositText and
        // shows balanceProgress while the balance loads.
        rupiahImage.setVisibility(View.INVISIBLE);
        depositText = (TextView) getActivity().findViewById(R.id.tv_deposit);
        balanceProgress = (ProgressBar) getActivity().findViewById(R.id.progress_kas);
        // Unlike the views above, this progress bar belongs to the fragment's own layout.
        indoProgress = (ProgressBar) rootView.findViewById(R.id.progress_bar_indo);

        // init preferences
        providerPrefs = getActivity().getSharedPreferences("AOP_CONFIG_PROVIDER", Context.MODE_PRIVATE);
        // An editor is created here, but the two loaders below only read from providerPrefs.
        providerEditor = providerPrefs.edit();

        // load current provider data
        loadPrefixes(providerPrefs);
        // The prefix arrays must be filled here, before any text change can reach detectOperator.
        loadPrices(providerPrefs);

        mainPrefs = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        mainEditor = mainPrefs.edit();

        historyPrefs = getActivity().getSharedPreferences("AOP_PREFS_HISTORY", Context.MODE_PRIVATE);
        historyEditor = historyPrefs.edit();
        // Last-purchase fields; each get supplies a default, so a first run yields empty strings,
        // 0 and "0".
        historyOperator = historyPrefs.getString("opNameHistory", "");
        historyNominal = historyPrefs.getInt("nominalHistory", 0);
        historyPhone = historyPrefs.getString("nomorTeleponHistory", "");
        // Defaults to "0" so that the Double.parseDouble at 282 gets a number even when no price
        // was saved.
        historyPrice = historyPrefs.getString("priceHistory", "0");
        historyTopUpCode = historyPrefs.getString("topUpCodeHistory", "");

        prefixPrefs = getActivity().getSharedPreferences("AOP_PREFS_PREFIX", Context.MODE_PRIVATE);
        prefixEditor = prefixPrefs.edit();

        redirectPrefs = getActivity().getSharedPreferences("AOP_PREFS_REDIRECT_ISI_KAS", Context.MODE_PRIVATE);
        redirectEditor = redirectPrefs.edit();
        // Writes the redirect marker each time this view is created, with apply() saving it in the
        // background.
        redirectEditor.putString("redirectBackToMerchant", "dariPageIsiPulsa");
        redirectEditor.apply();


        verifPrefs = getActivity().getSharedPreferences("AOP_PREFS_VERIF", Context.MODE_PRIVATE);
        verifEditor = verifPrefs.edit();
        kasPrefs = getActivity().getSharedPreferences("AOP_PREFS_KAS_TIDAK_CUKUP", Context.MODE_PRIVATE);
        kasEditor = kasPrefs.edit();
        // Missing key gives 0.
        depositBalance = kasPrefs.getInt("kasTidakCukup", 0);
        searchPrefs = getActivity().getSharedPreferences("PingBusPrefs_list", Context.MODE_PRIVATE);
        // SharedPreferences does not allow the set returned by getStringSet to be modified, so it
        // is copied into a new HashSet before addSearchHistory adds entries to it.
        searchHistory = new HashSet<String>(searchPrefs.getStringSet("SearchHistory_telkom", new HashSet<String>()));

        // Both values default to false and an empty string when the user has no stored
        // verification.
        isVerified = verifPrefs.getBoolean("VERIF", false);
        savedPhone = verifPrefs.getString("PHONE_NUMBER", "");
        // When no token is stored, the fallback text is what ends up after "Bearer " in each
        // request header.
        token = mainPrefs.getString("token_authentication", "not Avaible");
        phoneInput = (AutoCompleteTextView) rootView.findViewById(R.id.et_nomor_isi_pulsa);
        topupTelkomselLogo = (ImageView) rootView.findViewById(R.id.topup_telkomsel);
        topupIndosatLogo = (ImageView) rootView.findViewById(R.id.topup_indosat);
        topupXlLogo = (ImageView) rootView.findViewById(R.id.topup_xl);
        topupTriLogo = (ImageView) rootView.findViewById(R.id.topup_tri);
        topupAxisLogo = (ImageView) rootView.findViewById(R.id.topup_axis);
        topupSmartfrenLogo = (ImageView) rootView.findViewById(R.id.topup_smartfren);
        telkomselShortcut = (ImageView) rootView.findViewById(R.id.topup_telkomsel_sc);
        indosatShortcut = (ImageView) rootView.findViewById(R.id.topup_indosat_sc);
        xlShortcut = (ImageView) rootView.findViewById(R.id.topup_xl_sc);
        triShortcut = (ImageView) rootView.findViewById(R.id.topup_tri_sc);
        axisShortcut = (ImageView) rootView.findViewById(R.id.topup_axis_sc);
        smartfrenShortcut = (ImageView) rootView.findViewById(R.id.topup_smartfren_sc);
        nominal100Text = (TextView) rootView.findViewById(R.id.tv_nom_100);
        nominal50Text = (TextView) rootView.findViewById(R.id.tv_nom_50);
        nominal25Text = (TextView) rootView.findViewById(R.id.tv_nom_25);
        nominal10Text = (TextView) rootView.findViewById(R.id.tv_nom_10);
        nominal5Text = (TextView) rootView.findViewById(R.id.tv_nom_5);
        price100Text = (TextView) rootView.findViewById(R.id.tv_harga_100);
        price50Text = (TextView) rootView.findViewById(R.id.tv_harga_50);
        price25Text = (TextView) rootView.findViewById(R.id.tv_harga_25);
        price10Text = (TextView) rootView.findViewById(R.id.tv_harga_10);
        price5Text = (TextView) rootView.findViewById(R.id.tv_harga_5);
        historyText = (TextView) rootView.findViewById(R.id.tv_history_isi_pulsa);
        nominal100Layout = (LinearLayout) rootView.findViewById(R.id.ll_nominal_100);
        nominal50Layout = (LinearLayout) rootView.findViewById(R.id.ll_nominal_50);
        nominal25Layout = (LinearLayout) rootView.findViewById(R.id.ll_nominal_25);
        nominal10Layout = (LinearLayout) rootView.findViewById(R.id.ll_nominal_10);
        nominal5Layout = (LinearLayout) rootView.findViewById(R.id.ll_nominal_5);
        price100Layout = (RelativeLayout) rootView.findViewById(R.id.rl_harga_100);
        price50Layout = (RelativeLayout) rootView.findViewById(R.id.rl_harga_50);
        price25Layout = (RelativeLayout) rootView.findViewById(R.id.rl_harga_25);
        price10Layout = (RelativeLayout) rootView.findViewById(R.id.rl_harga_10);
        price5Layout = (RelativeLayout) rootView.findViewById(R.id.rl_harga_5);
        infoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_info);
        nominalPickerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_pilih_nominal);
        shortcutLayout = (RelativeLayout) rootView.findViewById(R.id.layout_shortcut);
        openContactButton = (ImageView) rootView.findViewById(R.id.btn_open_kontak);
        // Click listeners are separate classes that receive this fragment, so they can reach its
        // package-private fields and methods.
        openContactButton.setOnClickListener(new ContactPickClickListener(this));
        resetNumberButton = (ImageView) rootView.findViewById(R.id.btn_reset_nomor);
        resetNumberButton.setOnClickListener(new ClearNumberClickListener(this));

        buyButton = (RelativeLayout) rootView.findViewById(R.id.btn_beli);
        buyAgainButton = (RelativeLayout) rootView.findViewById(R.id.btn_beli_lagi);

        // input nomor
        phoneInput.addTextChangedListener(new PhoneNumberTextWatcher(this));

        // Starts the balance request; the answer arrives later in DepositInfoCallback.
        fetchBalance();

        // Needs searchHistory from 188 and phoneInput from 193 to be set first, which is why it
        // comes after them.
        refreshHistoryList();

        setupNominalClicks();

        setupBuyButton();

        setupKeyListener();

        // setText notifies the watcher added at 239, so a saved number goes through the same
        // handling as typed input.
        phoneInput.setText(savedPhone);

        // The history block runs only when a last-purchase phone number was saved.
        if(!"".equals(historyPhone)) {
            infoLayout.setVisibility(View.GONE);
            shortcutLayout.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.VISIBLE);

            // Each known operator string shows its own shortcut icon; an unknown or empty string
            // shows none.
            switch(historyOperator) {
                case "TELKOMSEL":
                    telkomselShortcut.setVisibility(View.VISIBLE);
                    break;
                case "INDOSAT":
                    indosatShortcut.setVisibility(View.VISIBLE);
                    break;
                case "XL":
                    xlShortcut.setVisibility(View.VISIBLE);
                    break;
                case "AXIS":
                    axisShortcut.setVisibility(View.VISIBLE);
                    break;
                case "THREE":
                    triShortcut.setVisibility(View.VISIBLE);
                    break;
                case "SMARTFREN":
                    smartfrenShortcut.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            // The int is turned into a String and then a double only so DecimalFormat can group
            // it; for example, 50000 becomes "50,000" with English locale symbols, and the
            // grouping character follows the default locale.
            formattedNominal = new DecimalFormat("#,###.##").format(Double.parseDouble(String.valueOf(historyNominal)));
            // historyPrice must hold a numeric string, or parseDouble throws; the "0" default at
            // 170 covers a missing key.
            formattedPrice = new DecimalFormat("#,###.##").format(Double.parseDouble(historyPrice));

            // The history line is built by joining localized resource strings with the operator
            // name and the two formatted amounts.
            historyText.setText(getActivity().getString(R.string.historyisipulsapengisianpulsaoperator) + historyOperator + getActivity().getString(R.string.historyisipulsanominalrp) + formattedNominal + getActivity().getString(R.string.historyisipulsasehargarp) + formattedPrice);

            // The buy-again button gets a listener only when history exists; otherwise it has no
            // click handler from this class.
            buyAgainButton.setOnClickListener(new BuyClickListener(this));
        }

        SplashRegistrar.initRegistration(getActivity());

        // This check runs after setText at 251 and counts every character, "+" included; for
        // example, a saved "081234567890" (12 characters) hides both the shortcut and info
        // layouts.
        if(phoneInput.getText().toString().length() >= 10) {
            shortcutLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
        }

        return rootView;
    }

    // tracking google analytics
    final void trackEvent(String category, String action, String label) {
        // Get tracker.
        Tracker t = ((MyApplication) getActivity().getApplication()).getTracker();
        // Build and send an Event
        t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

    /**
     * searchHistory is a set, so adding a number already in it changes nothing, and the adapter is
     * still rebuilt. The set is only saved to storage when saveSearchHistory runs.
     */
    final void addSearchHistory(String txtKeyword) {
        searchHistory.add(txtKeyword);
        refreshHistoryList();
    }

    private void refreshHistoryList() {
        // A new adapter is built on each call from a snapshot of the set, so suggestions follow
        // HashSet iteration order, not the order numbers were added.
        ArrayAdapter<String> autoComAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, searchHistory.toArray(new String[searchHistory.size()]));
        phoneInput.setAdapter(autoComAdapter);
    }


    /**
     * Writes the in-memory set back under the same file and key that onCreateView read at 187-188.
     */
    final void saveSearchHistory() {
        final String PREF_SEARCH = "PingBusPrefs_list";
        final String PREF_SEARCH_KEY = "SearchHistory_telkom";

        SharedPreferences prefs = getActivity().getSharedPreferences(PREF_SEARCH, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The whole set is stored under one key, replacing any previous set; apply() writes it
        // asynchronously.
        editor.putStringSet(PREF_SEARCH_KEY, searchHistory);
        editor.apply();
    }

    public void setupKeyListener() {
        // The listener object receives this fragment.
        phoneInput.setOnKeyListener(new HideKeyboardKeyListener(this));
    }

    /**
     * Sends one top-up request for the chosen number and code. This method shows the loader but
     * never hides it. All five arguments are handed to PilihNominalTopUpCallback together with this fragment.
     */
    public void submitTopUp(final int nominal, final String phoneNumber, final String price, final String provider, final String topUpCode) {
        // The loader is shown before the request is built.
        appLoader.show(getActivity());
        // Uses the token read in onCreateView, so this must not be called before onCreateView has
        // run.
        final String bearerToken = "Bearer " + token;

        // buat object retrofit
        ApiService loginService = retrofitProvider.retrofit().create(ApiService.class);
        // The request carries the number with "+", "-" and spaces removed. Example: "+62
        // 812-3456-7890" becomes "6281234567890". The signature on the next line is computed from
        // phoneNumber exactly as passed in.
        topUpRequest.setPhoneNumber(phoneNumber.replace("+", "").replace("-","").replace(" ",""));
        // The code is set as given, with no check against the loaded price list.
        topUpRequest.setTopupCode(topUpCode);
        // Newlines are removed from each signature before sending, as in the other requests in
        // this class.
        topUpRequest.setSignature((SignatureUtil.buildSignatureWithPhone(getActivity(), phoneNumber).replace("\n", "")));
        // The app signature comes before the language header here, the same order as in
        // getPriceList and the reverse of getDeposit at 786.
        loginService.topUp(bearerToken, SignatureUtil.buildAppSignature(getActivity()).replace("\n", ""), HeaderLanguage.getHeaderLanguage(getActivity()), topUpRequest)
                .enqueue(new PilihNominalTopUpCallback(this, phoneNumber, nominal, price, provider, topUpCode));
    }

    /**
     * Each prefix list comes from the provider preference file, or from the built-in
     * comma-separated default when the key is missing.
     */
    public void loadPrefixes(SharedPreferences providerPrefs) {
        prefixTelkomsel = providerPrefs.getString("prefix_telkomsel", "62821,62823,62812,62813,62851,62852,62853,62822,62811");
        prefixIndosat = providerPrefs.getString("prefix_indosat", "62856,62857,62858,62815,62816,62814");
        prefixXl = providerPrefs.getString("prefix_xl", "62817,62818,62819,62877,62878,62859");
        prefixTri = providerPrefs.getString("prefix_tri", "62896,62897,62898,62899");
        prefixAxis = providerPrefs.getString("prefix_axis", "62831,62832,62838");
        prefixSmartfren = providerPrefs.getString("prefix_smart", "62881,62882,62883,62884,62885,62886,62887,62888,62889");

        // The split arrays are assigned before the local arrays, so if an exception is thrown
        // partway through, the arrays already built stay in place and the later ones keep their
        // earlier values.
        try {
            telkomselPrefixes = prefixTelkomsel.split(",");
            indosatPrefixes = prefixIndosat.split(",");
            xlPrefixes = prefixXl.split(",");
            triPrefixes = prefixTri.split(",");
            axisPrefixes = prefixAxis.split(",");
            smartfrenPrefixes = prefixSmartfren.split(",");

            // Create new array without "62"
            telkomselLocalPrefixes = new String[telkomselPrefixes.length];
            // Example: a list "62821,62823" gives telkomselPrefixes {"62821","62823"}, and this
            // loop turns them into {"0821","0823"}.
            for(int x = 0; x < telkomselPrefixes.length; x++) {
                // An entry shorter than two characters makes substring throw, and the catch below
                // handles it; an entry that does not start with "62" leaves its local slot null.
                if("62".equals(telkomselPrefixes[x].substring(0,2))) {
                    telkomselLocalPrefixes[x] = telkomselPrefixes[x].replace("62", "0");
                }
            }
            indosatLocalPrefixes = new String[indosatPrefixes.length];
            for(int x = 0; x < indosatPrefixes.length; x++) {
                if("62".equals(indosatPrefixes[x].substring(0,2))) {
                    indosatLocalPrefixes[x] = indosatPrefixes[x].replace("62", "0");
                }
            }
            xlLocalPrefixes = new String[xlPrefixes.length];
            for(int x = 0; x < xlPrefixes.length; x++) {
                if("62".equals(xlPrefixes[x].substring(0,2))) {
                    xlLocalPrefixes[x] = xlPrefixes[x].replace("62", "0");
                }
            }
            triLocalPrefixes = new String[triPrefixes.length];
            for(int x = 0; x < triPrefixes.length; x++) {
                if("62".equals(triPrefixes[x].substring(0,2))) {
                    triLocalPrefixes[x] = triPrefixes[x].replace("62", "0");
                }
            }
            axisLocalPrefixes = new String[axisPrefixes.length];
            for(int x = 0; x < axisPrefixes.length; x++) {
                if("62".equals(axisPrefixes[x].substring(0,2))) {
                    axisLocalPrefixes[x] = axisPrefixes[x].replace("62", "0");
                }
            }
            smartfrenLocalPrefixes = new String[smartfrenPrefixes.length];
            for(int x = 0; x < smartfrenPrefixes.length; x++) {
                if("62".equals(smartfrenPrefixes[x].substring(0,2))) {
                    smartfrenLocalPrefixes[x] = smartfrenPrefixes[x].replace("62", "0");
                }
            }
        } catch(Exception e) {
            // Errors are only printed; the method returns normally.
            e.printStackTrace();
        }
    }

    /**
     * setScreenName stays on the shared tracker, so later hits sent through it carry this name
     * until another screen name is set.
     */
    public void trackScreen(String screenName) {
        Tracker t = ((MyApplication) getActivity().getApplication()).getTracker();
        Log.i("screen name", "Setting screen name: " + screenName);
        t.setScreenName(screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Reads the first characters of the current text: the number must be at least five characters
     * long (six for the "+62" branch) before this is called. The visibility changes at 419-421
     * happen even when no prefix matches.
     */
    public void detectOperator() {
        isFreshInput = false;
        openContactButton.setVisibility(View.INVISIBLE);
        resetNumberButton.setVisibility(View.VISIBLE);
        shortcutLayout.setVisibility(View.GONE);

        // Computed before the branch is chosen; only the "62" branch uses it.
        String activePrefix = phoneInput.getText().toString().substring(0, 5);

        // Branch order matters: text starting "62" is matched on 5 characters, text starting "0"
        // on 4, and text starting "+62" on the 5 digits after the "+". Any other start only gets
        // the changes at 419-421.
        if ("62".equals(phoneInput.getText().toString().substring(0, 2))) { // nomor 12 digit (dimulai dengan kode negara)
            // The loops do not stop at a match, and all six lists are scanned, so a prefix present
            // in two lists would end up with the later list's name.
            for (int k = 0; k < telkomselPrefixes.length; k++) {
                if (activePrefix.equals(telkomselPrefixes[k])) {
                    detectedOperator = "TELKOMSEL";
                    operatorFound = 1;
                    showOperatorLogo(detectedOperator);
                    selectedOperatorName = detectedOperator;
                    nominalPickerLayout.setVisibility(View.VISIBLE);
                    buyButton.setVisibility(View.VISIBLE);
                    nominal25Layout.setVisibility(View.VISIBLE);
                }
            }
            for (int k = 0; k < indosatPrefixes.length; k++) {
                if (activePrefix.equals(indosatPrefixes[k])) {
                    detectedOperator = "INDOSAT";
                    operatorFound = 1;
                    showOperatorLogo(detectedOperator);
                    selectedOperatorName = detectedOperator;
                    nominalPickerLayout.setVisibility(View.VISIBLE);
                    buyButton.setVisibility(View.VISIBLE);
                    nominal25Layout.setVisibility(View.VISIBLE);
                }
            }
            for (int k = 0; k < xlPrefixes.length; k++) {
                if (activePrefix.equals(xlPrefixes[k])) {
                    detectedOperator = "XL";
                    operatorFound = 1;
                    showOperatorLogo(detectedOperator);
                    selectedOperatorName = detectedOperator;
                    nominalPickerLayout.setVisibility(View.VISIBLE);
                    buyButton.setVisibility(View.VISIBLE);
                    nominal25Layout.setVisibility(View.VISIBLE);
                }
            }
            // For tri matches the 25k option is hidden, which fits loadPrices reading no 25k price
            // for tri.
            for (int k = 0; k < triPrefixes.length; k++) {
                if (activePrefix.equals(triPrefixes[k])) {
                    detectedOperator = "THREE";
                    operatorFound = 1;
                    showOperatorLogo(detectedOperator);
                    selectedOperatorName = detectedOperator;
                    nominalPickerLayout.setVisibility(View.VISIBLE);
                    buyButton.setVisibility(View.VISIBLE);
                    nominal25Layout.setVisibility(View.GONE);
                }
            }
            for (int k = 0; k < axisPrefixes.length; k++) {
                if (activePrefix.equals(axisPrefixes[k])) {
                    detectedOperator = "AXIS";
                    operatorFound = 1;
                    showOperatorLogo(detectedOperator);
                    selectedOperatorName = detectedOperator;
                    nominalPickerLayout.setVisibility(View.VISIBLE);
                    buyButton.setVisibility(View.VISIBLE);
                    nominal25Layout.setVisibility(View.VISIBLE);
                }
            }
            for (int k = 0; k < smartfrenPrefixes.length; k++) {
                if (activePrefix.equals(smartfrenPrefixes[k])) {
                    detectedOperator = "SMARTFREN";
                    operatorFound = 1;
                    showOperatorLogo(detectedOperator);
                    selectedOperatorName = detectedOperator;
                    nominalPickerLayout.setVisibility(View.VISIBLE);
                    buyButton.setVisibility(View.VISIBLE);
                    nominal25Layout.setVisibility(View.VISIBLE);
                }
            }

            // detectedOperator is not cleared before the loops, so if nothing matched, the value
            // from an earlier detection (or "" the first time) is sent. This call also hides the
            // picker and buy button that the loops just showed.
            requestProductInfo(detectedOperator);
        } else if ("0".equals(phoneInput.getText().toString().substring(0, 1))) {
            // Example: "081234567890" gives "0812", which is compared with the leading-zero arrays
            // built by loadPrefixes.
            String localPrefix = phoneInput.getText().toString().substring(0, 4);

            for (int k = 0; k < telkomselLocalPrefixes.length; k++) {
                if (localPrefix.equals(telkomselLocalPrefixes[k])) {
                    detectedOperator = "TELKOMSEL";
                    operatorFound = 1;
                    showOperatorLogo(detectedOperator);
                    selectedOperatorName = detectedOperator;
                    nominalPickerLayout.setVisibility(View.VISIBLE);
                    buyButton.setVisibility(View.VISIBLE);
                    nominal25Layout.setVisibility(View.VISIBLE);
                }
            }
            for (int k = 0; k < indosatLocalPrefixes.length; k++) {
                if (localPrefix.equals(indosatLocalPrefixes[k])) {
                    detectedOperator = "INDOSAT";
                    operatorFound = 1;
                    showOperatorLogo(detectedOperator);
                    selectedOperatorName = detectedOperator;
                    nominalPickerLayout.setVisibility(View.VISIBLE);
                    buyButton.setVisibility(View.VISIBLE);
                    nominal25Layout.setVisibility(View.VISIBLE);
                }
            }
            for (int k = 0; k < xlLocalPrefixes.length; k++) {
                if (localPrefix.equals(xlLocalPrefixes[k])) {
                    detectedOperator = "XL";
                    operatorFound = 1;
                    showOperatorLogo(detectedOperator);
                    selectedOperatorName = detectedOperator;
                    nominalPickerLayout.setVisibility(View.VISIBLE);
                    buyButton.setVisibility(View.VISIBLE);
                    nominal25Layout.setVisibility(View.VISIBLE);
                }
            }
            for (int k = 0; k < triLocalPrefixes.length; k++) {
                if (localPrefix.equals(triLocalPrefixes[k])) {
                    detectedOperator = "THREE";
                    operatorFound = 1;
                    showOperatorLogo(detectedOperator);
                    selectedOperatorName = detectedOperator;
                    nominalPickerLayout.setVisibility(View.VISIBLE);
                    buyButton.setVisibility(View.VISIBLE);
                    nominal25Layout.setVisibility(View.GONE);
                }
            }
            for (int k = 0; k < axisLocalPrefixes.length; k++) {
                if (localPrefix.equals(axisLocalPrefixes[k])) {
                    detectedOperator = "AXIS";
                    operatorFound = 1;
                    showOperatorLogo(detectedOperator);
                    selectedOperatorName = detectedOperator;
                    nominalPickerLayout.setVisibility(View.VISIBLE);
                    buyButton.setVisibility(View.VISIBLE);
                    nominal25Layout.setVisibility(View.VISIBLE);
                }
            }
            for (int k = 0; k < smartfrenLocalPrefixes.length; k++) {
                if (localPrefix.equals(smartfrenLocalPrefixes[k])) {
                    detectedOperator = "SMARTFREN";
                    operatorFound = 1;
                    showOperatorLogo(detectedOperator);
                    selectedOperatorName = detectedOperator;
                    nominalPickerLayout.setVisibility(View.VISIBLE);
                    buyButton.setVisibility(View.VISIBLE);
                    nominal25Layout.setVisibility(View.VISIBLE);
                }
            }

            // Same request as the other branches, sent with whatever detectedOperator holds after
            // the loops.
            requestProductInfo(detectedOperator);
        } else if ("+62".equals(phoneInput.getText().toString().substring(0, 3))) { // nomor 13 digit (dimulai dengan +kode negara)
            // Example: "+6281234567890" gives "+62812", and removing "+" leaves "62812", so it is
            // matched against the same arrays as the "62" branch.
            String plusPrefix = phoneInput.getText().toString().substring(0, 6).replace("+", "");

            for (int k = 0; k < telkomselPrefixes.length; k++) {
                if (plusPrefix.equals(telkomselPrefixes[k])) {
                    detectedOperator = "TELKOMSEL";
                    operatorFound = 1;
                    showOperatorLogo(detectedOperator);
                    selectedOperatorName = detectedOperator;
                    nominalPickerLayout.setVisibility(View.VISIBLE);
                    buyButton.setVisibility(View.VISIBLE);
                    nominal25Layout.setVisibility(View.VISIBLE);
                }
            }
            for (int k = 0; k < indosatPrefixes.length; k++) {
                if (plusPrefix.equals(indosatPrefixes[k])) {
                    detectedOperator = "INDOSAT";
                    operatorFound = 1;
                    showOperatorLogo(detectedOperator);
                    selectedOperatorName = detectedOperator;
                    nominalPickerLayout.setVisibility(View.VISIBLE);
                    buyButton.setVisibility(View.VISIBLE);
                    nominal25Layout.setVisibility(View.VISIBLE);
                }
            }
            for (int k = 0; k < xlPrefixes.length; k++) {
                if (plusPrefix.equals(xlPrefixes[k])) {
                    detectedOperator = "XL";
                    operatorFound = 1;
                    showOperatorLogo(detectedOperator);
                    selectedOperatorName = detectedOperator;
                    nominalPickerLayout.setVisibility(View.VISIBLE);
                    buyButton.setVisibility(View.VISIBLE);
                    nominal25Layout.setVisibility(View.VISIBLE);
                }
            }
            for (int k = 0; k < triPrefixes.length; k++) {
                if (plusPrefix.equals(triPrefixes[k])) {
                    detectedOperator = "THREE";
                    operatorFound = 1;
                    showOperatorLogo(detectedOperator);
                    selectedOperatorName = detectedOperator;
                    nominalPickerLayout.setVisibility(View.VISIBLE);
                    buyButton.setVisibility(View.VISIBLE);
                    nominal25Layout.setVisibility(View.GONE);
                }
            }
            for (int k = 0; k < axisPrefixes.length; k++) {
                if (plusPrefix.equals(axisPrefixes[k])) {
                    detectedOperator = "AXIS";
                    operatorFound = 1;
                    showOperatorLogo(detectedOperator);
                    selectedOperatorName = detectedOperator;
                    nominalPickerLayout.setVisibility(View.VISIBLE);
                    buyButton.setVisibility(View.VISIBLE);
                    nominal25Layout.setVisibility(View.VISIBLE);
                }
            }
            for (int k = 0; k < smartfrenPrefixes.length; k++) {
                if (plusPrefix.equals(smartfrenPrefixes[k])) {
                    detectedOperator = "SMARTFREN";
                    operatorFound = 1;
                    showOperatorLogo(detectedOperator);
                    selectedOperatorName = detectedOperator;
                    nominalPickerLayout.setVisibility(View.VISIBLE);
                    buyButton.setVisibility(View.VISIBLE);
                    nominal25Layout.setVisibility(View.VISIBLE);
                }
            }

            requestProductInfo(detectedOperator);
        }
    }

    /**
     * Every value is kept as the string read, with a built-in default when the key is missing;
     * nothing is parsed here.
     */
    public void loadPrices(SharedPreferences providerPrefs) {
        price5kTelkomsel = providerPrefs.getString("price_5k_telkomsel", "6500");
        price10kTelkomsel = providerPrefs.getString("price_10k_telkomsel", "11700");
        price25kTelkomsel = providerPrefs.getString("price_25k_telkomsel", "25650");
        price50kTelkomsel = providerPrefs.getString("price_50k_telkomsel", "50650");
        price100kTelkomsel = providerPrefs.getString("price_100k_telkomsel", "98900");

        price5kIndosat = providerPrefs.getString("price_5k_indosat", "6500");
        price10kIndosat = providerPrefs.getString("price_10k_indosat", "11400");
        price25kIndosat = providerPrefs.getString("price_25k_indosat", "25250");
        price50kIndosat = providerPrefs.getString("price_50k_indosat", "49950");
        price100kIndosat = providerPrefs.getString("price_100k_indosat", "98700");

        price5kXl = providerPrefs.getString("price_5k_xl", "7350");
        price10kXl = providerPrefs.getString("price_10k_xl", "12350");
        price25kXl = providerPrefs.getString("price_25k_xl", "25350");
        price50kXl = providerPrefs.getString("price_50k_xl", "50250");
        price100kXl = providerPrefs.getString("price_100k_xl", "99000");

        // The tri group has no 25k entry; detectOperator hides nominal25Layout for tri numbers.
        price5kTri = providerPrefs.getString("price_5k_tri", "7000");
        price10kTri = providerPrefs.getString("price_10k_tri", "12000");
        price50kTri = providerPrefs.getString("price_50k_tri", "49850");
        price100kTri = providerPrefs.getString("price_100k_tri", "99100");

        price5kAxis = providerPrefs.getString("price_5k_axis", "7350");
        price10kAxis = providerPrefs.getString("price_10k_axis", "12350");
        price25kAxis = providerPrefs.getString("price_25k_axis", "25350");
        price50kAxis = providerPrefs.getString("price_50k_axis", "50250");
        price100kAxis = providerPrefs.getString("price_100k_axis", "99000");

        price5kSmart = providerPrefs.getString("price_5k_smart", "5525");
        price10kSmart = providerPrefs.getString("price_10k_smart", "10550");
        price25kSmart = providerPrefs.getString("price_25k_smart", "25250");
        price50kSmart = providerPrefs.getString("price_50k_smart", "50000");
        price100kSmart = providerPrefs.getString("price_100k_smart", "99500");
    }

    /**
     * Exactly one logo is made VISIBLE for a known name; INVISIBLE keeps the hidden logos' space
     * in the layout, so nothing shifts.
     */
    public void showOperatorLogo(String opSelected) {
        switch(opSelected) {
            case "TELKOMSEL":
                topupTelkomselLogo.setVisibility(View.VISIBLE);
                topupIndosatLogo.setVisibility(View.INVISIBLE);
                topupXlLogo.setVisibility(View.INVISIBLE);
                topupTriLogo.setVisibility(View.INVISIBLE);
                topupAxisLogo.setVisibility(View.INVISIBLE);
                topupSmartfrenLogo.setVisibility(View.INVISIBLE);
                break;
            case "INDOSAT":
                topupTelkomselLogo.setVisibility(View.INVISIBLE);
                topupIndosatLogo.setVisibility(View.VISIBLE);
                topupXlLogo.setVisibility(View.INVISIBLE);
                topupTriLogo.setVisibility(View.INVISIBLE);
                topupAxisLogo.setVisibility(View.INVISIBLE);
                topupSmartfrenLogo.setVisibility(View.INVISIBLE);
                break;
            case "XL":
                topupTelkomselLogo.setVisibility(View.INVISIBLE);
                topupIndosatLogo.setVisibility(View.INVISIBLE);
                topupXlLogo.setVisibility(View.VISIBLE);
                topupTriLogo.setVisibility(View.INVISIBLE);
                topupAxisLogo.setVisibility(View.INVISIBLE);
                topupSmartfrenLogo.setVisibility(View.INVISIBLE);
                break;
            case "AXIS":
                topupTelkomselLogo.setVisibility(View.INVISIBLE);
                topupIndosatLogo.setVisibility(View.INVISIBLE);
                topupXlLogo.setVisibility(View.INVISIBLE);
                topupTriLogo.setVisibility(View.INVISIBLE);
                topupAxisLogo.setVisibility(View.VISIBLE);
                topupSmartfrenLogo.setVisibility(View.INVISIBLE);
                break;
            case "THREE":
                topupTelkomselLogo.setVisibility(View.INVISIBLE);
                topupIndosatLogo.setVisibility(View.INVISIBLE);
                topupXlLogo.setVisibility(View.INVISIBLE);
                topupTriLogo.setVisibility(View.VISIBLE);
                topupAxisLogo.setVisibility(View.INVISIBLE);
                topupSmartfrenLogo.setVisibility(View.INVISIBLE);
                break;
            case "SMARTFREN":
                topupTelkomselLogo.setVisibility(View.INVISIBLE);
                topupIndosatLogo.setVisibility(View.INVISIBLE);
                topupXlLogo.setVisibility(View.INVISIBLE);
                topupTriLogo.setVisibility(View.INVISIBLE);
                topupAxisLogo.setVisibility(View.INVISIBLE);
                topupSmartfrenLogo.setVisibility(View.VISIBLE);
                break;
            // Any other value, including "", hides all six logos.
            default:
                topupTelkomselLogo.setVisibility(View.INVISIBLE);
                topupIndosatLogo.setVisibility(View.INVISIBLE);
                topupXlLogo.setVisibility(View.INVISIBLE);
                topupTriLogo.setVisibility(View.INVISIBLE);
                topupAxisLogo.setVisibility(View.INVISIBLE);
                topupSmartfrenLogo.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Each nominal layout gets its own listener instance, and each listener receives this
     * fragment.
     */
    public void setupNominalClicks() {
        nominal5Layout.setOnClickListener(new NominalClickListener(this));
        nominal10Layout.setOnClickListener(new NominalTenThousandClickListener(this));
        nominal25Layout.setOnClickListener(new NominalTwentyFiveThousandClickListener(this));
        nominal50Layout.setOnClickListener(new NominalFiftyThousandClickListener(this));
        nominal100Layout.setOnClickListener(new NominalResetClickListener(this));
    }

    /**
     * Hides the picker and buy button and shows indoProgress; nothing in this method shows them
     * again, so the next step belongs to PulsaPriceCallback.
     */
    public void requestProductInfo(final String operatorRequested) {
        indoProgress.setVisibility(View.VISIBLE);
        nominalPickerLayout.setVisibility(View.INVISIBLE);
        buyButton.setVisibility(View.GONE);

        final String bearerToken = "Bearer " + token;

        // The date pattern applies only to Date fields Gson reads or writes for this Retrofit
        // instance.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY level logs full request and response bodies, headers included, for this client.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient okClient = new OkHttpClient.Builder().addInterceptor(logging).build();

        // A new client and Retrofit instance are built on every call, using AppConfig's login URL,
        // instead of coming from retrofitProvider.
        Retrofit retrofit2 = new Retrofit.Builder()
                .baseUrl(AppConfig.getLoginUrl())
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // The shared productRequest carries only the operator name; it is overwritten on each
        // call.
        productRequest.setProvider(operatorRequested);

        ApiService loginService = retrofit2.create(ApiService.class);
        // The response is handled in PulsaPriceCallback, which receives this fragment.
        loginService.getPriceList(bearerToken, SignatureUtil.buildAppSignature(getActivity()).replace("\n", ""), HeaderLanguage.getHeaderLanguage(getActivity()), productRequest)
                .enqueue(new PulsaPriceCallback(this));
    }

    /**
     * The listener receives this fragment.
     */
    public void setupBuyButton() {
        buyButton.setOnClickListener(new PilihNominalTopUpClickListener(this));
    }

    /**
     * Shows balanceProgress and hides depositText before the request; DepositInfoCallback receives
     * this fragment when the response arrives.
     */
    public void fetchBalance() {
        balanceProgress.setVisibility(View.VISIBLE);
        depositText.setVisibility(View.GONE);

        final String bearerToken = "Bearer " + token;

        // buat object retrofit
        ApiService loginService = retrofitProvider.retrofit().create(ApiService.class);
        // Here the language header comes before the app signature, the reverse of topUp and
        // getPriceList.
        loginService.getDeposit(bearerToken, HeaderLanguage.getHeaderLanguage(getActivity()), SignatureUtil.buildAppSignature(getActivity()).replace("\n", ""))
                .enqueue(new DepositInfoCallback(this));
    }

    /**
     * Handles the contact pick: only request code 1 with RESULT_OK and non-null data is read.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // The branch is chosen by resultCode first; reqCode is checked only inside the RESULT_OK
        // case.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // A RESULT_OK with any other request code, or with null data, falls into the
                // warning branch.
                if (data != null && reqCode == 1) {
                    // The last path segment of the returned URI is used as the phone row's _ID for
                    // the query below.
                    String id = data.getData().getLastPathSegment();
                    // Asks the contacts provider for just the NUMBER column of the row with that
                    // ID.
                    Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                            ContactsContract.CommonDataKinds.Phone._ID + "=?", new String[]{id},
                            null);

                    if (phones != null) {
                        // An empty cursor leaves phoneInput unchanged, but the cursor is still
                        // closed below.
                        if (phones.getCount() > 0) {
                            phones.moveToFirst();
                            String telp = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            Log.d("TestActivity", String.format("The selected phone number is: %s", telp));
                            // Only dashes and spaces are removed, so a leading "+" stays and
                            // detectOperator's "+62" branch can match it; setText also passes the
                            // number through the text watcher.
                            phoneInput.setText(telp.replace("-", "").replace(" ", ""));
                        }
                        // Closed on both the empty and the non-empty path.
                        phones.close();
                    }
                } else {
                    // Logged but otherwise ignored; the input is left as it was.
                    Log.w("TestActivity", "WARNING: Corrupted request response");
                }
                break;

            // A cancelled pick only logs a message.
            case Activity.RESULT_CANCELED:
                Log.i("TestActivity", "Popup canceled by user.");
                break;
            default:
                Log.w("TestActivity", "WARNING: Unknown resultCode");
        }

    }

}

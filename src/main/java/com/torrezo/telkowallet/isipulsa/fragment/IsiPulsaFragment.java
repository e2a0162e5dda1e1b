/*
 * Runs the phone credit top-up screen. onCreateView binds the views, reads saved preferences
 * (token, last purchase, verified number, stored balance, search history, country code list),
 * builds a regex of calling codes, then requests the deposit balance and fills in the saved
 * number. Each request uses an ApiService from apiProvider, sends a Bearer token, a language
 * header and an app signature with newlines removed, and passes its reply to a callback class
 * built with this fragment. Numbers from contacts or preferences lose a leading 0, dashes, spaces,
 * plus signs and then a matching country code before reaching phoneInput.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;
import com.torrezo.telkowallet.application.HeaderLanguage;
import com.torrezo.telkowallet.application.MyApplication;
import com.torrezo.telkowallet.application.ProgressDialogHelper;
import com.torrezo.telkowallet.application.RetrofitProvider;
import com.torrezo.telkowallet.application.SignatureUtil;
import com.torrezo.apc_lap003.telkowallet.isipulsa.adapter.AdapterProduct;
import com.torrezo.apc_lap003.telkowallet.isipulsa.adapter.AdapterProduct.ItemSelected;
import com.torrezo.apc_lap003.telkowallet.isipulsa.dialog.CountryCodeDialog;
import com.torrezo.apc_lap003.telkowallet.isipulsa.model.NominalPrice;
import com.torrezo.apc_lap003.telkowallet.isipulsa.model.OperatorProducts;
import com.torrezo.apc_lap003.telkowallet.isipulsa.model.SignedTopupRequest;
import com.torrezo.apc_lap003.telkowallet.isipulsa.model.ValueHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements ItemSelected so that AdapterProduct, which initViews gives this fragment, can report
 * the chosen product.
 */
public class IsiPulsaFragment extends Fragment implements ItemSelected {

    /**
     * Set in onCreateView to the fragment that last built its view, and cleared when that view is
     * destroyed. While unset, getInstance returns null.
     */
    private static IsiPulsaFragment instance;
    static String formattedBalance = "";

    /**
     * Filled from AOP_PREFS in initViews. Every request sends "Bearer " followed by this value,
     * including the fallback text used when no token is stored.
     */
    String authToken = "";
    int balanceValue;
    int pendingValue;

    ProgressBar balanceProgress;
    /**
     * One preference file and one editor for each store: AOP_PREFS for the token, AOP_CONFIG_USSD
     * for the country code list, AOP_PREFS_HISTORY for the last purchase, AOP_PREFS_VERIF for the
     * verification flag and number, and AOP_PREFS_KAS_TIDAK_CUKUP for a stored balance. All are
     * opened in initViews and stay null before it runs.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences ussdPrefs;
    SharedPreferences.Editor ussdPrefsEditor;
    SharedPreferences historyPrefs;
    SharedPreferences.Editor historyPrefsEditor;
    SharedPreferences verifPrefs;
    SharedPreferences.Editor verifPrefsEditor;
    SharedPreferences balancePrefs;
    SharedPreferences.Editor balancePrefsEditor;

    Fragment nextFragment = null;
    FragmentTransaction transaction;

    /**
     * Source of the Retrofit instance. Each request method creates a new ApiService from it.
     */
    RetrofitProvider apiProvider = new PhoneRetrofitFragment(this);

    //setup analytics
    final void sendAnalyticsEvent(String category, String action, String label) {
        // The cast assumes the host Application is MyApplication; any other type throws
        // ClassCastException. The event goes out through that application's shared tracker.
        Tracker locationTracker = ((MyApplication) getActivity().getApplication()).getTracker();
        locationTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    public static IsiPulsaFragment getInstance() {
        return instance;
    }

    //RecyclerView
    RecyclerView productList;
    AdapterProduct productAdapter;
    /**
     * This list is handed to AdapterProduct in initViews and shown in a grid two columns wide.
     */
    ArrayList<NominalPrice> productItems = new ArrayList<>();
    GridLayoutManager gridLayoutManager;

    /**
     * Raw comma-separated entries such as "Malaysia (+60) ". countryCodeEntries holds the split
     * form, which buildPrefixPattern reads and initViews wraps into operatorItems.
     */
    String countryCodeList = "";
    String[] countryCodeEntries;
    ArrayList<ValueHolder> operatorItems = new ArrayList<>();
    int selectedId = 0;
    /**
     * Written only by itemSelected within this class.
     */
    String selectedNominal, selectedPrice, selectedOperator;
    /**
     * Both builders are fields. buildPrefixPattern appends each code and a comma to prefixBuilder,
     * and setPrefixes appends each code and a bar to regexBuilder.
     */
    StringBuilder regexBuilder = new StringBuilder(), prefixBuilder = new StringBuilder();
    /**
     * Built by setPrefixes, for example "66|84|62|...|856|". setPhoneNumber and
     * setPhoneNumberInput compile it, so it must be set before either runs.
     */
    String prefixPattern;
    String[] prefixes;

    RelativeLayout depositButton;

    ProgressDialogHelper loadingHelper;
    LinearLayout loadInfoLayout;

    RelativeLayout nominalLayout;
    RelativeLayout shortcutLayout;

    RelativeLayout countryCodeButton;
    TextView countryCodeText;
    CountryCodeDialog countryCodeDialog;

    ImageView contactButton, resetButton;
    ImageView topUpImage;
    TextView operatorProductText;
    TextView depositText, historyText;
    RelativeLayout buyButton, buyAgainButton, rpImageLayout;
    Bundle arguments;

    /**
     * One request object of each kind is reused: each call overwrites its fields before
     * enqueueing.
     */
    SignedTopupRequest topUpRequest = new SignedTopupRequest();
    OperatorProducts verifyRequest = new OperatorProducts();
    NetworkInfo networkInfo;

    /**
     * The history fields hold the last purchase read from AOP_PREFS_HISTORY. An empty historyPhone
     * means no buy-again shortcut is wired.
     */
    String captchaHtml = "", historyPhone = "", historyNominal = "", historyPrice = "", historyProvider = "", lastNumberText = "";
    String pendingText = "";
    String pendingStatus = "";
    String operatorName, productName;
    String storedBalance;
    double balanceAmount;
    boolean loading, verified, firstLaunch = true;
    boolean isFreshInputFlag = true;

    AutoCompleteTextView phoneInput;
    /**
     * countryCode starts as the code on countryCodeText with "+" removed. phoneInput holds the
     * number without it.
     */
    String countryCode = "", phoneNumber;
    String pendingInput = "";
    String lastPrefix = "", textValue = "", phoneCache = "", balanceString;

    //saved searches hstory
    private Set<String> searchHistory;
    /**
     * The search history is a string set read from its own preference file, or an empty set when
     * none is stored; it feeds phoneInput's suggestions.
     */
    private SharedPreferences searchPrefs;

    private void setupSearchSuggestions() {
        // The adapter gets a new array copied from searchHistory now, so strings added to the set
        // later are not offered until this runs again. initViews must run first to set phoneInput
        // and searchHistory.
        ArrayAdapter<String> autoCompleteAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, searchHistory.toArray(new String[searchHistory.size()]));
        phoneInput.setAdapter(autoCompleteAdapter);
    }

    public void applySavedPhoneNumber() {
        // Drops a leading "0", removes dashes, spaces and plus signs, and lets setPhoneNumberInput
        // strip a country code. An empty saved number makes substring throw; the catch logs it and
        // the input stays unchanged.
        try {
            if ("0".equals(phoneNumber.substring(0, 1))) {
                setPhoneNumberInput(phoneNumber.substring(1, phoneNumber.length()).replace("-", "").replace(" ", "").replace("+", ""));
            } else {
                setPhoneNumberInput(phoneNumber.replace("-", "").replace(" ", "").replace("+", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // setup recycleview
    public void initViews(View view) {

        // Views looked up through getActivity() belong to the host activity's layout (title,
        // notification, deposit area), and those looked up through view belong to this fragment's
        // layout. The host must contain those ids, or a NullPointerException follows.
        loadingHelper = ProgressDialogHelper.getInstance();
        RelativeLayout notificationLayout = (RelativeLayout) getActivity().findViewById(R.id.relativeNotifikasi);
        notificationLayout.setVisibility(View.VISIBLE);
        TextView title = (TextView) getActivity().findViewById(R.id.tv_title_dash);
        title.setText("TorreZo");

        ImageView warningBal = (ImageView) getActivity().findViewById(R.id.img_popup_pertama);
        warningBal.setVisibility(View.GONE);


        // Two-column grid of product tiles. The adapter gets this fragment as its ItemSelected
        // listener.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        productList = (RecyclerView) view.findViewById(R.id.recycler_view_nom_malay);
        productList.setLayoutManager(gridLayoutManager);
        productList.setItemAnimator(new DefaultItemAnimator());
        productAdapter = new AdapterProduct(getActivity(), productItems, IsiPulsaFragment.this);

        productList.setAdapter(productAdapter);
        depositButton = (RelativeLayout) getActivity().findViewById(R.id.btn_deposit);
        rpImageLayout = (RelativeLayout) getActivity().findViewById(R.id.image_rp);
        rpImageLayout.setVisibility(View.INVISIBLE);
        depositText = (TextView) getActivity().findViewById(R.id.tv_deposit);
        balanceProgress = (ProgressBar) getActivity().findViewById(R.id.progress_kas);
        prefs = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        ussdPrefs = getActivity().getSharedPreferences("AOP_CONFIG_USSD", Context.MODE_PRIVATE);
        ussdPrefsEditor = ussdPrefs.edit();

        historyPrefs = getActivity().getSharedPreferences("AOP_PREFS_HISTORY", Context.MODE_PRIVATE);
        historyPrefsEditor = historyPrefs.edit();

        // Missing keys give empty strings, except historyPrice, which falls back to "0".
        historyProvider = historyPrefs.getString("opNameHistory", "");
        historyNominal = historyPrefs.getString("nominalHistory", "");
        historyPhone = historyPrefs.getString("nomorTeleponHistory", "");
        historyPrice = historyPrefs.getString("priceHistory", "0");

        // Used only when AOP_CONFIG_USSD has no "country_code" entry. Each comma-separated entry
        // must be a one-word name, a space and "(+code)", because buildPrefixPattern relies on
        // that shape.
        String defaultCodes = "Thailand (+66) ,Vietnam (+84) ,Indonesia (+62) ,Singapore (+65) ,Philippines (+63) ,Malaysia (+60) ,Myanmar (+95) ,Cambodia (+855) ,Laos (+856) ";

        countryCodeList = ussdPrefs.getString("country_code", defaultCodes);
        countryCodeEntries = countryCodeList.split(",");
        for (int i = 0; i < countryCodeEntries.length; i++) {
            operatorItems.add(new ValueHolder(countryCodeEntries[i]));
        }

        // Must run after countryCodeEntries is filled and before any number is put into
        // phoneInput, because the setPhoneNumber methods compile prefixPattern.
        buildPrefixPattern();
        verifPrefs = getActivity().getSharedPreferences("AOP_PREFS_VERIF", Context.MODE_PRIVATE);
        verifPrefsEditor = verifPrefs.edit();

        balancePrefs = getActivity().getSharedPreferences("AOP_PREFS_KAS_TIDAK_CUKUP", Context.MODE_PRIVATE);
        balancePrefsEditor = balancePrefs.edit();
        storedBalance = balancePrefs.getString("kasTidakCukupMalay", "");
        // A stored non-empty value must parse as a number, or parseDouble throws
        // NumberFormatException.
        if (!storedBalance.isEmpty()) {
            balanceAmount = Double.parseDouble(storedBalance);
        }

        searchPrefs = this.getActivity().getSharedPreferences("PingBusPrefs_list", Context.MODE_PRIVATE);
        searchHistory = searchPrefs.getStringSet("SearchHistory_telkom", new HashSet<String>());
        verified = verifPrefs.getBoolean("VERIF", false);
        phoneNumber = verifPrefs.getString("PHONE_NUMBER", "");

        authToken = prefs.getString("token_authentication", "not Avaible");
        phoneInput = (AutoCompleteTextView) view.findViewById(R.id.et_nomor_isi_pulsa_malay);
        topUpImage = (ImageView) view.findViewById(R.id.img_topup_sc_malay);
        historyText = (TextView) view.findViewById(R.id.tv_history_isi_pulsa_malay);
        nominalLayout = (RelativeLayout) view.findViewById(R.id.rl_pilih_nominal_malay);
        shortcutLayout = (RelativeLayout) view.findViewById(R.id.layout_shortcut_malay);
        contactButton = (ImageView) view.findViewById(R.id.btn_open_kontak_malay);

        countryCodeText = (TextView) view.findViewById(R.id.tv_country_code);
        // Seeds countryCode from the layout's default label; a label of "+60", for example, gives
        // "60".
        setCountryCode(countryCodeText.getText().toString().replace("+", ""));
        countryCodeButton = (RelativeLayout) view.findViewById(R.id.rl_country_code_malay);
        // Each listener gets this fragment so it can reach the fragment's fields and methods.
        countryCodeButton.setOnClickListener(new ShowPickerDialogClickListener(this));

        contactButton.setOnClickListener(new ContactPickListener(this));
        resetButton = (ImageView) view.findViewById(R.id.btn_reset_nomor_malay);
        resetButton.setOnClickListener(new ClearInputListener(this));
        buyButton = (RelativeLayout) view.findViewById(R.id.btn_beli_malay);
        buyButton.setOnClickListener(new MalayBalanceCheckClickListener(this));
        buyAgainButton = (RelativeLayout) view.findViewById(R.id.btn_beli_lagi_malay);

        loadInfoLayout = (LinearLayout) view.findViewById(R.id.progress_load_info_provier);
        operatorProductText = (TextView) view.findViewById(R.id.tv_op_product);

        // Runs after phoneInput is bound. Later text changes, including the saved number set in
        // onCreateView, reach this watcher.
        addPhoneTextWatcher();
    }

    /*request operator product info*/
    public void loadProductList(String phoneNumber) {
        // Hides the nominal area and shows the loading row before the request goes out.
        loadInfoLayout.setVisibility(View.VISIBLE);
        nominalLayout.setVisibility(View.GONE);

        // The service, the Bearer header and the app signature are built on each call. Newlines
        // are removed from the signature because header values cannot contain line breaks.
        ApiService apiService = apiProvider.retrofit().create(ApiService.class);
        String token = "Bearer " + authToken;
        String request = SignatureUtil.buildAppSignature(getActivity());
        // verifyRequest is shared with purchaseProduct. The number is stored without plus signs,
        // dashes or spaces; "+60 12-345", for example, becomes "6012345".
        verifyRequest.setPhoneNumber(phoneNumber.replace("+", "").replace("-", "").replace(" ", ""));
        apiService.getOperatorProducts(
                token,
                HeaderLanguage.getHeaderLanguage(getActivity()),
                request.replace("\n", ""),
                verifyRequest).enqueue(new PriceListCallback(this));
    }

    public void purchaseProduct(final String nominal, final String phoneNumber, final String price, final String topUpCode) {
        // Shows the loading dialog and sends the same operator-products request as
        // loadProductList. The reply goes to TopUpCallback together with nominal, phoneNumber,
        // price and topUpCode.
        loadingHelper.show(getActivity());

        ApiService apiService = apiProvider.retrofit().create(ApiService.class);
        String token = "Bearer " + authToken;
        String request = SignatureUtil.buildAppSignature(getActivity());
        verifyRequest.setPhoneNumber(phoneNumber.replace("+", "").replace("-", "").replace(" ", ""));
        apiService.getOperatorProducts(
                token,
                HeaderLanguage.getHeaderLanguage(getActivity()),
                request.replace("\n", ""),
                verifyRequest).enqueue(new TopUpCallback(this, nominal, phoneNumber, price, topUpCode));
    }

    /*build the prefix regex from the country codes*/
    public void setPrefixes(String[] rules) {
        // Appends each rule and a bar; {"66","84"} gives "66|84|". regexBuilder is not cleared
        // here, so the result includes anything it already held.
        for (int i = 0; i < rules.length; i++) {
            regexBuilder.append(rules[i]).append("|");
        }
        prefixPattern = regexBuilder.toString();
    }

    /*show purchase history*/
    public void showLastPurchase() {
        // The shortcut is shown only when a last purchase number is stored; otherwise the layout
        // and buyAgainButton stay as inflated.
        if (!"".equals(historyPhone)) {
            shortcutLayout.setVisibility(View.VISIBLE);
            historyText.setText("Nomor Telepon: " + historyPhone + " Provider: " + historyProvider + " Nominal: " + historyNominal + " Price: " + historyPrice);
            buyAgainButton.setOnClickListener(new BalanceCheckClickListener(this));
        }
    }

    public void trackScreen(String name) {
        // The screen name stays set on the tracker, so later hits from it carry this name too.
        Tracker tracker = ((MyApplication) getActivity().getApplication()).getTracker();
        Log.i("screen name", "Setting screen name: " + name);
        tracker.setScreenName(name);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /*top up request*/
    public void purchaseWithBalance(final String nominal, final String phoneNumber, final String price, final String operatorName) {
        // Sends a top-up for phoneNumber and nominal. price and operatorName are not part of the
        // request; they only go to TopUpResponseCallback along with the reply.
        loadingHelper.show(getActivity());
        String token = "Bearer " + authToken;
        ApiService apiService = apiProvider.retrofit().create(ApiService.class);
        String request = SignatureUtil.buildAppSignature(getActivity());
        // The reused topUpRequest gets the number without "+", "-" and spaces, then the nominal,
        // then a signature built from the unstripped phoneNumber.
        topUpRequest.setPhoneNumber(phoneNumber.replace("+", "").replace("-", "").replace(" ", ""));
        topUpRequest.setNominal(nominal);
        topUpRequest.setSignature(SignatureUtil.buildSignatureWithPhone(getActivity(), phoneNumber).replace("\n", ""));
        // topUp takes the signature before the language header, the reverse of
        // getOperatorProducts, so the arguments must follow ApiService's order.
        apiService.topUp(
                token,
                request.replace("\n", ""),
                HeaderLanguage.getHeaderLanguage(getActivity()),
                topUpRequest).enqueue(new TopUpResponseCallback(this, phoneNumber, nominal, price, operatorName));
    }

    /*watch the phone number input*/
    public void addPhoneTextWatcher() {
        phoneInput.addTextChangedListener(new PhoneNumberWatcher(this));
    }

    /*set phone number on the UI thread*/
    public void showOnUiThread(final String number) {
        // Posts the work to the UI thread, where views may be changed. getActivity() must be
        // non-null, so the fragment must still be attached.
        getActivity().runOnUiThread(new SetPhoneRunnable(this, number));
    }

    /*show deposit balance*/
    public void loadDepositBalance() {
        // The progress bar shows and the amount text hides until IsiPulsaBalanceCallback replies.
        balanceProgress.setVisibility(View.VISIBLE);
        // Uses the global balance endpoint with the same Bearer, language and signature headers as
        // the other requests.
        depositText.setVisibility(View.GONE);

        String token = "Bearer " + authToken;
        apiProvider.retrofit().create(ApiService.class)
                .getBalanceGlobal(token,
                        HeaderLanguage.getHeaderLanguage(getActivity()),
                        SignatureUtil.buildAppSignature(getActivity()).replace("\n", "")
                ).enqueue(new IsiPulsaBalanceCallback(this));
    }

    public void setCountryCode(String code) {
        // Only stores and logs the code; phoneInput is left as it is.
        countryCode = code;
        Log.v("country code", countryCode);
    }

    /*hide keyboard on key pressed*/
    public void setEnterKeyListener() {
        // onCreateView calls this after initViews, so phoneInput already exists.
        phoneInput.setOnKeyListener(new EnterKeyListener(this));
    }

    /*country prefix text and set to main phone input filed*/
    public void setPhoneNumber(String number) {
        // Only the first three characters are searched for a code, which covers the three-digit
        // codes in the default list. A number shorter than three characters makes substring throw
        // outside the try.
        String prefix = number.substring(0, 3);
        final Pattern pattern = Pattern.compile(prefixPattern, Pattern.CASE_INSENSITIVE);
        final Matcher matcher = pattern.matcher(prefix);
        // Example: with "60123456789", the prefix "601" matches "60", two characters are cut, and
        // the input shows "123456789".
        if (matcher.find()) {
            try {
                String matchingPrefix = prefix.subSequence(matcher.start(), matcher.end()).toString();
                int prefixLength = matchingPrefix.length();
                String finalNumber = number.substring(prefixLength, number.length());
                phoneInput.setText(finalNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // No code was found, so the number goes in unchanged.
            phoneInput.setText(number);
        }
    }

    /*strip the country prefix from the saved number and put it in the input*/
    public void setPhoneNumberInput(String number) {
        // Follows the same steps as setPhoneNumber, for the saved verified number. A short number
        // throws here as well, and applySavedPhoneNumber catches it.
        String prefix = number.substring(0, 3);
        final Pattern pattern = Pattern.compile(prefixPattern, Pattern.CASE_INSENSITIVE);
        final Matcher matcher = pattern.matcher(prefix);
        if (matcher.find()) {
            try {
                String matchingPrefix = prefix.subSequence(matcher.start(), matcher.end()).toString();
                int prefixLength = matchingPrefix.length();
                String finalNumber = number.substring(prefixLength, number.length());
                phoneInput.setText(finalNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            phoneInput.setText(number);
        }
    }

    @Override
    public void itemSelected(String topUpCode, String nominal, String price) {
        // topUpCode must be a decimal integer string, or parseInt throws. selectedOperator is left
        // unchanged.
        selectedId = Integer.parseInt(topUpCode);
        selectedNominal = nominal;
        selectedPrice = price;
    }

    public void buildPrefixPattern() {
        for (int i = 0; i < countryCodeEntries.length; i++) {
            // An entry such as "Malaysia (+60) " splits on whitespace into the name and "(+60)".
            // Index 1 is the code, which becomes "60" once brackets and the plus are removed. A
            // two-word name would put its second word here instead.
            String countryName = countryCodeEntries[i].split("\\s")[1];
            String prefix = countryName.replace("(", "").replace(")", "").replace("+", "");
            prefixBuilder.append(prefix).append(",");
        }
        // split drops the empty piece after the last comma, so prefixes holds only the codes.
        prefixes = prefixBuilder.toString().split(",");
        setPrefixes(prefixes);
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup statement, Bundle savedInstanceState) {
        View view = inflator.inflate(R.layout.fragment_fragment_isi_pulsa_malay, statement, false);
        // Set before the helpers run, so code reached from them can already use getInstance.
        instance = this;
        // Order matters: initViews binds the views and loads the preferences and prefixPattern
        // that the later calls use. applySavedPhoneNumber runs last, so its text change reaches
        // the watcher that initViews added.
        trackScreen(getActivity().getString(R.string.analyticsisipulsa));
        initViews(view);
        loadDepositBalance();
        setupSearchSuggestions();
        setEnterKeyListener();
        showLastPurchase();
        applySavedPhoneNumber();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static reference is cleared only if it still points at this fragment, so a newer
        // fragment's view stays registered.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            // request code 1 is the contact picker
            if (data != null && requestCode == 1) {
                // Get the URI and query the content provider for the phone number
                Uri contactUri = data.getData();
                // The URI's last segment is matched against Phone._ID, so the picker's result must
                // identify a phone data row.
                String contactId = contactUri.getLastPathSegment();
                ContentResolver cr = getActivity().getContentResolver();
                Cursor cursor = cr.query(Phone.CONTENT_URI, new String[]{Phone.NUMBER}, Phone._ID + "=?", new String[]{contactId}, null);
                // If the cursor returned is valid, get the phone number
                if (cursor != null) {
                    // Only the first row is read. With no rows, nothing is set, but the cursor is
                    // still closed.
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        int numberIndex = cursor.getColumnIndex(Phone.NUMBER);
                        String number = cursor.getString(numberIndex);
                        Log.d("TestActivity", String.format("The selected phone number is: %s", number));
                        // Example: "+60 12-345 6789" has no leading 0. Removing "+", spaces and
                        // the dash gives "60123456789", and setPhoneNumber cuts "60" to leave
                        // "123456789". A number that starts with 0 loses that digit first.
                        if ("0".equals(number.substring(0, 1))) {
                            setPhoneNumber(number.substring(1, number.length()).replace("-", "").replace(" ", "").replace("+", ""));
                        } else {
                            setPhoneNumber(number.replace("-", "").replace(" ", "").replace("+", ""));
                        }
                    }
                    cursor.close();
                }
            } else {
                // Reached on an OK result when data is null or the request code is not 1.
                Log.w("TestActivity", "WARNING: Corrupted request response");
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Log.i("TestActivity", "Popup canceled by user.");
        } else {
            Log.w("TestActivity", "WARNING: Unknown resultCode");
        }
    }

}

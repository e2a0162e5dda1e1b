/*
 * Deposit-amount screen. onCreateView reads the auth token and provider from shared preferences
 * and copies the deposit, nominal, provider and price values from the fragment arguments. It then
 * attaches the formatting watcher to the amount field and DepositButtonListener to the next
 * button. The listener validates the amount and calls submitDeposit, which sends a PaymentRequest
 * through ApiService and hands the result to DepositCallback; that callback stores the returned
 * HTML and moves to the payment web view, forwarding the same argument values. The fields are
 * package-visible so these helper classes can read and write them directly. onCreateView must run
 * before submitDeposit, because the token, the field and the progress helper are set there.
 */
package com.torrezo.apc_lap003.telkowallet.isipulsa.deposit;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import retrofit2.Call;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;
import com.torrezo.telkowallet.application.MyApplication;
import com.torrezo.telkowallet.application.ProgressDialogHelper;
import com.torrezo.telkowallet.application.HeaderLanguage;
import com.torrezo.telkowallet.application.RetrofitProvider;
import com.torrezo.telkowallet.application.SignatureUtil;
import com.torrezo.apc_lap003.telkowallet.isipulsa.webview.PaymentRequest;

public class DepositFragment extends Fragment {

    Typeface mediumFont;
    Typeface regularFont;
    EditText amountField;
    ImageButton nextButton;
    SharedPreferences authPrefs;
    SharedPreferences appPrefs;
    SharedPreferences htmlPrefs;
    SharedPreferences.Editor authEditor;
    SharedPreferences.Editor appEditor;
    SharedPreferences.Editor htmlEditor;
    SharedPreferences redirectPrefs;
    SharedPreferences.Editor redirectEditor;
    ProgressDialogHelper progressHelper;

    /**
     * DepositButtonListener sets this for the minimum check; submitDeposit parses the field again
     * into amountValue as a long.
     */
    int amount;
    long amountValue = 0;
    String amountText = "";
    String phoneNumber = "";
    String token = "";
    String providerText;
    String nominalText;
    String providerName = "";
    /**
     * This field and the price fields below are filled from the arguments, and DepositCallback
     * only passes them on to PaymentWebViewFragment.
     */
    int depositValue;
    Context activityContext;

    PaymentRequest depositRequest = new PaymentRequest();
    Bundle fragmentArgs;
    String htmlData = "";
    Fragment nextFragment = null;
    FragmentTransaction fragmentTransaction;
    String pendingText = "";
    int priceFive = 0;
    int priceTen = 0;
    int priceTwentyFive = 0;
    int priceFifty = 0;
    int priceHundred = 0;

    /**
     * Built at construction with this fragment; submitDeposit creates the ApiService from it on
     * each call.
     */
    RetrofitProvider apiClient = new DepositApiClient(this);


    /**
     * Needs an attached activity whose Application is MyApplication; DepositCallback calls this
     * only after checking isAdded.
     */
    final void sendEvent(String category, String action, String label) {
        com.google.android.gms.analytics.Tracker t = ((MyApplication) getActivity().getApplication()).getTracker();
        t.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }


    /**
     * A public no-argument constructor lets the system re-create the fragment; its input comes
     * from the arguments Bundle read in onCreateView.
     */
    public DepositFragment() {
        activityContext = getActivity();
    }

    public void submitDeposit() {

        progressHelper.show(getActivity());

        final String bearerAuthToken = "Bearer " + token;
        amountText = AmountFormatter.stripFormatting(amountField.getText().toString());
        // Throws NumberFormatException if the stripped text is not a whole number;
        // DepositButtonListener calls this method only after rejecting empty text.
        amountValue = Long.parseLong(amountText);
        // Line breaks are removed from both signatures before they go into the request.
        final String signature = SignatureUtil.buildSignature(getActivity()).replace("\n", "");
        final String appSignature = SignatureUtil.buildAppSignature(getActivity()).replace("\n", "");
        final String acceptLanguage = HeaderLanguage.getHeaderLanguage(getActivity());

        ApiService service = apiClient.retrofit().create(ApiService.class);


        depositRequest.setNominal(amountValue);
        depositRequest.setSignature(signature);

        Call<String> request = service.submitPayment(bearerAuthToken, appSignature, acceptLanguage, depositRequest);

        // The call runs asynchronously, and the progress dialog stays up until DepositCallback
        // dismisses it on any outcome.
        request.enqueue(new DepositCallback(this));

    }

    public void trackScreen(String nameScreen) {
        Tracker t = ((MyApplication) getActivity().getApplication()).getTracker();
        Log.i("screen name", "Setting screen name: " + nameScreen);
        t.setScreenName(nameScreen);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_fragment_isi_deposit, container, false);

        trackScreen(getActivity().getString(R.string.analyticsisikas));

        // The title view belongs to the hosting activity's layout, not to this fragment's.
        TextView titleText = (TextView) getActivity().findViewById(R.id.tv_title_dash);
        titleText.setText(getActivity().getString(R.string.analyticsisikas));

        htmlPrefs = getActivity().getSharedPreferences("AOP_PREFSss", Context.MODE_PRIVATE);
        htmlEditor = htmlPrefs.edit();

        authPrefs = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        authEditor = authPrefs.edit();
        phoneNumber = authPrefs.getString("phoneNumber", "not Avaible");
        // When no token is stored, the fallback text is what submitDeposit puts after "Bearer ".
        token = authPrefs.getString("token_authentication", "not Avaible");

        // Opens the same preferences file as authPrefs.
        appPrefs = getActivity().getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        appEditor = appPrefs.edit();
        providerName = appPrefs.getString("providerName", "");

        mediumFont = Typeface.createFromAsset(getActivity().getAssets(), "Lato-Medium.ttf");
        regularFont = Typeface.createFromAsset(getActivity().getAssets(), "Lato-Regular.ttf");

        progressHelper = ProgressDialogHelper.getInstance();

        redirectPrefs = getActivity().getSharedPreferences("AOP_PREFS_REDIRECT_ISI_KAS", Context.MODE_PRIVATE);
        redirectEditor = redirectPrefs.edit();


        TextView estimatedText = (TextView) view.findViewById(R.id.tv_masukan_jumlah_deposit);
        estimatedText.setTypeface(regularFont);

        TextView price = (TextView) view.findViewById(R.id.tv_format_nominal);
        price.setTypeface(regularFont);

        // Requires the fragment to be created with an arguments Bundle; getInt yields 0 for absent
        // keys.
        depositValue = getArguments().getInt("deposit");
        nominalText = getArguments().getString("nominal");
        providerText = getArguments().getString("provider");
        priceFive = getArguments().getInt("price5");
        priceTen = getArguments().getInt("price10");
        priceTwentyFive = getArguments().getInt("price25");
        priceFifty = getArguments().getInt("price50");
        priceHundred = getArguments().getInt("price100");

        amountField = (EditText) view.findViewById(R.id.et_isi_deposit);
        amountField.addTextChangedListener(AmountFormatter.amountWatcher(amountField));

        nextButton = (ImageButton) view.findViewById(R.id.img_lanjut_isi_deposit);
        nextButton.setOnClickListener(new DepositButtonListener(this));

        return view;
    }



}

/*
 * Activity that shows one promo's details. onCreate reads the stored promo id and auth token from
 * shared preferences, binds the description, period and image views, then calls loadPromo.
 * loadPromo shows a progress dialog and enqueues a promo-detail request, and PromoCallback later
 * dismisses the dialog and fills the views. PromoCallback reads this activity's package-private
 * fields directly, so those fields must be set before loadPromo runs.
 */
package com.torrezo.apc_lap003.telkowallet.promo.showpromo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.util.Linkify;
import android.util.Log;
import android.widget.ImageView;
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
import com.torrezo.apc_lap003.telkowallet.promo.showpromo.model.PromoDetail;

import retrofit2.Call;

public class ShowPromo extends AppCompatActivity {

    ImageView backButton;
    TextView descriptionView, periodView;
    ImageView promoImage;
    SharedPreferences promoPrefs, authPrefs, providerPrefs, sessionPrefs, tokenPrefs;
    SharedPreferences.Editor promoPrefsEditor, authPrefsEditor, providerPrefsEditor, sessionPrefsEditor, tokenPrefsEditor;
    ProgressDialogHelper loadingManager;
    /**
     * Read from the "idDeskripsi" key in onCreate; it stays 0 when that key is absent, and 0 is
     * then sent as the id.
     */
    int promoId = 0;
    String providerName = "";
    /**
     * loadPromo prefixes this with "Bearer ", so when the key is missing the header carries the
     * default string from onCreate.
     */
    String token = "";
    /**
     * One request object is reused, and loadPromo overwrites only its id before each call.
     */
    PromoDetail promoRequest = new PromoDetail();
    RetrofitProvider apiHolder;
    /**
     * Captured at construction so PromoCallback can hand it to Picasso.with.
     */
    Context context = this;
    int page = 1;
    /**
     * PromoCallback overwrites this with the image URL from a 200 reply.
     */
    String imageUrl = "";

    /**
     * Send event to Google Analytics
     * @param category category of event
     * @param action action of event
     * @param label label of event
     */
    private void sendEvent(String category, String action, String label){
        // The application object must be a MyApplication, or this cast throws ClassCastException.
        MyApplication application = (MyApplication) getApplication();
        Tracker mTracker = application.getTracker();
        mTracker.send(
                new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .build()
        );
    }

    /**
     * This method sends promo request to server.
     * @param promoId id of the promo to load.
     */
    public void loadPromo(int promoId) {
        loadingManager.show(this);
        String bearerToken = "Bearer " + token;
        ApiService apiService = apiHolder.retrofit().create(ApiService.class);
        promoRequest.setId(promoId);
        // Newline characters are removed from the app signature before it is sent as a header
        // value.
        Call<PromoDetail> callPromo = apiService.getPromoDetail(bearerToken, HeaderLanguage.getHeaderLanguage(this), SignatureUtil.buildAppSignature(this).replace("\n", ""), promoRequest);
        // The call is asynchronous: loadPromo returns at once, and the dialog stays up until
        // PromoCallback dismisses it on any response or failure.
        callPromo.enqueue(new PromoCallback(this));
    }

    /**
     * Sends a screen view with the given name to Google Analytics.
     */
    public void trackScreen(String screenName) {
        MyApplication application = (MyApplication) getApplication();
        Tracker mTracker = application.getTracker();
        Log.i("screen name", "Setting screen name: " + screenName);
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Fade animations replace the default closing transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    /**
     * This method for showing layout button, link, and data API.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_promo);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_show_promo);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        trackScreen(getString(R.string.analyticsdetilpromo));
        sendEvent("Promo", "Detail Promo", "Tampilkan Detail Promo");

        // create instance ProgresDialog
        loadingManager = ProgressDialogHelper.getInstance();

        Typeface tfRegular = Typeface.createFromAsset(getAssets(), "Lato-Regular.ttf");

        // provider
        providerPrefs = getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        providerPrefsEditor = providerPrefs.edit();
        providerName = providerPrefs.getString("providerName", "");

        // token
        tokenPrefs = getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        tokenPrefsEditor = tokenPrefs.edit();
        // This default string becomes the token when nothing is stored under the key.
        token = tokenPrefs.getString("token_authentication", "not Avaible");

        // providerPrefs, tokenPrefs, authPrefs and sessionPrefs all open the same "AOP_PREFS"
        // file, so they read the same stored values.
        authPrefs = getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        authPrefsEditor = authPrefs.edit();

        sessionPrefs = getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        sessionPrefsEditor = sessionPrefs.edit();

        descriptionView = (TextView) findViewById(R.id.tv_deskripsi_promo); descriptionView.setTypeface(tfRegular);
        // Web URLs inside the promo description become clickable links.
        descriptionView.setAutoLinkMask(Linkify.WEB_URLS);
        periodView = (TextView) findViewById(R.id.tv_periode); periodView.setTypeface(tfRegular);

        promoImage = (ImageView) findViewById(R.id.img_promo);

        // The promo id comes from a different preferences file than the auth data above.
        promoPrefs = getSharedPreferences("AOP_PREFSS", Context.MODE_PRIVATE);
        promoPrefsEditor = promoPrefs.edit();

        // The back button is looked up inside the toolbar, not in the whole layout.
        backButton = (ImageView) toolbar.findViewById(R.id.btn_back);
        backButton.setOnClickListener(new BackClickListener(this));
        promoId = promoPrefs.getInt("idDeskripsi",0);
        // This runs last, so every view and the token are set before the request and its callback
        // use them.
        loadPromo(promoId);
    }


    /**
     * apiHolder is created in the constructor, so it exists before onCreate calls loadPromo.
     */
    public ShowPromo(){ apiHolder = new ShowPromoApiClient(this);}
}

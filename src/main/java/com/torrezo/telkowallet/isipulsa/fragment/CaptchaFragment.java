/*
 * Shows the captcha page that the top-up API returned, inside a WebView. onCreateView reads the
 * order details from its arguments, logs a screen view, turns on JavaScript, and loads the HTML.
 * CaptchaWebViewClient watches the page's requests and, when it sees a finishing URL, uses these
 * fields to build the result screen. The fields read from the arguments depend on
 * ApiService.country.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;
import com.torrezo.telkowallet.application.MyApplication;

public class CaptchaFragment extends Fragment {
    /**
     * The HTML comes from the "htmlCaptchaIsiPulsa" argument, which TopUpResponseCallback sets
     * when the top-up response body contains an HTML doctype.
     */
    String htmlCaptcha = "";
    WebView webView;
    /**
     * CaptchaWebViewClient adds "/redirect-blank" to baseUrl and loginUrl and compares the result
     * with each request URL.
     */
    String baseUrl = "http://staging.example";
    String loginUrl = "http://login.example";
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Bundle resultBundle;
    Fragment nextFragment = null;
    String phoneNumber;
    /**
     * topUpCode and nominal are filled only for Indonesia; nominalMalay is filled only for other
     * countries.
     */
    String topUpCode;
    int nominal;
    String nominalMalay;
    String price;
    String opName;
    FragmentTransaction fragmentTransaction;

    /**
     * Default values for the fields that the result screens read. topUpCode stays null until
     * onCreateView sets it.
     */
    public CaptchaFragment() {
        this.phoneNumber = "";
        this.nominal = 0;
        this.nominalMalay = "";
        this.price = "";
        this.opName = "";
    }

    /**
     * Sends an analytics event through the tracker held by MyApplication; needs the fragment to be
     * attached to an activity.
     */
    final void sendEvent(String category, String action, String label) {
        ((MyApplication) this.getActivity().getApplication()).getTracker().send((new HitBuilders.EventBuilder()).setCategory(category).setAction(action).setLabel(label).build());
    }

    /**
     * Sets the tracker's screen name and then sends a screen view, so the hit is recorded under
     * that name.
     */
    public void trackScreen(String screenName) {
        Tracker tracker = ((MyApplication) this.getActivity().getApplication()).getTracker();
        Log.i("screen name", "Setting screen name: " + screenName);
        tracker.setScreenName(screenName);
        tracker.send((new HitBuilders.ScreenViewBuilder()).build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verif_captcha_isi_pulsa, container, false);
        this.trackScreen("Isi Pulsa (Captcha)");
        this.htmlCaptcha = this.getArguments().getString("htmlCaptchaIsiPulsa");
        this.phoneNumber = this.getArguments().getString("nomorTeleponHistory");
        // The country string selects the argument keys: an int nominal and a top-up code for
        // Indonesia, a string nominal elsewhere.
        if ("Indonesia".equalsIgnoreCase(ApiService.country)) {
            this.nominal = this.getArguments().getInt("nominalHistory");
            this.topUpCode = this.getArguments().getString("topUpCodeHistory");
        } else {
            this.nominalMalay = this.getArguments().getString("nominalHistoryMalay");
        }

        this.price = this.getArguments().getString("priceHistory");
        this.opName = this.getArguments().getString("opNameHistory");
        this.prefs = this.getActivity().getSharedPreferences("AOP_PREFS_HISTORY", Context.MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        this.webView = (WebView) view.findViewById(R.id.wv_recaptcha_isi_pulsa);
        this.webView.getSettings().setLoadsImagesAutomatically(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // With a null base URL, the page is loaded from the HTML string given in the arguments,
        // not from a server address.
        this.webView.loadDataWithBaseURL(null, this.htmlCaptcha, "text/html", "UTF-8", null);
        // From here on, every request the page makes goes through CaptchaWebViewClient.
        this.webView.setWebViewClient(new CaptchaWebViewClient(this));
        return view;
    }
}

/*
 * Watches each request the captcha page makes and opens the top-up result screen when it sees a
 * finishing URL. Three "/redirect-blank" URLs, built from AppConfig's login URL and the fragment's
 * baseUrl and loginUrl, count as finishing, and so does AppConfig's check-balance redirect. On a
 * finishing URL it sends an analytics event and fills a bundle from the CaptchaFragment's fields.
 * It then opens PulsaThankYouFragment for Indonesia and SuksesTopUpMalayFragment for other
 * countries. Requests are never blocked: every URL is passed on to the default handling.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;
import com.torrezo.telkowallet.application.AppConfig;

class CaptchaWebViewClient extends WebViewClient {
    /**
     * Its fields (phone number, operator, nominal, price, top-up code) are the order data copied
     * into the result bundle.
     */
    final CaptchaFragment captchaFragment;

    CaptchaWebViewClient(CaptchaFragment captchaFragment) {
        this.captchaFragment = captchaFragment;
    }

    // A request to one of these URLs means the captcha was passed and the top-up went through.
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // A URL must match one of these strings exactly. A query string or a trailing slash makes
        // it fall through to the check-balance test and then to logging.
        if (!url.equals(AppConfig.getLoginUrl() + "/redirect-blank") && !url.equals(this.captchaFragment.baseUrl + "/redirect-blank") && !url.equals(this.captchaFragment.loginUrl + "/redirect-blank")) {
            // The check-balance redirect leads to the same two result screens as the
            // redirect-blank URLs.
            if (url.equals(AppConfig.getLoginUrl() + "/api/v3/secure/redirect/check-balance")) {
                if ("Indonesia".equalsIgnoreCase(ApiService.country)) {
                    // This method runs on the WebView's own thread, so each result screen opens
                    // on the main thread.
                    view.post(() -> {
                        this.captchaFragment.sendEvent("Isi Pulsa Indonesia App", "Isi Pulsa", "Isi Pulsa di Nomor " + this.captchaFragment.phoneNumber + " Provider " + this.captchaFragment.opName + " Nominal " + this.captchaFragment.nominal);
                        this.captchaFragment.resultBundle = new Bundle();
                        this.captchaFragment.resultBundle.putString("op", this.captchaFragment.opName);
                        this.captchaFragment.resultBundle.putString("topUpCode", this.captchaFragment.topUpCode);
                        this.captchaFragment.resultBundle.putString("nom", String.valueOf(this.captchaFragment.nominal));
                        this.captchaFragment.resultBundle.putString("harga", this.captchaFragment.price);
                        // "depo" is always 0 in the bundle built after the captcha.
                        this.captchaFragment.resultBundle.putInt("depo", 0);
                        this.captchaFragment.resultBundle.putString("pn", this.captchaFragment.phoneNumber);
                        this.captchaFragment.nextFragment = new PulsaThankYouFragment();
                        this.captchaFragment.nextFragment.setArguments(this.captchaFragment.resultBundle);
                        this.captchaFragment.fragmentTransaction = this.captchaFragment.getFragmentManager().beginTransaction();
                        this.captchaFragment.fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                        // No addToBackStack here, so Back from the result screen does not lead
                        // back to the captcha page.
                        this.captchaFragment.fragmentTransaction.replace(R.id.fragment_container_home, this.captchaFragment.nextFragment);
                        this.captchaFragment.fragmentTransaction.commit();
                    });
                } else {
                    view.post(() -> {
                        this.captchaFragment.sendEvent("Isi Pulsa Malaysia App", "Isi Pulsa", "Isi Pulsa di Nomor " + this.captchaFragment.phoneNumber + " Provider " + this.captchaFragment.opName + " Nominal " + this.captchaFragment.nominal);
                        this.captchaFragment.resultBundle = new Bundle();
                        this.captchaFragment.resultBundle.putString("op", this.captchaFragment.opName);
                        // Outside Indonesia, "nom" carries the string nominal and no "topUpCode"
                        // is put in the bundle.
                        this.captchaFragment.resultBundle.putString("nom", this.captchaFragment.nominalMalay);
                        this.captchaFragment.resultBundle.putString("harga", this.captchaFragment.price);
                        this.captchaFragment.resultBundle.putInt("depo", 0);
                        this.captchaFragment.resultBundle.putString("pn", this.captchaFragment.phoneNumber);
                        this.captchaFragment.nextFragment = new SuksesTopUpMalayFragment();
                        this.captchaFragment.nextFragment.setArguments(this.captchaFragment.resultBundle);
                        this.captchaFragment.fragmentTransaction = this.captchaFragment.getFragmentManager().beginTransaction();
                        this.captchaFragment.fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                        this.captchaFragment.fragmentTransaction.replace(R.id.fragment_container_home, this.captchaFragment.nextFragment);
                        this.captchaFragment.fragmentTransaction.commit();
                    });
                }
            } else {
                // Any other URL is only logged verbose under the tag "url", and the page loads it
                // normally.
                Log.v("url", url);
            }
        } else if ("Indonesia".equalsIgnoreCase(ApiService.country)) {
            view.post(() -> {
                this.captchaFragment.sendEvent("Isi Pulsa Indonesia App", "Isi Pulsa", "Isi Pulsa di Nomor " + this.captchaFragment.phoneNumber + " Provider " + this.captchaFragment.opName + " Nominal " + this.captchaFragment.nominal);
                this.captchaFragment.resultBundle = new Bundle();
                this.captchaFragment.resultBundle.putString("op", this.captchaFragment.opName);
                this.captchaFragment.resultBundle.putString("topUpCode", this.captchaFragment.topUpCode);
                this.captchaFragment.resultBundle.putString("nom", String.valueOf(this.captchaFragment.nominal));
                this.captchaFragment.resultBundle.putString("harga", this.captchaFragment.price);
                this.captchaFragment.resultBundle.putInt("depo", 0);
                this.captchaFragment.resultBundle.putString("pn", this.captchaFragment.phoneNumber);
                this.captchaFragment.nextFragment = new PulsaThankYouFragment();
                this.captchaFragment.nextFragment.setArguments(this.captchaFragment.resultBundle);
                this.captchaFragment.fragmentTransaction = this.captchaFragment.getFragmentManager().beginTransaction();
                this.captchaFragment.fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                this.captchaFragment.fragmentTransaction.replace(R.id.fragment_container_home, this.captchaFragment.nextFragment);
                this.captchaFragment.fragmentTransaction.commit();
            });
        } else {
            view.post(() -> {
                this.captchaFragment.sendEvent("Isi Pulsa Malaysia App", "Isi Pulsa", "Isi Pulsa di Nomor " + this.captchaFragment.phoneNumber + " Provider " + this.captchaFragment.opName + " Nominal " + this.captchaFragment.nominal);
                this.captchaFragment.resultBundle = new Bundle();
                this.captchaFragment.resultBundle.putString("op", this.captchaFragment.opName);
                this.captchaFragment.resultBundle.putString("nom", this.captchaFragment.nominalMalay);
                this.captchaFragment.resultBundle.putString("harga", this.captchaFragment.price);
                this.captchaFragment.resultBundle.putInt("depo", 0);
                this.captchaFragment.resultBundle.putString("pn", this.captchaFragment.phoneNumber);
                this.captchaFragment.nextFragment = new SuksesTopUpMalayFragment();
                this.captchaFragment.nextFragment.setArguments(this.captchaFragment.resultBundle);
                this.captchaFragment.fragmentTransaction = this.captchaFragment.getFragmentManager().beginTransaction();
                this.captchaFragment.fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                this.captchaFragment.fragmentTransaction.replace(R.id.fragment_container_home, this.captchaFragment.nextFragment);
                this.captchaFragment.fragmentTransaction.commit();
            });
        }

        // Always returns the default response, even after a result screen has been queued, so the
        // WebView still loads the matched URL.
        return super.shouldInterceptRequest(view, url);
    }
}

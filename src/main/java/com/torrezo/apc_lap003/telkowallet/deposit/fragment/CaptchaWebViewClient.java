/*
 * Watches every request the captcha WebView makes and reacts to three kinds of URL. A
 * redirect-blank URL on any of the three known bases starts verifyCaptcha. Two redirect URLs under
 * the login base swap the home container to InviteFriendFragment or to DepositFragment. Every
 * request, matched or not, is then passed on to the default handling.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.telkowallet.application.AppConfig;
import com.torrezo.apc_lap003.telkowallet.invite.InviteFriendFragment;
import com.torrezo.apc_lap003.telkowallet.isipulsa.deposit.DepositFragment;

class CaptchaWebViewClient extends WebViewClient {
    final CaptchaFragment fragment;

    CaptchaWebViewClient(CaptchaFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The redirect-blank match is exact and case-sensitive: with a query string added, as in
        // "/redirect-blank?x=1", none of the three tests matches and the request is only logged. A
        // page that requests the URL twice starts two verifications.
        if (url.equals(AppConfig.getLoginUrl() + "/redirect-blank") || url.equals(fragment.stagingBaseUrl + "/redirect-blank") || url.equals(fragment.loginBaseUrl + "/redirect-blank")) {
            fragment.verifyCaptcha();
        } else if (url.equalsIgnoreCase(AppConfig.getLoginUrl() + "/api/v3/secure/redirect/invite")) {
            // This method runs on the WebView's own thread, so both redirects change the screen on
            // the main thread.
            view.post(new Runnable() {
                @Override
                public void run() {
                    // The transaction goes through getFragmentManager(), the manager this fragment
                    // is attached to, and adds no back stack entry.
                    fragment.nextFragment = new InviteFriendFragment();
                    fragment.transaction = fragment.getFragmentManager().beginTransaction();
                    fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                    fragment.transaction.replace(R.id.fragment_container_home, fragment.nextFragment);
                    fragment.transaction.commit();
                }
            });
        } else if (url.equalsIgnoreCase(AppConfig.getLoginUrl() + "/api/v3/secure/redirect/cash-reload")) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    // These arguments match the ones VerifyCallback builds for the "isiKas"
                    // target: deposit 0, with an empty nominal and provider.
                    fragment.arguments = new Bundle();
                    fragment.arguments.putInt("deposit", 0);
                    fragment.arguments.putString("nominal", "");
                    fragment.arguments.putString("provider", "");
                    fragment.nextFragment = new DepositFragment();
                    fragment.nextFragment.setArguments(fragment.arguments);
                    fragment.transaction = fragment.getFragmentManager().beginTransaction();
                    fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                    fragment.transaction.replace(R.id.fragment_container_home, fragment.nextFragment);
                    fragment.transaction.commit();
                }
            });
        } else {
            Log.v("url", url);
        }

        // The default implementation returns null, so the WebView fetches every request itself,
        // including the ones that triggered an action above.
        return super.shouldInterceptRequest(view, url);
    }
}

/*
 * Watches each resource request made by the payment WebView. When one matches a fixed set of
 * redirect endpoints, it replaces the home container with a RiwayatFragment. It reads the base URL
 * fields of its PaymentWebViewFragment and stores the new fragment and transaction back into that
 * fragment's fields.
 */
package com.torrezo.apc_lap003.telkowallet.isipulsa.webview;

import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.fragment.RiwayatFragment;
import com.torrezo.telkowallet.application.AppConfig;

class PaymentWebViewClient extends WebViewClient {

	final PaymentWebViewFragment fragment;

	PaymentWebViewClient(PaymentWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		// Matching uses exact string equality, so a URL with a query string or a trailing slash
		// does not trigger the switch.
		if (url.equals(fragment.stagingBaseUrl + "/payment/redirect") ||
				url.equals(AppConfig.getLoginUrl() + "/payment/redirect") ||
				url.equals(fragment.loginBaseUrl + "/payment/redirect") ||
				url.equals(AppConfig.getLoginUrl() + "/api/v3/secure/redirect/check-balance")) {
			// This method runs on the WebView's own thread, so the screen changes on the main thread.
			view.post(new Runnable() {
				@Override
				public void run() {
					fragment.paymentFragment = new RiwayatFragment();
					fragment.transaction = fragment.getFragmentManager().beginTransaction();
					fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
					fragment.transaction.replace(R.id.fragment_container_home, fragment.paymentFragment);
					fragment.transaction.commit();
				}
			});
		} else {
			Log.v("url", url);
		}
		// No request is blocked: the default result lets the WebView load every URL normally,
		// whether or not it matched.
		return super.shouldInterceptRequest(view, url);
	}
}

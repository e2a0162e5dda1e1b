/*
 * Shows a payment page in a WebView, built from HTML stored in shared preferences rather than
 * loaded from a URL. Setup reads two preference files and the argument bundle into fields. It then
 * hands the fragment to PaymentWebViewClient, which reads the base URL fields and swaps to another
 * screen when a redirect endpoint is requested.
 */
package com.torrezo.apc_lap003.telkowallet.isipulsa.webview;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torrezo.apc_lap003.telkowallet.R;

public class PaymentWebViewFragment extends Fragment {

	WebView webView;
	String htmlData = "";
	String redirectBackUrl;
	String nominal;
	/**
	 * PaymentWebViewClient reads this to build the exact redirect URL it watches for, so changing
	 * it changes which request ends the page.
	 */
	String stagingBaseUrl = "http://staging.example";
	String loginBaseUrl = "http://portal.example";
	String providerName, providerRedirectUrl;
	/**
	 * PaymentWebViewClient writes both of these when it swaps in the next screen; this class does
	 * not set them.
	 */
	Fragment paymentFragment = null;
	FragmentTransaction transaction;
	int deposit;

	SharedPreferences prefs, redirectPrefs;
	SharedPreferences.Editor prefsEditor, redirectEditor;

	int price5 = 0, price10 = 0, price25 = 0, price50 = 0, price100 = 0;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.fragment_fragment_web_view_kas, container, false);

		// The editors are opened here but nothing in this class commits through them.
		prefs = getActivity().getSharedPreferences("AOP_PREFSss", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		redirectPrefs = getActivity().getSharedPreferences("AOP_PREFS_REDIRECT_ISI_KAS", Context.MODE_PRIVATE);
		redirectEditor = redirectPrefs.edit();

		redirectBackUrl = redirectPrefs.getString("redirectBackToMerchant", "");
		providerRedirectUrl = redirectPrefs.getString("providerRedirect", "");

		// getArguments() must be non-null, so the fragment has to be created with a Bundle.
		// Missing int keys read as 0 and missing string keys as null.
		deposit = getArguments().getInt("deposit");
		nominal = getArguments().getString("nominal");
		providerName = getArguments().getString("provider");

		price5 = getArguments().getInt("price5");
		price10 = getArguments().getInt("price10");
		price25 = getArguments().getInt("price25");
		price50 = getArguments().getInt("price50");
		price100 = getArguments().getInt("price100");

		htmlData = prefs.getString("dataHTML", "");

		webView = (WebView)v.findViewById(R.id.wv_isi_deposit);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// With a null base URL the document is treated as about:blank, so only the absolute
		// endpoint URLs the page later requests can match in the client.
		webView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
		webView.setWebViewClient(new PaymentWebViewClient(this));

		return v;
	}
}

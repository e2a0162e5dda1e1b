/*
 * Renders HTML text returned by a Retrofit call in the WebView of the RewardWebFragment it was
 * built with, or switches that fragment to its empty state. A 200 response is kept in the
 * fragment's static pendingMessage and loaded; any other status, or a transport failure, shows
 * emptyImage and hides webView.
 */
package com.torrezo.apc_lap003.telkowallet.luckydraw;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import retrofit2.Response;

import com.torrezo.apc_lap003.telkowallet.R;

class HtmlLoadCallback implements retrofit2.Callback<String> {
    final RewardWebFragment rewardWebFragment;

    HtmlLoadCallback(RewardWebFragment fragment) {
        this.rewardWebFragment = fragment;
    }

    @Override
    public void onFailure(retrofit2.Call<String> call, Throwable t) {
        // Runs when no HTTP response exists at all, for example on a network or conversion error.
        Log.d("error Luck", String.valueOf(t));
        Toast.makeText(rewardWebFragment.getActivity(), R.string.wording_failure, Toast.LENGTH_SHORT).show();
        rewardWebFragment.emptyImage.setVisibility(View.VISIBLE);
        rewardWebFragment.webView.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(retrofit2.Call<String> call, Response<String> response) {
        // Only an exact 200 renders the page, so any other code, including other 2xx codes, goes
        // to the empty-state branches below.
        if (response.code() == 200) {
            RewardWebFragment.pendingMessage = response.body();
            rewardWebFragment.webView.getSettings().setLoadsImagesAutomatically(true);
            rewardWebFragment.webView.getSettings().setJavaScriptEnabled(true);
            rewardWebFragment.webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            // With a null base URL the page's base is about:blank, so relative resource paths
            // inside the HTML do not resolve to the server.
            rewardWebFragment.webView.loadDataWithBaseURL(null, RewardWebFragment.pendingMessage, "text/html", "UTF-8", null);
        }else {
            if (response.code() == 400) {
                rewardWebFragment.emptyImage.setVisibility(View.VISIBLE);
                rewardWebFragment.webView.setVisibility(View.GONE);

            } else if (response.code() == 500) {
                rewardWebFragment.emptyImage.setVisibility(View.VISIBLE);
                rewardWebFragment.webView.setVisibility(View.GONE);
            }else {
                rewardWebFragment.emptyImage.setVisibility(View.VISIBLE);
                rewardWebFragment.webView.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Receives the HTML page for LuckyDrawFragment's web view. A 200 reply is stored in the static
 * htmlCache and rendered in the web view with images and JavaScript enabled. Any other status, or
 * a network failure, hides the web view and shows the empty-state image instead; the failure path
 * also logs the error and shows a toast.
 */
package com.torrezo.apc_lap003.telkowallet.luckydraw;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.torrezo.apc_lap003.telkowallet.R;

class HtmlCallback implements Callback<String> {
  private final LuckyDrawFragment luckyDrawFragment;

  HtmlCallback(LuckyDrawFragment holder) {
    this.luckyDrawFragment = holder;
  }

  @Override public void onResponse(Call<String> call, Response<String> response) {
    if (response.code() == 200) {
      // htmlCache is static on LuckyDrawFragment, so it is shared by every instance.
      LuckyDrawFragment.htmlCache = response.body();
      luckyDrawFragment.webView.getSettings().setLoadsImagesAutomatically(true);
      // Settings are applied before the page is loaded so the page runs with JavaScript and images on.
      luckyDrawFragment.webView.getSettings().setJavaScriptEnabled(true);
      luckyDrawFragment.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
      // The page is rendered from the cached string with no base URL, as text/html encoded in
      // UTF-8.
      luckyDrawFragment.webView.loadDataWithBaseURL(null, LuckyDrawFragment.htmlCache, "text/html", "UTF-8", null);
    } else if (response.code() == 400) {
      // 400, 500 and every other non-200 status are handled alike: the empty image replaces the
      // web view, with no message to the user.
      luckyDrawFragment.emptyImage.setVisibility(View.VISIBLE);
      luckyDrawFragment.webView.setVisibility(View.GONE);
    } else if (response.code() == 500) {
      luckyDrawFragment.emptyImage.setVisibility(View.VISIBLE);
      luckyDrawFragment.webView.setVisibility(View.GONE);
    } else {
      luckyDrawFragment.emptyImage.setVisibility(View.VISIBLE);
      luckyDrawFragment.webView.setVisibility(View.GONE);
    }
  }


  @Override public void onFailure(Call<String> call, Throwable t) {
    // The throwable's string form is logged under the "error Luck" tag before the generic failure
    // message is shown.
    Log.d("error Luck", String.valueOf(t));
    Toast.makeText(luckyDrawFragment.getActivity(), R.string.wording_failure, Toast.LENGTH_SHORT).show();
    luckyDrawFragment.emptyImage.setVisibility(View.VISIBLE);
    luckyDrawFragment.webView.setVisibility(View.GONE);
  }

}

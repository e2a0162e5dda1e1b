/*
 * Handles the reply that carries a draw event id. On 200 it dismisses the loading dialog, stores
 * the id in the fragment's drawId and passes it as a string to requestLuckyClaim, so the claim
 * step starts only after this reply arrives. Any other status swaps the web view for the empty
 * image, while a network failure logs and shows a toast but leaves the views as they are.
 */
package com.torrezo.apc_lap003.telkowallet.luckydraw;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.notification.model.NotificationEventId;

class LuckCallback implements Callback<NotificationEventId> {

  private final LuckyDrawFragment luckyDrawFragment;

  LuckCallback(LuckyDrawFragment holder) {
    this.luckyDrawFragment = holder;
  }

  @Override public void onResponse(Call<NotificationEventId> call, Response<NotificationEventId> response) {
    // loadingHelper is dismissed in every branch and on failure, so the dialog never outlives the
    // request.
    if (response.code() == 200) {
      luckyDrawFragment.loadingHelper.dismiss();
      // drawId is written before requestLuckyClaim runs, so the fragment field and the string
      // argument hold the same id.
      luckyDrawFragment.drawId = response.body().getEventId();
      luckyDrawFragment.requestLuckyClaim(String.valueOf(luckyDrawFragment.drawId));
    } else if (response.code() == 400) {
      // 400, 500 and every other non-200 status are handled alike, with no message to the user.
      luckyDrawFragment.loadingHelper.dismiss();
      luckyDrawFragment.emptyImage.setVisibility(View.VISIBLE);
      luckyDrawFragment.webView.setVisibility(View.GONE);
    } else if (response.code() == 500) {
      luckyDrawFragment.loadingHelper.dismiss();
      luckyDrawFragment.emptyImage.setVisibility(View.VISIBLE);
      luckyDrawFragment.webView.setVisibility(View.GONE);
    } else {
      luckyDrawFragment.loadingHelper.dismiss();
      luckyDrawFragment.emptyImage.setVisibility(View.VISIBLE);
      luckyDrawFragment.webView.setVisibility(View.GONE);
    }
  }

  @Override public void onFailure(Call<NotificationEventId> call, Throwable t) {
    // Unlike the status branches, a failure keeps the web view visible and only informs the user
    // by toast.
    luckyDrawFragment.loadingHelper.dismiss();
    Log.d("error Luck", String.valueOf(t));
    Toast.makeText(luckyDrawFragment.getActivity(), R.string.wording_failure, Toast.LENGTH_SHORT).show();
  }

}

/*
 * Handles the balance reply for LuckyDrawFragment. On success it cancels the fragment's
 * counterTask, copies the balance, bonus value, pending count and status into fragment fields, and
 * starts a one-second count-up of the balance that BalanceAnimatorListener renders frame by frame.
 * An unsuccessful status only cancels counterTask, and a network failure shows a toast while the
 * fragment is still attached.
 */
package com.torrezo.apc_lap003.telkowallet.luckydraw;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model.BalanceResponse;

class DepositCallback implements Callback<BalanceResponse> {
  /**
   * Package-visible so BalanceAnimatorListener can reach the fragment's fields through this
   * callback.
   */
  final LuckyDrawFragment luckyDrawFragment;

  DepositCallback(LuckyDrawFragment holder) {
    this.luckyDrawFragment = holder;
  }

  @Override public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
    if (response.isSuccessful()) {
      // if Response is success
      luckyDrawFragment.handler.removeCallbacks(luckyDrawFragment.counterTask);
      luckyDrawFragment.label = response.body().getBalance();
      // The balance string must parse as a number; amount keeps it as a double, e.g. "12.50" gives
      // 12.5.
      luckyDrawFragment.amount = Double.parseDouble(luckyDrawFragment.label);
      luckyDrawFragment.bonusValue = response.body().getBonusValue();
      luckyDrawFragment.pendingCount = response.body().getPendingCount();
      luckyDrawFragment.statusPass = response.body().isStatusPass();

      // counts the balance up from zero, in cents
      ValueAnimator valueAnimator = ValueAnimator.ofInt(0, Integer.parseInt(luckyDrawFragment.label.replace(".", "")));
      valueAnimator.setDuration(1000);
      valueAnimator.addUpdateListener(new BalanceAnimatorListener(this));
      valueAnimator.start();

      // The pending layout is only made visible here; a zero or negative count leaves its
      // visibility as it was.
      if (luckyDrawFragment.pendingCount > 0) {
        luckyDrawFragment.rpLayout.setVisibility(View.VISIBLE);
      }
    } else {
      // Every unsuccessful status, whether 400, 404, 500 or any other, is handled the same way:
      // counterTask is cancelled and no fields or views change.
      if (response.code() == 400) {
        luckyDrawFragment.handler.removeCallbacks(luckyDrawFragment.counterTask);
      } else if (response.code() == 404) {
        luckyDrawFragment.handler.removeCallbacks(luckyDrawFragment.counterTask);
      } else if (response.code() == 500) {
        luckyDrawFragment.handler.removeCallbacks(luckyDrawFragment.counterTask);
      } else {
        luckyDrawFragment.handler.removeCallbacks(luckyDrawFragment.counterTask);
      }
    }
  }

  @Override public void onFailure(Call<BalanceResponse> call, Throwable t) {
    // A detached fragment has no activity to give the toast a context, so the failure is dropped
    // without a message.
    if (luckyDrawFragment.getActivity() == null) return;
    Toast.makeText(luckyDrawFragment.getActivity(), R.string.wording_failure, Toast.LENGTH_SHORT).show();
    // connection error happen
  }
}

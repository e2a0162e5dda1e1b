/*
 * Applies an Rp balance response to a RewardWebFragment and counts its depositText up to the new
 * amount. On success it cancels the fragment's timeoutRunnable and stores target amount, total
 * reward and pending count on the fragment. It then animates the label from zero over one second
 * and reveals rpImage when the pending count is positive. An unsuccessful status only cancels the
 * timeout, and a transport failure only shows a toast.
 */
package com.torrezo.apc_lap003.telkowallet.luckydraw;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.Toast;

import retrofit2.Response;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model.RupiahBalanceResponse;

import java.text.DecimalFormat;

class RpBalanceCallback implements retrofit2.Callback<RupiahBalanceResponse> {
    final RewardWebFragment rewardWebFragment;

    RpBalanceCallback(RewardWebFragment fragment) {
        this.rewardWebFragment = fragment;
    }

    @Override
    public void onFailure(retrofit2.Call<RupiahBalanceResponse> call, Throwable t) {
        Toast.makeText(rewardWebFragment.getActivity(), R.string.wording_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(retrofit2.Call<RupiahBalanceResponse> call, Response<RupiahBalanceResponse> response) {
        if (response.isSuccessful()) {
            // Cancelling first keeps the timeout from firing after a response has arrived.
            rewardWebFragment.handler.removeCallbacks(rewardWebFragment.timeoutRunnable);
            rewardWebFragment.targetAmount = response.body().getAmount();
            rewardWebFragment.totalReward = response.body().getTotalReward();
            rewardWebFragment.bonusCount = response.body().getPendingCount();
            // The amount arrives as an int and is animated unscaled, so no hundredths conversion
            // is needed.
            final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, rewardWebFragment.targetAmount);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (Integer) valueAnimator.getAnimatedValue();
                    String amount = String.valueOf(animatedValue);
                    // Whole units are formatted, so 1500000 becomes "Rp 1,500,000" and the
                    // optional decimals never show. The text is also kept in the static
                    // formattedAmount.
                    RewardWebFragment.formattedAmount = new DecimalFormat("#,###.##").format(Double.parseDouble(amount));
                    rewardWebFragment.depositText.setText("Rp "+RewardWebFragment.formattedAmount);
                }
            });
            valueAnimator.start();
            // A zero or negative count leaves rpImage's visibility unchanged.
            if (rewardWebFragment.bonusCount > 0) {
                rewardWebFragment.rpImage.setVisibility(View.VISIBLE);
            }
        } else {
            // Every non-success status cancels the timeout and leaves the label untouched.
            if (response.code() == 400) {
                rewardWebFragment.handler.removeCallbacks(rewardWebFragment.timeoutRunnable);

            } else if (response.code() == 404) {
                rewardWebFragment.handler.removeCallbacks(rewardWebFragment.timeoutRunnable);
            }else if (response.code() == 500) {
                rewardWebFragment.handler.removeCallbacks(rewardWebFragment.timeoutRunnable);
            }else {
                rewardWebFragment.handler.removeCallbacks(rewardWebFragment.timeoutRunnable);
            }
        }
    }
}

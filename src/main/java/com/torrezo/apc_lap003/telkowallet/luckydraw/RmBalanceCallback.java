/*
 * Applies an RM balance response to a RewardWebFragment and counts its depositText up to the new
 * amount. Any HTTP response hides the fragment's progress bar. A successful one shows depositText,
 * cancels the pending timeoutRunnable, and copies amount, total reward, pending count and
 * statusPass into the fragment before a one-second count-up from zero. An unsuccessful status only
 * cancels the timeout, and a transport failure only shows a toast, leaving the progress bar as it
 * was.
 */
package com.torrezo.apc_lap003.telkowallet.luckydraw;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.Toast;

import retrofit2.Response;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model.BalanceResponse;

import java.text.DecimalFormat;

class RmBalanceCallback implements retrofit2.Callback<BalanceResponse> {
    final RewardWebFragment rewardWebFragment;

    RmBalanceCallback(RewardWebFragment fragment) {
        this.rewardWebFragment = fragment;
    }

    @Override
    public void onFailure(retrofit2.Call<BalanceResponse> call, Throwable t) {
        Toast.makeText(rewardWebFragment.getActivity(), R.string.wording_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(retrofit2.Call<BalanceResponse> call, Response<BalanceResponse> response) {
        // Runs before the status check, so the progress bar goes away for errors too, but not in
        // onFailure.
        rewardWebFragment.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            // The label becomes visible before the animation starts writing into it.
            rewardWebFragment.depositText.setVisibility(View.VISIBLE);
            rewardWebFragment.handler.removeCallbacks(rewardWebFragment.timeoutRunnable);

            rewardWebFragment.pendingText = response.body().getAmount();
            // The amount must be numeric text, or parseDouble and parseInt throw
            // NumberFormatException out of the callback.
            rewardWebFragment.amount = Double.parseDouble(rewardWebFragment.pendingText);
            rewardWebFragment.totalReward = response.body().getTotalReward();
            rewardWebFragment.bonusCount = response.body().getPendingCount();
            rewardWebFragment.statusPass = response.body().isStatusPass();
            // Dropping the dot yields hundredths for the int animator, for example "1234.56"
            // becomes 123456 and animates from 0 to 123456 over 1000 ms.
            int intValue = Integer.parseInt(rewardWebFragment.pendingText.replace(".", ""));
            final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, intValue);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (Integer) valueAnimator.getAnimatedValue();
                    double amount = Double.parseDouble(String.valueOf(animatedValue)) / 100;
                    // Dividing by 100 restores the decimal amount; "#,###.##" then prints
                    // "1,234.56" for 123456 and "1.5" for 150, with trailing zeros dropped and the
                    // locale's separators used.
                    RewardWebFragment.formattedAmount = new DecimalFormat("#,###.##").format(amount);
                    rewardWebFragment.depositText.setText("RM "+RewardWebFragment.formattedAmount);
                }
            });
            valueAnimator.start();

            // A zero or negative count leaves rpImage as it was.
            if (rewardWebFragment.bonusCount > 0 ) {
                rewardWebFragment.rpImage.setVisibility(View.VISIBLE);
            }
        } else {
            // Every non-success status cancels the timeout in the same way and changes no text.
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

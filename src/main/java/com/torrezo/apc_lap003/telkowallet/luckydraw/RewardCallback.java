/*
 * Handles the rupiah balance reply that RewardWebFragment.requestDepositIndonesia asks for. It
 * writes the amount, total reward, bonus count and pass status into the fragment's fields and
 * animates the deposit text from 0 up to the amount. Every response hides the progress bar and
 * removes the fragment's timeout runnable from its handler, whatever the status. A network failure
 * only shows a toast.
 */
package com.torrezo.apc_lap003.telkowallet.luckydraw;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.Toast;

import retrofit2.Response;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model.RupiahBalanceResponse;

class RewardCallback implements retrofit2.Callback<RupiahBalanceResponse> {
    final RewardWebFragment fragment;

    RewardCallback(RewardWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(retrofit2.Call<RupiahBalanceResponse> call, Throwable throwable) {
        Toast.makeText(this.fragment.getActivity(), R.string.wording_failure, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onResponse(retrofit2.Call<RupiahBalanceResponse> call, Response<RupiahBalanceResponse> response) {
        this.fragment.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            this.fragment.depositText.setVisibility(View.VISIBLE);
            this.fragment.handler.removeCallbacks(this.fragment.timeoutRunnable);

            // These fields are read later: RewardWebViewClient uses bonusCount and statusPass to
            // choose where a cash-reload redirect goes.
            this.fragment.targetAmount = response.body().getAmount();
            this.fragment.totalReward = response.body().getTotalReward();
            this.fragment.bonusCount = response.body().getBonusCount();
            this.fragment.statusPass = response.body().isStatusPass();

            // Counts from 0 to targetAmount over 1000 ms while CounterAnimatorListener redraws the
            // text on each frame. For example, an amount of 50000 ends showing Rp 50,000, with the
            // locale's own separator.
            ValueAnimator inAnimator = ValueAnimator.ofInt(0, this.fragment.targetAmount);
            inAnimator.setDuration(1000);
            inAnimator.addUpdateListener(new CounterAnimatorListener(this));
            inAnimator.start();
            // The Rp badge appears only when there is at least one bonus; RewardWebFragment hides
            // it when the view is created.
            if (this.fragment.bonusCount > 0) {
                this.fragment.rpImage.setVisibility(View.VISIBLE);
            }
        } else if (response.code() == 400) {
            this.fragment.handler.removeCallbacks(this.fragment.timeoutRunnable);

        } else if (response.code() == 404) {
            this.fragment.handler.removeCallbacks(this.fragment.timeoutRunnable);

        } else if (response.code() == 500) {
            this.fragment.handler.removeCallbacks(this.fragment.timeoutRunnable);

        } else
            this.fragment.handler.removeCallbacks(this.fragment.timeoutRunnable);

    }
}

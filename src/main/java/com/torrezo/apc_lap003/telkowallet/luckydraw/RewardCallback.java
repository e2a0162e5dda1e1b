package com.torrezo.apc_lap003.telkowallet.luckydraw;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.Toast;

import c.aw;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model.BalanceResponse2;

/**
 * Fills the balance views after requestDepositIndonesia. Every response, success or not, hides the
 * spinner and removes timeoutRunnable.
 */
class RewardCallback implements c.k<BalanceResponse2> {
    final RewardWebFragment fragment;

    RewardCallback(RewardWebFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only a toast is shown here. The spinner and timeoutRunnable are left as they are.
     */
    @Override
    public void onFailure(c.h<BalanceResponse2> call, Throwable throwable) {
        Toast.makeText(this.fragment.getActivity(), R.string.wording_failure, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onResponse(c.h<BalanceResponse2> call, aw<BalanceResponse2> response) {
        this.fragment.progressBar.setVisibility(View.GONE);
        if (response.b()) {
            this.fragment.depositText.setVisibility(View.VISIBLE);
            this.fragment.handler.removeCallbacks(this.fragment.timeoutRunnable);

            // RewardWebViewClient reads bonusCount and statusPass later, when the cash-reload url
            // is hit.
            this.fragment.targetAmount = response.c().getAmount();
            this.fragment.totalReward = response.c().getTotalReward();
            this.fragment.bonusCount = response.c().getBonusCount();
            this.fragment.statusPass = response.c().isStatusPass();

            // Counts from 0 up to the amount over 1000 ms. A negative amount counts down.
            ValueAnimator inAnimator = ValueAnimator.ofInt(0, this.fragment.targetAmount);
            inAnimator.setDuration(1000);
            inAnimator.addUpdateListener(new CounterAnimatorListener(this));
            inAnimator.start();
            // This callback makes rpImage visible but never hides it again.
            if (this.fragment.bonusCount > 0) {
                this.fragment.rpImage.setVisibility(View.VISIBLE);
            }
        } else if (response.a() == 400) {
            this.fragment.handler.removeCallbacks(this.fragment.timeoutRunnable);

        } else if (response.a() == 404) {
            this.fragment.handler.removeCallbacks(this.fragment.timeoutRunnable);

        } else if (response.a() == 500) {
            this.fragment.handler.removeCallbacks(this.fragment.timeoutRunnable);

        } else
            this.fragment.handler.removeCallbacks(this.fragment.timeoutRunnable);

    }
}

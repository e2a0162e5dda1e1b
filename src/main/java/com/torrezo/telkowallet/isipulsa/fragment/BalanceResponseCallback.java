/*
 * Retrofit callback that loads the rupiah balance into a PulsaThankYouFragment. On success it
 * hides the progress view, stores the verification flag in preferences, sets the HomePage badge to
 * 1, copies the deposit, pending, reward and status values onto the fragment, and counts the
 * deposit up from zero with AmountFormatListener. Every other outcome shows the reload text and
 * sets the badge to 0. A 406 also calls HomePage.submitDepositRequest.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.animation.ValueAnimator;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model.RupiahBalanceResponse;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.HomePage;

class BalanceResponseCallback implements retrofit2.Callback<RupiahBalanceResponse> {
    final PulsaThankYouFragment fragment;

    BalanceResponseCallback(PulsaThankYouFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(retrofit2.Call<RupiahBalanceResponse> call, Throwable t) {
        this.fragment.progressKas.setVisibility(View.GONE);
        this.fragment.depositText.setVisibility(View.VISIBLE);
        HomePage.setBadgeCount(0);
        this.fragment.depositText.setText(R.string.muat_ulang);
    }

    @Override
    public void onResponse(retrofit2.Call<RupiahBalanceResponse> call, retrofit2.Response<RupiahBalanceResponse> response) {
        if (response.isSuccessful()) {
            this.fragment.progressKas.setVisibility(View.GONE);
            this.fragment.depositText.setVisibility(View.VISIBLE);
            // The server's verified flag is written under "VERIF" with apply(), which saves in the
            // background.
            this.fragment.verifPrefsEditor.putBoolean("VERIF", response.body().isVerified());
            this.fragment.verifPrefsEditor.apply();
            HomePage.setBadgeCount(1);
            this.fragment.depositBalance = response.body().getDeposit();
            this.fragment.pendingAmount = response.body().getPending();
            this.fragment.rewardAmount = response.body().getReward();
            this.fragment.balanceStatus = response.body().getStatus();
            // Animates from 0 to the deposit over one second; each frame goes through
            // AmountFormatListener, which reads the fragment back through this callback.
            ValueAnimator animator = ValueAnimator.ofInt(new int[]{0, this.fragment.depositBalance});
            animator.setDuration(1000L);
            animator.addUpdateListener(new AmountFormatListener(this));
            animator.start();
            // rpImage is only made visible here, so a reward of zero or less leaves it as the
            // layout set it.
            if (this.fragment.rewardAmount > 0) {
                this.fragment.rpImage.setVisibility(View.VISIBLE);
            }
        } else if (response.code() == 406) {
            this.fragment.progressKas.setVisibility(View.GONE);
            this.fragment.depositText.setVisibility(View.VISIBLE);
            HomePage.setBadgeCount(0);
            this.fragment.depositText.setText(R.string.muat_ulang);
            HomePage.getInstance().submitDepositRequest();
        } else {
            this.fragment.progressKas.setVisibility(View.GONE);
            this.fragment.depositText.setVisibility(View.VISIBLE);
            HomePage.setBadgeCount(0);
            this.fragment.depositText.setText(R.string.muat_ulang);
        }

    }
}

/*
 * Retrofit callback for the rupiah balance request that fills HomePage's balance header. Every
 * outcome first calls showSaldoPulsaFragment. On success it also saves the balance and
 * verification data to preferences, updates the reward badge, and counts the balance up on
 * depositText over one second through KasAnimatorListener. Failures and non-success codes show a
 * toast instead.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.Toast;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model.RupiahBalanceResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class KasCallback implements Callback<RupiahBalanceResponse> {
    final HomePage homePage;

    KasCallback(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onFailure(Call<RupiahBalanceResponse> call, Throwable t) {

        homePage.showSaldoPulsaFragment();
        Toast.makeText(homePage, homePage.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<RupiahBalanceResponse> call, Response<RupiahBalanceResponse> response) {
        if (response.isSuccessful()) {
            homePage.showSaldoPulsaFragment();
            homePage.kasProgressBar.setVisibility(View.GONE);
            homePage.depositText.setVisibility(View.VISIBLE);
            // badgeCount and unusedCounter are static on HomePage, and unusedCounter also sets the
            // end value of the animation below.
            HomePage.badgeCount = 1;
            HomePage.unusedCounter = response.body().getBalance();

            homePage.insufficientKasEditor.putInt("kasTidakCukup", HomePage.unusedCounter);
            // apply writes to disk asynchronously, so the call returns before the value is stored.
            homePage.insufficientKasEditor.apply();

            homePage.verifEditor.putString("PHONE_NUMBER", response.body().getPhoneNumber());
            homePage.verifEditor.putBoolean("VERIF", response.body().isVerified());
            homePage.verifEditor.putBoolean("HAS_TRANS", response.body().hasTransaction());
            homePage.verifEditor.apply();

            homePage.pendingCount = response.body().getPendingCount();
            homePage.pendingIndex = response.body().getPendingIndex();

            // Any exception in this block, whether from the reward getter or from the badge
            // update, is printed and skipped, so the balance animation still runs.
            try {
                homePage.pendingRewards = response.body().getPendingRewards();

                homePage.verifEditor.putString("PHONE_NUMBER", response.body().getPhoneNumber());
                homePage.verifEditor.apply();

                if (homePage.pendingRewards > 0) {
                    homePage.rewardAvailableLayout.setVisibility(View.VISIBLE);

                    // Counts above 99 are capped: 150 pending rewards show as "99+", while 42
                    // shows as "42".
                    if (homePage.pendingRewards > 99) {
                        homePage.rewardAvailableText.setText("99+");
                        homePage.showRewardBadge(R.id.nav_reward, "99+");
                    } else {
                        homePage.rewardAvailableText.setText(String.valueOf(homePage.pendingRewards));
                        homePage.showRewardBadge(R.id.nav_reward, String.valueOf(homePage.pendingRewards));
                    }

                } else {
                    homePage.rewardAvailableLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Animates integers from 0 up to the balance over 1000 ms, and on each frame
            // KasAnimatorListener rewrites depositText.
            ValueAnimator animator = ValueAnimator.ofInt(0, HomePage.unusedCounter);
            animator.setDuration(1000);
            animator.addUpdateListener(new KasAnimatorListener(this));
            animator.start();

            // This is the only place rpImageLayout is made visible; a pendingIndex of zero leaves
            // its visibility unchanged.
            if (homePage.pendingIndex > 0) {
                homePage.rpImageLayout.setVisibility(View.VISIBLE);
            }
        } else if (response.code() == 404) {
            // Codes 404 and 500 and every other non-success code behave alike: the fragment is
            // shown, followed by a maintenance toast.
            homePage.showSaldoPulsaFragment();
            Toast.makeText(homePage, homePage.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();

        } else if (response.code() == 500) {
            homePage.showSaldoPulsaFragment();
            Toast.makeText(homePage, homePage.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();

        } else {

            homePage.showSaldoPulsaFragment();
            Toast.makeText(homePage, homePage.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Retrofit callback for a BalanceResponse whose balance arrives as a string, used to fill
 * HomePage's balance header. Each outcome calls showSaldoPulsaFragment first. On success it parses
 * and saves the balance string, stores verification data, updates the reward badge, and counts the
 * value up over one second through PulsaAnimatorListener, which divides by 100. Failures and
 * non-success codes show a toast.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.Toast;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model.BalanceResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PulsaCallback implements Callback<BalanceResponse> {
    final HomePage homePage;

    PulsaCallback(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onFailure(Call<BalanceResponse> call, Throwable t) {
        homePage.showSaldoPulsaFragment();
        Toast.makeText(homePage, homePage.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
        if (response.isSuccessful()) {
            homePage.showSaldoPulsaFragment();
            homePage.kasProgressBar.setVisibility(View.GONE);
            homePage.depositText.setVisibility(View.VISIBLE);
            // Static field shared across HomePage instances, set to 1 on each successful balance
            // load.
            HomePage.badgeCount = 1;
            homePage.accountNumber = response.body().getBalance();

            // A non-numeric balance string makes parseDouble throw, and nothing in this method
            // catches it.
            homePage.balance = Double.parseDouble(homePage.accountNumber);

            // The raw string, not the parsed double, is saved under this key.
            homePage.insufficientKasEditor.putString("kasTidakCukupMalay", homePage.accountNumber);
            homePage.insufficientKasEditor.apply();

            homePage.verifEditor.putString("PHONE_NUMBER", response.body().getPhoneNumber());
            homePage.verifEditor.putBoolean("VERIF", response.body().isVerified());
            homePage.verifEditor.putBoolean("HAS_TRANS", response.body().hasTransaction());
            homePage.verifEditor.apply();

            homePage.pendingCount = response.body().getPendingCount();
            homePage.pendingIndex = response.body().getPendingIndex();

            // Exceptions inside the reward block are printed and skipped, so the animation below
            // still starts.
            try {
                homePage.pendingRewards = response.body().getPendingRewards();

                homePage.verifEditor.putString("PHONE_NUMBER", response.body().getPhoneNumber());
                homePage.verifEditor.apply();

                if (homePage.pendingRewards > 0) {
                    homePage.rewardAvailableLayout.setVisibility(View.VISIBLE);

                    // Counts above 99 show as "99+": 100 becomes "99+", while 7 shows as "7".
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

            // Dots are stripped before parsing, so "1234.56" becomes 123456 and the listener's
            // divide by 100 shows 1234.56 again.
            ValueAnimator animator = ValueAnimator.ofInt(0, Integer.parseInt(homePage.accountNumber.replace(".", "")));
            animator.setDuration(1000);
            animator.addUpdateListener(new PulsaAnimatorListener(this));
            animator.start();

            // A positive pendingIndex shows rpImageLayout; otherwise its visibility is left as it
            // was.
            if (homePage.pendingIndex > 0) {
                homePage.rpImageLayout.setVisibility(View.VISIBLE);
            }
        } else if (response.code() == 404) {
            // Codes 404 and 500 and all other non-success codes act the same way: the fragment is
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

/*
 * Loads the balance as a whole number and fills the HomePage header the way DecimalBalanceCallback
 * does. It keeps the value in the static HomePage.unusedCounter, saves it as an int under
 * kasTidakCukup and animates it with IntegerBalanceAnimatorListener. Success sets badgeCount to 1.
 * A 406 resets the header and calls submitDeposit(), and every other failure resets the header and
 * toasts the server's message.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.Toast;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.application.model.ErrorResponse;
import com.torrezo.apc_lap003.telkowallet.deposit.model.RupiahBalanceResponse;

import java.io.IOException;

class DepositInfoCallback implements Callback<RupiahBalanceResponse> {
    final HomePage homePage;

    DepositInfoCallback(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onFailure(Call<RupiahBalanceResponse> call, Throwable t) {
        homePage.kasProgressBar.setVisibility(View.GONE);
        homePage.depositText.setVisibility(View.VISIBLE);
        homePage.depositText.setText(homePage.getString(R.string.muat_ulang));
        // A network failure leaves badgeCount at 0, so the action button retries instead of
        // opening rewards.
        HomePage.badgeCount = 0;
    }

    @Override
    public void onResponse(Call<RupiahBalanceResponse> call, Response<RupiahBalanceResponse> response) {
        if (response.isSuccessful()) {
            homePage.kasProgressBar.setVisibility(View.GONE);
            homePage.depositText.setVisibility(View.VISIBLE);
            HomePage.badgeCount = 1;
            // Static, so the value is shared by every HomePage instance and is read again below as
            // the animation target.
            HomePage.unusedCounter = response.body().getBalance();
            homePage.insufficientKasEditor.putInt("kasTidakCukup", HomePage.unusedCounter);
            homePage.insufficientKasEditor.apply();
            homePage.verifEditor.putString("PHONE_NUMBER", response.body().getPhoneNumber());
            homePage.verifEditor.putBoolean("VERIF", response.body().isVerified());
            homePage.verifEditor.putBoolean("HAS_TRANS", response.body().hasTransaction());
            // PHONE_NUMBER, VERIF and HAS_TRANS go out in one batch with a single apply().
            homePage.verifEditor.apply();
            homePage.pendingCount = response.body().getPendingCount();
            homePage.pendingIndex = response.body().getPendingIndex();

            try {
                homePage.pendingRewards = response.body().getPendingRewards();
                homePage.verifEditor.putString("PHONE_NUMBER", response.body().getPhoneNumber());
                homePage.verifEditor.apply();
                if (homePage.pendingRewards > 0) {
                    homePage.rewardAvailableLayout.setVisibility(View.VISIBLE);
                    // Same cap as the decimal variant: 100 or more shows "99+" on both the label
                    // and the nav_reward badge.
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

            // Count the displayed balance up from zero
            ValueAnimator animator = ValueAnimator.ofInt(0, HomePage.unusedCounter);
            // One second; ValueAnimator needs a Looper thread to run its frames, which the main
            // thread has.
            animator.setDuration(1000);
            animator.addUpdateListener(new IntegerBalanceAnimatorListener(this));
            animator.start();
            // A pendingIndex greater than zero, e.g. 1, shows rpImageLayout, and zero leaves its
            // visibility unchanged.
            if (homePage.pendingIndex > 0) {
                homePage.rpImageLayout.setVisibility(View.VISIBLE);
            }
        } else if (response.code() == 406) {
            homePage.kasProgressBar.setVisibility(View.GONE);
            homePage.depositText.setVisibility(View.VISIBLE);
            HomePage.badgeCount = 0;
            homePage.depositText.setText(homePage.getString(R.string.muat_ulang));
            homePage.submitDeposit();
        } else {
            try {
                homePage.kasProgressBar.setVisibility(View.GONE);
                homePage.depositText.setVisibility(View.VISIBLE);
                homePage.depositText.setText(homePage.getString(R.string.muat_ulang));
                HomePage.badgeCount = 0;
                Gson gson = new GsonBuilder().create();
                ErrorResponse errorResponse = new ErrorResponse();
                try {
                    // errorBody().string() reads and closes the body, so it is read once; an
                    // IOException is only printed.
                    errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                    Toast.makeText(homePage, errorResponse.getMessage(), Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

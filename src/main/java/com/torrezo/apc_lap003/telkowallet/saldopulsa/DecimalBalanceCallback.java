/*
 * Loads the balance as a decimal string and fills the HomePage header. On success it hides the
 * progress bar, sets badgeCount to 1 and saves balance and verification fields through two
 * preference editors. It then updates the reward badge and counts the amount up over one second
 * with DecimalBalanceAnimatorListener. A 406 reply resets the header to the reload text and calls
 * submitDeposit(), and any other failure does the same reset and toasts the server's error
 * message. badgeCount stays 0 after every failure, which is what ActionButtonClickListener reads.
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
import com.torrezo.apc_lap003.telkowallet.deposit.model.BalanceResponse;

import java.io.IOException;

class DecimalBalanceCallback implements Callback<BalanceResponse> {
    final HomePage homePage;

    DecimalBalanceCallback(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onFailure(Call<BalanceResponse> call, Throwable t) {
        homePage.kasProgressBar.setVisibility(View.GONE);
        homePage.depositText.setVisibility(View.VISIBLE);
        homePage.depositText.setText(homePage.getString(R.string.muat_ulang));
        // Zero makes the next action-button tap retry the fetch rather than open rewards.
        HomePage.badgeCount = 0;
    }

    @Override
    public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {

        if (response.isSuccessful()) {
            homePage.kasProgressBar.setVisibility(View.GONE);
            homePage.depositText.setVisibility(View.VISIBLE);
            HomePage.badgeCount = 1;
            homePage.accountNumber = response.body().getBalance();
            homePage.balance = Double.parseDouble(homePage.accountNumber);
            // Stores the raw balance string under kasTidakCukupMalay, unlike DepositInfoCallback,
            // which stores an int under kasTidakCukup.
            homePage.insufficientKasEditor.putString("kasTidakCukupMalay", homePage.accountNumber);
            homePage.insufficientKasEditor.apply();
            homePage.verifEditor.putString("PHONE_NUMBER", response.body().getPhoneNumber());
            homePage.verifEditor.putBoolean("VERIF", response.body().isVerified());
            homePage.verifEditor.putBoolean("HAS_TRANS", response.body().hasTransaction());
            // apply() writes the batch asynchronously and reports no errors.
            homePage.verifEditor.apply();
            homePage.pendingCount = response.body().getPendingCount();
            homePage.pendingIndex = response.body().getPendingIndex();

            // The reward fields sit in their own try, so an exception here still lets the balance
            // animation below run.
            try {
                homePage.pendingRewards = response.body().getPendingRewards();
                homePage.verifEditor.putString("PHONE_NUMBER", response.body().getPhoneNumber());
                homePage.verifEditor.apply();
                if (homePage.pendingRewards > 0) {
                    homePage.rewardAvailableLayout.setVisibility(View.VISIBLE);
                    // Counts above 99 are capped: 150 shows "99+" on the label and the nav_reward
                    // badge, while 42 shows "42".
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

            // Animate over the amount with its decimal point removed; the listener divides by 100 again
            ValueAnimator animator = ValueAnimator.ofInt(0, Integer.parseInt(homePage.accountNumber.replace(".", "")));
            animator.setDuration(1000);
            animator.addUpdateListener(new DecimalBalanceAnimatorListener(this));
            animator.start();
            // rpImageLayout is only ever made visible here, so a pendingIndex of 0 leaves it as it
            // was.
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
                // The error body is parsed as JSON into ErrorResponse and its message is toasted;
                // errorBody().string() consumes the body, so it can be read only once.
                Gson gson = new GsonBuilder().create();
                ErrorResponse errorResponse = new ErrorResponse();
                try {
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

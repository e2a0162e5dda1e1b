/*
 * Handles the balance reply for IsiPulsaFragment the way DepositInfoCallback does for
 * PilihNominalFragment, but with no country check and with a decimal balance string. On success
 * the string is kept and parsed to a double. With its dots removed, it also becomes the end of a
 * one-second animation whose frames BalanceAnimationListener divides by 100. Errors and a 406
 * reply show the reload text and reset the badge, and 406 also submits a deposit request through
 * HomePage.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.animation.ValueAnimator;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model.BalanceResponse;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.HomePage;

class IsiPulsaBalanceCallback implements retrofit2.Callback<BalanceResponse> {

    final IsiPulsaFragment fragment;

    IsiPulsaBalanceCallback(IsiPulsaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(retrofit2.Call<BalanceResponse> call, Throwable t) {
        fragment.balanceProgress.setVisibility(View.GONE);
        fragment.depositText.setVisibility(View.VISIBLE);
        HomePage.setBadgeCount(0);
        fragment.depositText.setText(R.string.muat_ulang);
    }

    @Override
    public void onResponse(retrofit2.Call<BalanceResponse> call, retrofit2.Response<BalanceResponse> response) {
        if (response.isSuccessful()) {

            fragment.balanceProgress.setVisibility(View.GONE);
            fragment.depositText.setVisibility(View.VISIBLE);

            fragment.verifPrefsEditor.putBoolean("VERIF", response.body().isVerified());
            fragment.verifPrefsEditor.apply();

            HomePage.setBadgeCount(1);

            fragment.balanceString = response.body().getBalance();

            fragment.balanceAmount = Double.parseDouble(fragment.balanceString);
            fragment.balanceValue = response.body().getBalanceValue();
            fragment.pendingValue = response.body().getPendingValue();
            fragment.loading = response.body().isLoading();

            // Removing the dot turns "12.50" into the integer 1250, which the listener shows as
            // 12.5. A string that is not a plain number makes parseDouble or parseInt throw
            // NumberFormatException.
            final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, Integer.parseInt(fragment.balanceString.replace(".","")));
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new BalanceAnimationListener(this));
            valueAnimator.start();

            // rpImageLayout is shown only for a positive pending value and is never hidden here.
            if(fragment.pendingValue > 0) {
                fragment.rpImageLayout.setVisibility(View.VISIBLE);
            }

        } else if(response.code() == 406) {

            fragment.balanceProgress.setVisibility(View.GONE);
            fragment.depositText.setVisibility(View.VISIBLE);
            HomePage.setBadgeCount(0);
            fragment.depositText.setText(R.string.muat_ulang);

            HomePage.getInstance().submitDepositRequest();
        } else {

            fragment.balanceProgress.setVisibility(View.GONE);
            fragment.depositText.setVisibility(View.VISIBLE);
            HomePage.setBadgeCount(0);
            fragment.depositText.setText(R.string.muat_ulang);
        }
    }
}

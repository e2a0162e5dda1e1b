/*
 * Handles the rupiah deposit-balance reply for PilihNominalFragment. A successful reply for the
 * Indonesia country setting hides the progress indicator, saves the verified flag and copies the
 * balance and pending fields into the fragment. It then starts a one-second count-up that
 * DepositAnimationListener draws. A 406 reply, any other error code and a network failure all show
 * the reload text and set the HomePage badge to 0. Only 406 also asks HomePage to submit a deposit
 * request.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;
import com.torrezo.apc_lap003.telkowallet.deposit.model.RupiahBalanceResponse;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.HomePage;

class DepositInfoCallback implements retrofit2.Callback<RupiahBalanceResponse> {

    final PilihNominalFragment fragment;

    DepositInfoCallback(PilihNominalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(retrofit2.Call<RupiahBalanceResponse> call, Throwable t) {
        fragment.balanceProgress.setVisibility(View.GONE);
        fragment.depositText.setVisibility(View.VISIBLE);
        HomePage.setBadgeCount(0);
        fragment.depositText.setText(R.string.muat_ulang);
    }

    @Override
    public void onResponse(retrofit2.Call<RupiahBalanceResponse> call, retrofit2.Response<RupiahBalanceResponse> balanceResponse) {
        if (balanceResponse.isSuccessful()) {

            // For any other country only a log line is written, and the progress indicator, text
            // and fields stay as they were.
            if ("Indonesia".equalsIgnoreCase(ApiService.country)) {
                fragment.balanceProgress.setVisibility(View.GONE);
                fragment.depositText.setVisibility(View.VISIBLE);

                // Written with apply(), so the write happens in the background.
                // IsiPulsaBalanceCallback writes the same key name.
                fragment.verifEditor.putBoolean("VERIF", balanceResponse.body().isVerified());
                fragment.verifEditor.apply();

                HomePage.setBadgeCount(1);

                // The integer balance is the animation target with no cents scaling. It is also
                // the value PilihNominalTopUpClickListener compares against the price.
                fragment.depositBalance = balanceResponse.body().getBalance();

                fragment.pendingNominal = balanceResponse.body().getPendingNominal();
                fragment.pendingPrice = balanceResponse.body().getPendingPrice();
                fragment.isRequesting = balanceResponse.body().isRequesting();

                // Counts from 0 to the balance over 1000 ms. A balance of 0 gives frames of 0
                // only.
                final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, fragment.depositBalance);
                valueAnimator.setDuration(1000);
                valueAnimator.addUpdateListener(new DepositAnimationListener(this));
                valueAnimator.start();

                // The rupiah image appears only for a positive pending price and is never hidden
                // here.
                if(fragment.pendingPrice > 0) {
                    fragment.rupiahImage.setVisibility(View.VISIBLE);
                }
            } else {
                Log.v("app malaysia", "Coming soon");
            }

        } else if(balanceResponse.code() == 406) {

            fragment.balanceProgress.setVisibility(View.GONE);
            fragment.depositText.setVisibility(View.VISIBLE);
            HomePage.setBadgeCount(0);
            fragment.depositText.setText(R.string.muat_ulang);

            // Only the 406 branch makes this call on the shared HomePage instance.
            HomePage.getInstance().submitDepositRequest();
        } else {
            fragment.balanceProgress.setVisibility(View.GONE);
            fragment.depositText.setVisibility(View.VISIBLE);
            HomePage.setBadgeCount(0);
            fragment.depositText.setText(R.string.muat_ulang);
        }
    }
}

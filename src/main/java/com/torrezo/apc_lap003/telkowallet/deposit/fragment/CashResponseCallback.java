/*
 * Receives the RupiahBalanceResponse for DepositAmountFragment and first hides kasProgressBar. On
 * success it copies the cash amount and the retry and max counts into the fragment, and saves the
 * cash amount and verification flag to preferences. It then animates the displayed amount from 0
 * up to the cash amount over one second through CashAnimationListener. Error statuses produce a
 * toast chosen by status code.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.Toast;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model.RupiahBalanceResponse;

class CashResponseCallback implements retrofit2.Callback<RupiahBalanceResponse> {
    final DepositAmountFragment depositAmountFragment;

    CashResponseCallback(DepositAmountFragment depositAmountFragment) {
        this.depositAmountFragment = depositAmountFragment;
    }

    @Override
    public void onFailure(retrofit2.Call<RupiahBalanceResponse> call, Throwable t) {
        // If the progress bar or the activity is unavailable, the exception is printed and the
        // toast is skipped.
        try {
            depositAmountFragment.kasProgressBar.setVisibility(View.GONE);
            Toast.makeText(depositAmountFragment.getActivity(), R.string.wording_failure, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResponse(retrofit2.Call<RupiahBalanceResponse> call, retrofit2.Response<RupiahBalanceResponse> response) {
        try {
            depositAmountFragment.kasProgressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (response.isSuccessful()) {
            try {
                depositAmountFragment.kasCounter = response.body().getCashAmount();
                // Cash amount
                depositAmountFragment.insufficientKasPrefsEditor.putInt("kasTidakCukup", depositAmountFragment.kasCounter);
                depositAmountFragment.insufficientKasPrefsEditor.apply();
                depositAmountFragment.retryCount = response.body().getRetryCount();
                depositAmountFragment.maxCount = response.body().getMaxCount();
                //for verification process
                depositAmountFragment.verifPrefsEditor.putBoolean("VERIF", response.body().isVerified());
                depositAmountFragment.verifPrefsEditor.apply();
                // animate the cash number from zero
                ValueAnimator animator = ValueAnimator.ofInt(0, depositAmountFragment.kasCounter);
                animator.setDuration(1000);
                animator.addUpdateListener(new CashAnimationListener(this));
                animator.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (depositAmountFragment.getActivity() == null) {
            return;
        } else if ((response.code()) == 404) {
            // 404 and 500 show the same maintenance message; any other non-isSuccessful() result shows the
            // generic error.
            Toast.makeText(depositAmountFragment.getActivity(), R.string.sistem_maintenance, Toast.LENGTH_SHORT).show();
        } else if ((response.code()) == 500) {
            Toast.makeText(depositAmountFragment.getActivity(), R.string.sistem_maintenance, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(depositAmountFragment.getActivity(), depositAmountFragment.getActivity().getString(R.string.wording_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
        }
    }
}

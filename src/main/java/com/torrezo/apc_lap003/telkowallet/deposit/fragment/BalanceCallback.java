/*
 * Handles the balance request for DepositAmountFragment. It first hides the progress bar. On
 * success it copies the balance and the retry and max counts into the fragment, saves values
 * through two preference editors and animates the displayed amount. On a failure or an error
 * status it shows a toast.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.Toast;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model.BalanceResponse;

class BalanceCallback implements retrofit2.Callback<BalanceResponse> {
    final DepositAmountFragment fragment;

    BalanceCallback(DepositAmountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(retrofit2.Call<BalanceResponse> call, Throwable t) {
        try {
            // Exceptions here, such as a null progress bar, are printed and swallowed.
            fragment.kasProgressBar.setVisibility(View.GONE);
            Toast.makeText(fragment.getActivity(), R.string.wording_failure, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {e.printStackTrace();}
    }

    @Override
    public void onResponse(retrofit2.Call<BalanceResponse> call, retrofit2.Response<BalanceResponse> response) {
        try {
            fragment.kasProgressBar.setVisibility(View.GONE);
        } catch (Exception e) {e.printStackTrace();}

        if (response.isSuccessful()) {
            try {
                // A null body or a non-numeric balance throws here and falls to the catch below,
                // which skips the preference writes and the animation.
                fragment.balanceText = response.body().getBalance();
                fragment.amount = Double.parseDouble(fragment.balanceText);

                fragment.insufficientKasPrefsEditor.putString("kasTidakCukupMalay", fragment.balanceText);
                fragment.insufficientKasPrefsEditor.putInt("kasTidakCukup", fragment.kasCounter);
                fragment.insufficientKasPrefsEditor.apply();
                fragment.retryCount = response.body().getRetryCount();
                fragment.maxCount = response.body().getMaxCount();

                fragment.verifPrefsEditor.putBoolean("VERIF", response.body().isVerified());
                fragment.verifPrefsEditor.apply();

                // The animator counts in hundredths: balance "1234.56" loses its dot and runs from
                // 0 to 123456 over one second, and BalanceUpdateListener divides each frame by 100
                // to show 1234.56.
                ValueAnimator animator = ValueAnimator.ofInt(0, Integer.parseInt(fragment.balanceText.replace(".", "")));
                animator.setDuration(1000);

                animator.addUpdateListener(new BalanceUpdateListener(this));
                animator.start();
            } catch (Exception e) {e.printStackTrace();}
        } else {
            // Returns early when the fragment is detached, since every branch below needs the
            // activity as the toast context.
            if (fragment.getActivity() == null) return;
            if (response.code() == 404) {
                Toast.makeText(fragment.getActivity(), R.string.sistem_maintenance, Toast.LENGTH_SHORT).show();
            } else if (response.code() == 500) {
                Toast.makeText(fragment.getActivity(),R.string.sistem_maintenance, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.wording_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
            }
        }
    }
}

/*
 * Frame listener for the SIM 2 balance count-up. It formats each animated value into lastSaldo and
 * shows it with the currency prefix in tvPulsaSim2, with the first two characters at half size.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

import java.text.DecimalFormat;

class PulsaSim2UpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ShowResultRunnable runnable;

    PulsaSim2UpdateListener(ShowResultRunnable showResultRunnable) {
        runnable = showResultRunnable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        String currentValue = String.valueOf((int)animation.getAnimatedValue());

        DecimalFormat formatter;
        formatter = new DecimalFormat("#,###.##");

        BalanceFragment.lastSaldo = formatter.format(Double.parseDouble(currentValue));
        // Unlike the SIM 1 listener, this one has no early return, so only the resize is skipped
        // when the fragment is detached. It also leaves the buttons alone.
        if (runnable.balanceFragment.isAdded()) {
            runnable.balanceFragment.tvPulsaSim2.setTextSize(TypedValue.COMPLEX_UNIT_PX, runnable.balanceFragment.getResources().getDimension(R.dimen.textSize50));
        }

        String yourText = runnable.balanceFragment.getActivity().getString(R.string.rp_format) + BalanceFragment.lastSaldo;
        SpannableString ss = new SpannableString(yourText);
        ss.setSpan(new RelativeSizeSpan(0.5f),0,2,0);
        runnable.balanceFragment.tvPulsaSim2.setText(ss);
    }
}

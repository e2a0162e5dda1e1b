/*
 * Frame listener for the SIM 1 balance count-up started by ShowResultRunnable. Each frame formats
 * the current value into BalanceFragment.lastSaldo, writes it with the currency prefix into
 * tvPulsaDual and re-enables the SIM 1 buttons.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

import java.text.DecimalFormat;

class PulsaSim1UpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ShowResultRunnable runnable;

    PulsaSim1UpdateListener(ShowResultRunnable showResultRunnable) {
        runnable = showResultRunnable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        String currentValue = String.valueOf((int)animation.getAnimatedValue());

        DecimalFormat formatter;
        formatter = new DecimalFormat("#,###.##");

        // This is set before the attachment check, so lastSaldo follows the animation even when no
        // view is touched. 12500 becomes "12,500" in a comma-grouping locale.
        BalanceFragment.lastSaldo = formatter.format(Double.parseDouble(currentValue));
        if (!runnable.balanceFragment.isAdded()) {
            return;
        }
        runnable.balanceFragment.tvPulsaDual.setTextSize(TypedValue.COMPLEX_UNIT_PX, runnable.balanceFragment.getResources().getDimension(R.dimen.textSize50));

        String yourText = runnable.balanceFragment.getActivity().getString(R.string.rp_format) + BalanceFragment.lastSaldo;
        SpannableString ss = new SpannableString(yourText);
        // Shrinks the first two characters to half size; the text must be at least two characters
        // long or setSpan throws.
        ss.setSpan(new RelativeSizeSpan(0.5f),0,2,0);
        runnable.balanceFragment.tvPulsaDual.setText(ss);
        runnable.balanceFragment.btnPulsaSim1.setClickable(true);
        runnable.balanceFragment.btnKuotaSim1.setClickable(true);
    }
}

/*
 * Draws the smartfren credit count-up started by PulsaResultRunnable. Each frame formats the value
 * with grouping into the static formattedValue. Then, only if the fragment is attached, it resizes
 * the pulsa text, shows the value after rp_format with the first two characters at half size, and
 * re-enables both buttons.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

import java.text.DecimalFormat;

class RupiahSpanUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PulsaResultRunnable runnable;

    RupiahSpanUpdateListener(PulsaResultRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        String animatedValue = String.valueOf((Integer) animation.getAnimatedValue());
        double number = Double.parseDouble(animatedValue);
        RincianSaldoFragment.formattedValue = new DecimalFormat("#,###.##").format(number);
        // The early return comes after formattedValue is updated, so that shared field keeps
        // tracking the animation even once the fragment is detached.
        if (!runnable.fragment.isAdded()) {
            return;
        }
        runnable.fragment.pulsaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, runnable.fragment.getResources().getDimension(R.dimen.textSize50));
        String formattedBalance = runnable.fragment.getActivity().getString(R.string.rp_format) + RincianSaldoFragment.formattedValue;
        SpannableString rpSpan = new SpannableString(formattedBalance);
        rpSpan.setSpan(new RelativeSizeSpan(0.5f), 0, 2, 0);
        runnable.fragment.pulsaText.setText(rpSpan);
        runnable.fragment.pulsaButton.setClickable(true);
        runnable.fragment.kuotaButton.setClickable(true);
    }
}

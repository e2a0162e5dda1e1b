/*
 * Each frame of an integer ValueAnimator is scaled into the fragment's animatedMyrBalance,
 * formatted into the static BalanceFragment.lastSaldo and shown in tvPulsaSim2 as "RM " plus that
 * text. Every frame, including one that is not rescaled, rewrites the text and makes btnPulsaSim1
 * and btnKuotaSim1 clickable.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

import java.text.DecimalFormat;

/**
 * Animator listener that scales the animated value into the pulsa balance and shows it.
 */
class MaxisSim2BalanceTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    final BalanceReceiver receiver;

    MaxisSim2BalanceTextUpdater(BalanceReceiver br) {
        receiver = br;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator yielding Integer values; any other type throws
        // ClassCastException.
        Integer animatedValue = (Integer) animation.getAnimatedValue();

        double parseRemainingBalanceText = Double.parseDouble(String.valueOf(animatedValue));

        // Scale by digit count: 325 gives 3.25, 72 gives 7.2. One-digit values keep the
        // previous animatedMyrBalance.
        if (String.valueOf(animatedValue).length() >= 3) {
            receiver.fragment.animatedMyrBalance = parseRemainingBalanceText / 100;
        } else if (String.valueOf(animatedValue).length() == 2) {
            receiver.fragment.animatedMyrBalance = parseRemainingBalanceText / 10;
        }

        // The pattern groups thousands and keeps at most two decimals: 3.25 stays "3.25", 7.20
        // becomes "7.2".
        DecimalFormat formatter = new DecimalFormat("#,###.##");
        BalanceFragment.lastSaldo = formatter.format(receiver.fragment.animatedMyrBalance);

        if (receiver.fragment.isAdded()) {
            // getDimension returns pixels, so COMPLEX_UNIT_PX sets it unscaled; the step is
            // skipped while the fragment is not added.
            receiver.fragment.tvPulsaSim2.setTextSize(TypedValue.COMPLEX_UNIT_PX, receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        }
        String combine = "RM " + BalanceFragment.lastSaldo;
        SpannableString ss = new SpannableString(combine);
        // RelativeSizeSpan(0.5f) over characters 0 to 2 draws "RM" at half the amount's size.
        ss.setSpan(new RelativeSizeSpan(0.5f), 0, 2, 0);
        receiver.fragment.tvPulsaSim2.setText(ss);

        // Only the Sim1 buttons are enabled here.
        receiver.fragment.btnPulsaSim1.setClickable(true);
        receiver.fragment.btnKuotaSim1.setClickable(true);
    }
}

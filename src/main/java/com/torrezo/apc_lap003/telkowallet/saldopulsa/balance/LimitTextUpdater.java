/*
 * Each frame of an integer ValueAnimator is scaled into the fragment's
 * animatedQuotaUmobileSim1DigiSim2 and written to tvKuotaSim1 as plain text, with no grouping and
 * no prefix.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

/**
 * Animator listener that scales the animated value and shows it as plain text.
 */
class LimitTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    final BalanceReceiver receiver;

    LimitTextUpdater(BalanceReceiver br) {
        receiver = br;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Integer animatedValue = (Integer) animation.getAnimatedValue();

        double parseRemainingLimitText = Double.parseDouble(String.valueOf(animatedValue));

        // Same digit-count scaling, into animatedQuotaUmobileSim1DigiSim2: 120 gives 1.2, 40 gives 4.0. Other lengths
        // keep the earlier value.
        if (String.valueOf(animatedValue).length() == 3) {
            // Only exactly three digits divide by 100, so 1000 is not rescaled here.
            receiver.fragment.animatedQuotaUmobileSim1DigiSim2 = parseRemainingLimitText / 100;
        } else if (String.valueOf(animatedValue).length() == 2) {
            receiver.fragment.animatedQuotaUmobileSim1DigiSim2 = parseRemainingLimitText / 10;
        }

        // getDimension gives pixels, hence COMPLEX_UNIT_PX; the resize is skipped while the
        // fragment is not added.
        if (receiver.fragment.isAdded()) {
            receiver.fragment.tvKuotaSim1.setTextSize(TypedValue.COMPLEX_UNIT_PX, receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        }
        // String.valueOf on a double keeps a decimal for whole values, so 4.0 shows as "4.0", not
        // "4".
        receiver.fragment.tvKuotaSim1.setText(String.valueOf(receiver.fragment.animatedQuotaUmobileSim1DigiSim2));
    }
}

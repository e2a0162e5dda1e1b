/*
 * Each frame of an integer ValueAnimator is scaled into the fragment's
 * animatedQuotaXoxSim1UmobileSim2 and shown in tvKuotaSim1 as the double's plain text.
 * LimitTextUpdater writes the same view from another field, so whichever listener runs last sets
 * what is shown.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

/**
 * Animator listener that scales the animated value and shows it as plain text.
 */
class SecondaryValueTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    final BalanceReceiver receiver;

    SecondaryValueTextUpdater(BalanceReceiver br) {
        receiver = br;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator yielding Integer values; any other type throws
        // ClassCastException.
        Integer animatedValue = (Integer) animation.getAnimatedValue();

        double parseNumber = Double.parseDouble(String.valueOf(animatedValue));

        // Scaled into animatedQuotaXoxSim1UmobileSim2, not animatedQuotaUmobileSim1DigiSim2: 350 gives 3.5, 90 gives 9.0. Other lengths
        // keep the earlier animatedQuotaXoxSim1UmobileSim2.
        if (String.valueOf(animatedValue).length() == 3) {
            receiver.fragment.animatedQuotaXoxSim1UmobileSim2 = parseNumber / 100;
        } else if (String.valueOf(animatedValue).length() == 2) {
            receiver.fragment.animatedQuotaXoxSim1UmobileSim2 = parseNumber / 10;
        }

        if (receiver.fragment.isAdded()) {
            // getDimension gives pixels, hence COMPLEX_UNIT_PX; skipped while the fragment is not
            // added.
            receiver.fragment.tvKuotaSim1.setTextSize(TypedValue.COMPLEX_UNIT_PX, receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        }
        // String.valueOf on the double shows whole values with ".0", so 9.0 displays as "9.0".
        receiver.fragment.tvKuotaSim1.setText(String.valueOf(receiver.fragment.animatedQuotaXoxSim1UmobileSim2));
    }
}

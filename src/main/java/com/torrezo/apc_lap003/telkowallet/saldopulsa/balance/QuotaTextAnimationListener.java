/*
 * Animation update listener that writes each animated integer into tvKuotaSim2, first setting its
 * size to the textSize50 dimension while the fragment is attached.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

class QuotaTextAnimationListener   implements ValueAnimator.AnimatorUpdateListener {
    final BalanceReceiver receiver;

    QuotaTextAnimationListener(BalanceReceiver bR) {
        receiver = bR;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        String changingKuota = String.valueOf((Integer) valueAnimator.getAnimatedValue());
        // The isAdded() check keeps getResources() from being called on a detached fragment, where
        // it throws; the text is set either way.
        if (receiver.fragment.isAdded()) {
            receiver.fragment.tvKuotaSim2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        }
        receiver.fragment.tvKuotaSim2.setText(changingKuota);
    }
}

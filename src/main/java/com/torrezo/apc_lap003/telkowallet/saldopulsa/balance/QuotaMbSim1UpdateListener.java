/*
 * Frame listener for ShowResultRunnable's Indonesia SIM 1 quota count-up. It shows each animated
 * integer in tvKuotaSim1.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;

class QuotaMbSim1UpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ShowResultRunnable runnable;

    QuotaMbSim1UpdateListener(ShowResultRunnable showResultRunnable) {
        runnable = showResultRunnable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The MB label sits in tvSatuanKuota1 and is set once up front, so each frame replaces
        // only the number.
        String currentValue = String.valueOf((int)animation.getAnimatedValue());
        runnable.balanceFragment.tvKuotaSim1.setText(currentValue);
    }
}

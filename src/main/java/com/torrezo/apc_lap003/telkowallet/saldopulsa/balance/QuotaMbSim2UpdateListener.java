/*
 * Frame listener for ShowResultRunnable's Indonesia SIM 2 quota count-up. It shows each animated
 * integer in tvKuotaSim2.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;

class QuotaMbSim2UpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ShowResultRunnable runnable;

    QuotaMbSim2UpdateListener(ShowResultRunnable showResultRunnable) {
        runnable = showResultRunnable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The MB label sits in tvSatuanKuota2 and is set once up front, so each frame replaces
        // only the number.
        String currentValue = String.valueOf((int)animation.getAnimatedValue());
        runnable.balanceFragment.tvKuotaSim2.setText(currentValue);
    }
}

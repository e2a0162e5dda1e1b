/*
 * Frame listener for ShowResultRunnable's smartfren SIM 1 quota count-up. It shows each animated
 * integer in tvKuotaSim1.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;

class QuotaKbSim1UpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ShowResultRunnable runnable;

    QuotaKbSim1UpdateListener(ShowResultRunnable showResultRunnable) {
        runnable = showResultRunnable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The KB unit sits in tvSatuanKuota1 and is set once by ShowResultRunnable, so only the
        // digits change here.
        String currentValue = String.valueOf((int)animation.getAnimatedValue());
        runnable.balanceFragment.tvKuotaSim1.setText(currentValue);
    }
}

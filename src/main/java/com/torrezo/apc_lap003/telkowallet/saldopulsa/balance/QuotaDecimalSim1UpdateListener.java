package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;

/**
 * Shows the animated int as a decimal on SIM 1, using the digit count to place the point.
 */
class QuotaDecimalSim1UpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ShowResultRunnable runnable;

    QuotaDecimalSim1UpdateListener(ShowResultRunnable showResultRunnable) {
        runnable = showResultRunnable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int currentValue = (int) animation.getAnimatedValue();
        double doubleCurrentValue = Double.parseDouble(String.valueOf(currentValue));
        // Three digits are shown with two decimals, two digits with one
        if (String.valueOf(currentValue).length()==3) {
            // For example, 125 becomes 1.25 and 45 becomes 4.5. One-digit values, or values of
            // four or more digits, leave animatedResultQuota unchanged, so its previous value is shown.
            runnable.balanceFragment.animatedResultQuota = doubleCurrentValue / 100;
        }
        else if (String.valueOf(currentValue).length()==2) {
            runnable.balanceFragment.animatedResultQuota = doubleCurrentValue / 10;
        }
        runnable.balanceFragment.tvKuotaSim1.setText(String.valueOf(runnable.balanceFragment.animatedResultQuota));
    }
}

/*
 * Shows each frame of the IsiPulsa balance animation as "RM" text. The integer frame value is
 * scaled down by 100 and formatted, then kept in the shared static
 * IsiPulsaFragment.formattedBalance before it goes into depositText.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.animation.ValueAnimator;

import java.text.DecimalFormat;

class BalanceAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final IsiPulsaBalanceCallback callback;

    BalanceAnimationListener(IsiPulsaBalanceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is in cents
        double animated = Double.parseDouble(String.valueOf(animation.getAnimatedValue()))/100;

        // Frame 1250 gives 12.5, and trailing zeros are dropped, so the text reads "RM 12.5" in a
        // locale that uses "." as the decimal mark.
        DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
        IsiPulsaFragment.formattedBalance = decimalFormat.format(animated);
        callback.fragment.depositText.setText("RM "+IsiPulsaFragment.formattedBalance);

    }
}

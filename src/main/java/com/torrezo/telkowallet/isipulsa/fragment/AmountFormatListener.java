/*
 * Animates the deposit amount on the PulsaThankYouFragment screen. Each frame, the current whole
 * number is grouped with DecimalFormat, kept in PulsaThankYouFragment.TAG_SCREEN, and shown in
 * depositText after an "Rp " prefix.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.animation.ValueAnimator;

import java.text.DecimalFormat;

class AmountFormatListener implements ValueAnimator.AnimatorUpdateListener {
    final BalanceResponseCallback callback;

    AmountFormatListener(BalanceResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animated value is an int, so the ".##" part of the pattern never prints decimals.
        String value = String.valueOf((int) animator.getAnimatedValue());
        PulsaThankYouFragment.TAG_SCREEN = (new DecimalFormat("#,###.##")).format(Double.parseDouble(value));
        // Dots become commas: where the locale groups with dots, 1500 formats as "1.500" and is
        // shown as "Rp 1,500".
        this.callback.fragment.depositText.setText("Rp " + PulsaThankYouFragment.TAG_SCREEN.replace(".", ","));
    }
}

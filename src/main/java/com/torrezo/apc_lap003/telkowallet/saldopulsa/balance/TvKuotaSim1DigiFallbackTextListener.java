/*
 * Writes each animation frame's integer into tvKuotaSim1 as plain text, with no size change and no
 * isAdded check.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;

class TvKuotaSim1DigiFallbackTextListener implements ValueAnimator.AnimatorUpdateListener {
    final BalanceReceiver receiver;

    TvKuotaSim1DigiFallbackTextListener(BalanceReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires an int-valued animator, for example ValueAnimator.ofInt; any other
        // value type throws ClassCastException.
        this.receiver.fragment.tvKuotaSim1.setText(String.valueOf((Integer) animation.getAnimatedValue()));
    }
}

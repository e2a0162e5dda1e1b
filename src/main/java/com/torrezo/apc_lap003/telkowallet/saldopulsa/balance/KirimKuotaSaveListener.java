/*
 * On each animation frame, saves simStateB with " MB" appended under "kirimkuota" and shows the
 * frame's integer in tvKuotaSim2.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;

class KirimKuotaSaveListener implements ValueAnimator.AnimatorUpdateListener {
    final BalanceReceiver receiver;

    KirimKuotaSaveListener(BalanceReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        String val = String.valueOf((Integer) animation.getAnimatedValue());
        // The stored value comes from simStateB, not from the frame, so every frame writes the
        // same string again.
        this.receiver.fragment.kirimKuota2Editor.putString("kirimkuota", this.receiver.fragment.simStateB + " MB");
        this.receiver.fragment.kirimKuota2Editor.apply();
        this.receiver.fragment.tvKuotaSim2.setText(val);
    }
}

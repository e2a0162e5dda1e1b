package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;

class QuotaSaveAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final BalanceReceiver receiver;

    QuotaSaveAnimationListener(BalanceReceiver bR) {
        receiver = bR;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        String changingKuota = String.valueOf((Integer) valueAnimator.getAnimatedValue());
        receiver.fragment.tvKuotaSim2.setText(changingKuota);
        // This stores axisXlSmartQuotaTotalMb plus " MB", not the animated value, so every frame writes the same
        // string. apply() saves asynchronously.
        receiver.fragment.kirimKuota2Editor.putString("kirimkuota",
                String.valueOf(receiver.fragment.axisXlSmartQuotaTotalMb + " MB"));
        receiver.fragment.kirimKuota2Editor.apply();
    }
}

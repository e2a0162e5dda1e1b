/*
 * Writes each frame of the rupiah deposit animation into depositText and keeps the formatted
 * number in the shared static PilihNominalFragment.formattedDeposit.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.animation.ValueAnimator;

import java.text.DecimalFormat;

class DepositAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final DepositInfoCallback callback;

    DepositAnimationListener(DepositInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        String animated = String.valueOf(animation.getAnimatedValue());

        DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
        PilihNominalFragment.formattedDeposit = decimalFormat.format(Double.parseDouble(animated));
        // Frames are integers, so no fraction shows. Any "." from locale grouping becomes ",", so
        // 150000 shows as "Rp 150,000".
        callback.fragment.depositText.setText("Rp "+PilihNominalFragment.formattedDeposit.replace(".",","));

    }
}

/*
 * Shows each frame of an integer animation in tvKuotaSim1 as a decimal, scaled by its digit count,
 * at textSize50.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

class KuotaSim1DoubleNListener implements ValueAnimator.AnimatorUpdateListener {
    final BalanceReceiver receiver;

    KuotaSim1DoubleNListener(BalanceReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Integer animatedVal = (Integer) animation.getAnimatedValue();
        // Only widens the integer to a double: 125 becomes 125.0.
        double multipliedAnimatedValue = Double.parseDouble(String.valueOf(animatedVal));
        // Scales by digit count: 125 becomes 1.25 and 45 becomes 4.5. Other lengths leave
        // animatedQuotaMaxisSim1XoxSim2 unchanged, so the previous value shows again. KuotaSim2DoubleNListener
        // writes this same field.
        if (String.valueOf(animatedVal).length() == 3) {
            // String.valueOf on the result prints a trailing ".0" for round values: 100 shows as
            // "1.0" and 50 as "5.0".
            this.receiver.fragment.animatedQuotaMaxisSim1XoxSim2 = multipliedAnimatedValue / 100.0d;
        } else if (String.valueOf(animatedVal).length() == 2) {
            this.receiver.fragment.animatedQuotaMaxisSim1XoxSim2 = multipliedAnimatedValue / 10.0d;
        }
        // getResources() throws once the fragment is detached, so resizing is skipped then. The
        // text is still set.
        if (this.receiver.fragment.isAdded()) {
            this.receiver.fragment.tvKuotaSim1.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        }
        this.receiver.fragment.tvKuotaSim1.setText(String.valueOf(this.receiver.fragment.animatedQuotaMaxisSim1XoxSim2));
    }
}

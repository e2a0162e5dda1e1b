/*
 * Each frame of an integer ValueAnimator is written to tvKuotaSim1 as its plain integer text, with
 * no scaling, so 350 shows as "350". The size is set to textSize50 only while the fragment is
 * added.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

class RawValueTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    final BalanceReceiver receiver;

    RawValueTextUpdater(BalanceReceiver br) {
        receiver = br;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Integer animatedValue = (Integer) animation.getAnimatedValue();
        if (receiver.fragment.isAdded()) {
            receiver.fragment.tvKuotaSim1.setTextSize(TypedValue.COMPLEX_UNIT_PX, receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        }
        receiver.fragment.tvKuotaSim1.setText(String.valueOf(animatedValue));
    }
}

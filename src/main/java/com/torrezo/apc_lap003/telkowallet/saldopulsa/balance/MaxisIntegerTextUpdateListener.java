/*
 * Animator callback that puts each animated integer, unscaled, into kuotaText at the textSize50
 * size.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

class MaxisIntegerTextUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final UssdReplyReceiver receiver;

    MaxisIntegerTextUpdateListener(UssdReplyReceiver ussdReplyReceiver) {
        this.receiver = ussdReplyReceiver;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int i = ((Integer) animator.getAnimatedValue()).intValue();
        // getResources() is only called while the fragment is added. The text update below runs
        // either way.
        if (receiver.fragment.isAdded()) {
            receiver.fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        }
        receiver.fragment.kuotaText.setText(String.valueOf(i));
    }
}

/*
 * Renders an integer animation into the fragment's quota text: every update sets the large text
 * size when the fragment is attached, then shows the animated value as digits.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

class BalanceIntegerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final UssdReplyReceiver receiver;

    BalanceIntegerUpdateListener(UssdReplyReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Converted to text only at setText, so 1500 shows as "1500" with no grouping.
        Integer animatedValue = (Integer) animation.getAnimatedValue();
        if (receiver.fragment.isAdded()) {
            receiver.fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        }
        receiver.fragment.kuotaText.setText(String.valueOf(animatedValue));
    }
}

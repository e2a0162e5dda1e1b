/*
 * Shows each step of an integer count-up from the receiver in its fragment's quota text, first
 * setting the large dimension-based size whenever the fragment is attached.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

class XlStringTextUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final UssdReplyReceiver receiver;

    XlStringTextUpdateListener (UssdReplyReceiver receiver){
        this.receiver = receiver;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Frames come from ofInt, so a count toward 120 only ever shows whole numbers such as 37
        // or 120.
        String animatedValue = String.valueOf((Integer) animation.getAnimatedValue());
        if (receiver.fragment.isAdded()) {
            receiver.fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        }
        receiver.fragment.kuotaText.setText(animatedValue);
    }
}

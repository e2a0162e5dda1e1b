/*
 * Counts a value up in the quota text of the receiver's fragment as a decimal, keeping the scaled
 * number in the fragment's pulsaTempAmount and displaying that field rather than the frame value
 * itself.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

class ScaledBalanceUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final UssdReplyReceiver receiver;

    ScaledBalanceUpdateListener(UssdReplyReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Integer animatedValue = (Integer) animation.getAnimatedValue();
        double scaledValue = Double.parseDouble(String.valueOf(animatedValue));
        // Three digits are shown as x.xx, two digits as x.x
        if (String.valueOf(animatedValue).length() == 3) {
            scaledValue = scaledValue / 100;
            receiver.fragment.pulsaTempAmount = scaledValue;
        } else if (String.valueOf(animatedValue).length() == 2) {
            scaledValue = scaledValue / 10;
            receiver.fragment.pulsaTempAmount = scaledValue;
        }
        if (receiver.fragment.isAdded()) {
            receiver.fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        }
        receiver.fragment.kuotaText.setText(String.valueOf(receiver.fragment.pulsaTempAmount));
    }
}

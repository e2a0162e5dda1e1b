/*
 * Shows an integer animation in the quota text of the receiver's fragment as a decimal read from
 * pulsaDueAmount, which each two- or three-digit frame overwrites with the value divided by 10 or
 * 100.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

class ScaledCaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final UssdReplyReceiver receiver;

    ScaledCaUpdateListener(UssdReplyReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Integer animatedValue = (Integer) animation.getAnimatedValue();
        double scaledValue = Double.parseDouble(String.valueOf(animatedValue));
        // Three digits are shown as x.xx, two digits as x.x
        if (String.valueOf(animatedValue).length() == 3) {
            scaledValue = scaledValue / 100;
            receiver.fragment.pulsaDueAmount = scaledValue;
        } else if (String.valueOf(animatedValue).length() == 2) {
            scaledValue = scaledValue / 10;
            receiver.fragment.pulsaDueAmount = scaledValue;
        }
        if (receiver.fragment.isAdded()) {
            receiver.fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        }
        // String.valueOf on a double always prints a decimal point, so 45 shows as "4.5" and 300
        // as "3.0", with no grouping and no RM prefix.
        receiver.fragment.kuotaText.setText(String.valueOf(receiver.fragment.pulsaDueAmount));
    }
}

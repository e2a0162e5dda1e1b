/*
 * Animator callback that scales each animated integer into a decimal, stores it in
 * fragment.pulsaTotalAmount and writes it to kuotaText.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

class DoubleTextUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Receiver through which the fragment, its amount field and kuotaText are reached.
     */
    final UssdReplyReceiver receiver;

    DoubleTextUpdateListener(UssdReplyReceiver ussdReplyReceiver) {
        this.receiver = ussdReplyReceiver;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int i = ((Integer) animator.getAnimatedValue()).intValue();
        double d = Double.parseDouble(String.valueOf(i));
        // Scale the animated integer back to a decimal amount
        if (String.valueOf(i).length() == 3){
            // Three digits divide by 100, so 199 gives 1.99. Two digits divide by 10, so 12 gives
            // 1.2. One digit or four or more leaves pulsaTotalAmount as it was.
            receiver.fragment.pulsaTotalAmount = (d / 100.0D);}
        else if (String.valueOf(i).length() == 2){
            receiver.fragment.pulsaTotalAmount = (d / 10.0D);
            }
        // The resize needs resources, which are only reachable while the fragment is added;
        // setText below still runs when it is not.
        if (receiver.fragment.isAdded()) {
            receiver.fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        }
        receiver.fragment.kuotaText.setText(String.valueOf(receiver.fragment.pulsaTotalAmount));
    }
}

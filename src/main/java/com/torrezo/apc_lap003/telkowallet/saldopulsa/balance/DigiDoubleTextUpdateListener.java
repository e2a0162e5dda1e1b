/*
 * Animator callback that turns each animated integer into a decimal amount, stores it in
 * fragment.pulsaLimitAmount and shows it in kuotaText at the textSize50 size.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

class DigiDoubleTextUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Receiver whose fragment field gives access to the amount and the text view.
     */
    final UssdReplyReceiver receiver;

    DigiDoubleTextUpdateListener(UssdReplyReceiver ussdReplyReceiver) {
        this.receiver = ussdReplyReceiver;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int i = ((Integer) animator.getAnimatedValue()).intValue();
        // Same value as (double) i; the string round trip does not change it.
        double d = Double.parseDouble(String.valueOf(i));
        // Scale the animated integer back to a decimal amount
        if (String.valueOf(i).length() == 3){
            // A three-digit frame such as 250 gives 2.5. A two-digit frame such as 45 gives 4.5,
            // and any other length keeps the amount from the previous frame.
            receiver.fragment.pulsaLimitAmount = (d / 100.0D);}
        else if (String.valueOf(i).length() == 2){
            receiver.fragment.pulsaLimitAmount = (d / 10.0D);}
        // getResources() throws while the fragment is detached, so only the size update is skipped
        // then; the text below is still set.
        if (receiver.fragment.isAdded()) {
            receiver.fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        }
        receiver.fragment.kuotaText.setText(String.valueOf(receiver.fragment.pulsaLimitAmount));
    }
}

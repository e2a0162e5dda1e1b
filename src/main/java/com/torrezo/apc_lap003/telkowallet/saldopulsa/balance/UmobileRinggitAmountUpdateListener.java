/*
 * Animator callback that turns each animated integer into a ringgit amount in
 * fragment.pulsaHistoryAmount, formats it into the static RincianSaldoFragment.ussdEmptyText and
 * shows it in pulsaText after "RM ". Each frame also makes pulsaButton and kuotaButton clickable.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

import java.text.DecimalFormat;

class UmobileRinggitAmountUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Receiver whose fragment holds pulsaHistoryAmount, pulsaText and the two buttons.
     */
    final UssdReplyReceiver receiver;

    UmobileRinggitAmountUpdateListener(UssdReplyReceiver ussdReplyReceiver) {
        this.receiver = ussdReplyReceiver;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int i = ((Integer) animator.getAnimatedValue()).intValue();
        double d = Double.parseDouble(String.valueOf(i));
        // Scale the animated integer back to a decimal amount
        if (String.valueOf(i).length() >= 3) {
            // Three or more digits divide by 100, so 125 → 1.25. Two digits divide by 10, so 99 → 9.9. One
            // digit leaves pulsaHistoryAmount unchanged.
            receiver.fragment.pulsaHistoryAmount = (d / 100.0D);
        }
        else if (String.valueOf(i).length() == 2){
            receiver.fragment.pulsaHistoryAmount = (d / 10.0D);
        }
        // The format keeps at most two decimals and groups thousands, so 1.25 shows as "1.25" and
        // 9.9 as "9.9"; the separators follow the default locale.
        RincianSaldoFragment.ussdEmptyText = new DecimalFormat("#,###.##").format(receiver.fragment.pulsaHistoryAmount);
        // Resources are read only while the fragment is added, but the label and buttons below are
        // set either way.
        if (receiver.fragment.isAdded()) {
            receiver.fragment.pulsaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        }
        String label = "RM " + RincianSaldoFragment.ussdEmptyText;
        SpannableString spannable = new SpannableString(label);
        // Characters 0 to 2 are "RM", drawn at half size beside a full-size amount.
        spannable.setSpan(new RelativeSizeSpan(0.5F), 0, 2, 0);
        receiver.fragment.pulsaText.setText(spannable);
        // Clicks come back on every frame, not only when the animation ends.
        receiver.fragment.pulsaButton.setClickable(true);
        receiver.fragment.kuotaButton.setClickable(true);
    }
}

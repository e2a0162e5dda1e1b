/*
 * Animator callback that shows a rupiah amount in pulsaText. Each frame formats the animated
 * integer without scaling into the static RincianSaldoFragment.ussdEmptyText, prefixes the
 * rp_format string, shrinks the first two characters and makes the pulsa and kuota buttons
 * clickable.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

import java.text.DecimalFormat;

class RupiahAmountUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Receiver through which the fragment's pulsaText, buttons and activity are reached.
     */
    final UssdReplyReceiver receiver;

    RupiahAmountUpdateListener(UssdReplyReceiver ussdReplyReceiver) {
        this.receiver = ussdReplyReceiver;

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        String value = String.valueOf((Integer) animator.getAnimatedValue());
        // No division here: 15000 formats as "15,000", with the grouping separator taken from the
        // default locale.
        RincianSaldoFragment.ussdEmptyText = new DecimalFormat("#,###.##").format(Double.parseDouble(value));
        if (receiver.fragment.isAdded()) {
            receiver.fragment.pulsaText.setTextSize(TypedValue.COMPLEX_UNIT_PX,receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        } else {
            return;
        }
        String label = receiver.fragment.getActivity().getString(R.string.rp_format) + RincianSaldoFragment.ussdEmptyText;
        SpannableString spannable = new SpannableString(label);
        // Only the first two characters of the label, the start of the rp_format string, are drawn
        // at half size.
        spannable.setSpan(new RelativeSizeSpan(0.5F), 0, 2, 0);
        receiver.fragment.pulsaText.setText(spannable);
        receiver.fragment.pulsaButton.setClickable(true);
        // Re-enabled on every frame while the fragment is added.
        receiver.fragment.kuotaButton.setClickable(true);
    }
}

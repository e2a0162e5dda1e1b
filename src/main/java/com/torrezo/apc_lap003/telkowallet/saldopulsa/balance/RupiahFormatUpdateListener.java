/*
 * Counts a credit amount up in the fragment's pulsa text, formatted with thousands grouping and
 * prefixed with the rp_format string, with the first two characters of the result drawn at half
 * size. Frames that arrive while the fragment is detached still update the static formattedValue
 * but skip the text, the span and the buttons.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

import java.text.DecimalFormat;

class RupiahFormatUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final UssdReplyReceiver receiver;

    RupiahFormatUpdateListener(UssdReplyReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Integer animatedValue = (Integer) animation.getAnimatedValue();
        double number = Double.parseDouble(String.valueOf(animatedValue));
        // Example: 1234567 formats as "1,234,567"; an integer never gains decimals, so the .##
        // part of the pattern stays unused.
        RincianSaldoFragment.formattedValue = new DecimalFormat("#,###.##").format(number);
        if (receiver.fragment.isAdded()) {
            receiver.fragment.pulsaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        } else {
            return;
        }
        String formattedBalance = receiver.fragment.getActivity().getString(R.string.rp_format) + RincianSaldoFragment.formattedValue;
        SpannableString rpSpan = new SpannableString(formattedBalance);
        rpSpan.setSpan(new RelativeSizeSpan(0.5f), 0, 2, 0);
        receiver.fragment.pulsaText.setText(rpSpan);
        receiver.fragment.pulsaButton.setClickable(true);
        receiver.fragment.kuotaButton.setClickable(true);
    }
}

package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

import java.text.DecimalFormat;

/**
 * Animator listener that scales the animated value into the pulsa balance and shows it.
 */
class UmobileSim2BalanceTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    final BalanceReceiver receiver;

    UmobileSim2BalanceTextUpdater(BalanceReceiver br) {
        receiver = br;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires an int animator; other value types throw ClassCastException.
        Integer animatedValue = (Integer) animation.getAnimatedValue();

        double parseRemainingBalanceText = Double.parseDouble(String.valueOf(animatedValue));

        // Digit count sets the scale: 999 gives 9.99, 10 gives 1.0. Other lengths skip the
        // assignment and reuse the earlier animatedMyrBalance.
        if (String.valueOf(animatedValue).length() >= 3) {
            receiver.fragment.animatedMyrBalance = parseRemainingBalanceText / 100;
        } else if (String.valueOf(animatedValue).length() == 2) {
            receiver.fragment.animatedMyrBalance = parseRemainingBalanceText / 10;
        }

        DecimalFormat formatter = new DecimalFormat("#,###.##");
        // Written to the static BalanceFragment.lastSaldo on each frame, so its last value outlives this
        // listener.
        BalanceFragment.lastSaldo = formatter.format(receiver.fragment.animatedMyrBalance);

        if (receiver.fragment.isAdded()) {
            receiver.fragment.tvPulsaSim2.setTextSize(TypedValue.COMPLEX_UNIT_PX, receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        }
        String combine = "RM " + BalanceFragment.lastSaldo;
        SpannableString ss = new SpannableString(combine);
        // Halves only "RM", leaving the number at full size.
        ss.setSpan(new RelativeSizeSpan(0.5f), 0, 2, 0);
        receiver.fragment.tvPulsaSim2.setText(ss);

        receiver.fragment.btnPulsaSim1.setClickable(true);
        receiver.fragment.btnKuotaSim1.setClickable(true);
        receiver.fragment.btnPulsaSim2.setClickable(true);
        receiver.fragment.btnKuotaSim2.setClickable(true);
    }
}

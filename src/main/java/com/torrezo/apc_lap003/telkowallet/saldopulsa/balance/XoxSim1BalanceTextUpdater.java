/*
 * Each frame of an integer ValueAnimator is scaled into the fragment's animatedMyrBalance,
 * formatted into the static BalanceFragment.lastSaldo and shown in tvPulsaDual as "RM " plus that
 * text. Only btnPulsaSim1 and btnKuotaSim1 are made clickable on each frame.
 */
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
class XoxSim1BalanceTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    final BalanceReceiver receiver;

    XoxSim1BalanceTextUpdater(BalanceReceiver br) {
        receiver = br;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator built from int values; any other value type throws
        // ClassCastException.
        Integer animatedValue = (Integer) animation.getAnimatedValue();

        double parseRemainingBalanceText = Double.parseDouble(String.valueOf(animatedValue));

        // Scale by digit count: 250 gives 2.5, 45 gives 4.5. Other lengths keep the previous
        // animatedMyrBalance.
        if (String.valueOf(animatedValue).length() >= 3) {
            // Four or more digits also divide by 100, so 1234 gives 12.34.
            receiver.fragment.animatedMyrBalance = parseRemainingBalanceText / 100;
        } else if (String.valueOf(animatedValue).length() == 2) {
            receiver.fragment.animatedMyrBalance = parseRemainingBalanceText / 10;
        }

        // The pattern groups thousands and keeps at most two decimals, so 1234.56 becomes
        // "1,234.56" and 2.50 becomes "2.5".
        DecimalFormat formatter = new DecimalFormat("#,###.##");
        BalanceFragment.lastSaldo = formatter.format(receiver.fragment.animatedMyrBalance);

        if (receiver.fragment.isAdded()) {
            // getDimension returns pixels, so COMPLEX_UNIT_PX avoids a second scaling; the resize
            // is skipped while the fragment is not added, while the text is still set.
            receiver.fragment.tvPulsaDual.setTextSize(TypedValue.COMPLEX_UNIT_PX, receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        }
        String combine = "RM " + BalanceFragment.lastSaldo;
        SpannableString ss = new SpannableString(combine);
        // The half-size span covers characters 0 and 1, the "RM" prefix.
        ss.setSpan(new RelativeSizeSpan(0.5f), 0, 2, 0);
        receiver.fragment.tvPulsaDual.setText(ss);

        receiver.fragment.btnPulsaSim1.setClickable(true);
        receiver.fragment.btnKuotaSim1.setClickable(true);
    }
}

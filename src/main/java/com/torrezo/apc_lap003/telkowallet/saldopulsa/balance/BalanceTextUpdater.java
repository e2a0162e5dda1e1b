/*
 * Each frame of an integer ValueAnimator is scaled into the fragment's animatedMyrBalance,
 * formatted into the static BalanceFragment.lastSaldo and shown in tvPulsaDual as "RM " plus that
 * text. The fragment keeps animatedMyrBalance between frames, so a frame that is not rescaled
 * shows the previous amount again. Each frame also makes btnPulsaSim1 and btnKuotaSim1 clickable.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

import java.text.DecimalFormat;

class BalanceTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    final BalanceReceiver receiver;

    BalanceTextUpdater(BalanceReceiver br) {
        receiver = br;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as one built from ints does; any other value
        // type makes this cast throw ClassCastException.
        Integer animatedValue = (Integer) animation.getAnimatedValue();

        double parseRemainingBalanceText = Double.parseDouble(String.valueOf(animatedValue));

        // Digit count picks the scale: 250 becomes 2.5, 45 becomes 4.5. Any other length leaves
        // animatedMyrBalance at its previous value.
        if (String.valueOf(animatedValue).length() >= 3) {
            receiver.fragment.animatedMyrBalance = parseRemainingBalanceText / 100;
        } else if (String.valueOf(animatedValue).length() == 2) {
            receiver.fragment.animatedMyrBalance = parseRemainingBalanceText / 10;
        }

        // The pattern groups thousands and keeps at most two decimals, dropping trailing zeros, so
        // 1234.5 becomes "1,234.5" and 3.0 becomes "3".
        DecimalFormat formatter = new DecimalFormat("#,###.##");
        BalanceFragment.lastSaldo = formatter.format(receiver.fragment.animatedMyrBalance);

        if (receiver.fragment.isAdded()) {
            receiver.fragment.tvPulsaDual.setTextSize(TypedValue.COMPLEX_UNIT_PX, receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        }
        String combine = "RM " + BalanceFragment.lastSaldo;
        SpannableString ss = new SpannableString(combine);
        ss.setSpan(new RelativeSizeSpan(0.5f), 0, 2, 0);
        receiver.fragment.tvPulsaDual.setText(ss);

        receiver.fragment.btnPulsaSim1.setClickable(true);
        receiver.fragment.btnKuotaSim1.setClickable(true);
    }
}

/*
 * Each frame of an integer ValueAnimator is scaled into the fragment's animatedMyrBalance,
 * formatted into the static BalanceFragment.lastSaldo and shown in tvPulsaSim2 as "RM " plus that
 * text. Only btnPulsaSim1 and btnKuotaSim1 are made clickable, not the Sim2 buttons.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

import java.text.DecimalFormat;

class DigiSim2BalanceTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    final BalanceReceiver receiver;

    DigiSim2BalanceTextUpdater(BalanceReceiver br) {
        receiver = br;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator that yields Integer values; any other type throws
        // ClassCastException.
        Integer animatedValue = (Integer) animation.getAnimatedValue();

        double parseRemainingBalanceText = Double.parseDouble(String.valueOf(animatedValue));

        // Three or more digits divide by 100, two by 10: 500 gives 5.0, formatted as "5".
        if (String.valueOf(animatedValue).length() >= 3) {
            receiver.fragment.animatedMyrBalance = parseRemainingBalanceText / 100;
        } else if (String.valueOf(animatedValue).length() == 2) {
            receiver.fragment.animatedMyrBalance = parseRemainingBalanceText / 10;
        }

        DecimalFormat formatter = new DecimalFormat("#,###.##");
        BalanceFragment.lastSaldo = formatter.format(receiver.fragment.animatedMyrBalance);

        // The size comes from the fragment's resources, so it is set only while the fragment is
        // added; the text and buttons are updated either way.
        if (receiver.fragment.isAdded()) {
            receiver.fragment.tvPulsaSim2.setTextSize(TypedValue.COMPLEX_UNIT_PX, receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        }
        String combine = "RM " + BalanceFragment.lastSaldo;
        SpannableString ss = new SpannableString(combine);
        // Halves the size of the first two characters, "RM".
        ss.setSpan(new RelativeSizeSpan(0.5f), 0, 2, 0);
        receiver.fragment.tvPulsaSim2.setText(ss);

        receiver.fragment.btnPulsaSim1.setClickable(true);
        receiver.fragment.btnKuotaSim1.setClickable(true);
    }
}

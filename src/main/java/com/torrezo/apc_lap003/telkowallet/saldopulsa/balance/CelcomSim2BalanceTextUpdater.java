/*
 * Each frame of an integer ValueAnimator is scaled into the fragment's animatedMyrBalance,
 * formatted into the static BalanceFragment.lastSaldo and shown in tvPulsaSim2 as "RM " plus that
 * text. A one-digit frame is not rescaled and repeats the previous amount. Each frame then makes
 * btnPulsaSim1, btnKuotaSim1, btnPulsaSim2 and btnKuotaSim2 clickable.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

import java.text.DecimalFormat;

class CelcomSim2BalanceTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    final BalanceReceiver receiver;

    CelcomSim2BalanceTextUpdater(BalanceReceiver br) {
        receiver = br;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Integer animatedValue = (Integer) animation.getAnimatedValue();

        double parseRemainingBalanceText = Double.parseDouble(String.valueOf(animatedValue));

        // Three or more digits divide by 100 and two by 10: 150 gives 1.5, and 80 gives 8.0, shown as "8".
        if (String.valueOf(animatedValue).length() >= 3) {
            receiver.fragment.animatedMyrBalance = parseRemainingBalanceText / 100;
        } else if (String.valueOf(animatedValue).length() == 2) {
            receiver.fragment.animatedMyrBalance = parseRemainingBalanceText / 10;
        }

        // The pattern groups thousands and rounds to at most two decimals, so 12345.678 becomes
        // "12,345.68".
        DecimalFormat formatter = new DecimalFormat("#,###.##");
        BalanceFragment.lastSaldo = formatter.format(receiver.fragment.animatedMyrBalance);

        if (receiver.fragment.isAdded()) {
            // getDimension returns pixels, so COMPLEX_UNIT_PX applies the size without a second
            // scaling; the resize is skipped while the fragment is not added.
            receiver.fragment.tvPulsaSim2.setTextSize(TypedValue.COMPLEX_UNIT_PX, receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        }
        String combine = "RM " + BalanceFragment.lastSaldo;
        SpannableString ss = new SpannableString(combine);
        // The half-size span covers characters 0 and 1, the "RM" prefix, so the amount after it
        // stays at full size.
        ss.setSpan(new RelativeSizeSpan(0.5f), 0, 2, 0);
        receiver.fragment.tvPulsaSim2.setText(ss);

        receiver.fragment.btnPulsaSim1.setClickable(true);
        receiver.fragment.btnKuotaSim1.setClickable(true);
        receiver.fragment.btnPulsaSim2.setClickable(true);
        receiver.fragment.btnKuotaSim2.setClickable(true);
    }
}

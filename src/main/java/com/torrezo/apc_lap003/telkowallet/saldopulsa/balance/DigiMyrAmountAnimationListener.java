/*
 * Animation update listener that converts each animated integer into a ringgit figure, stores it
 * in animatedMyrBalance and the static BalanceFragment.lastSaldo, and shows it as "RM " plus the
 * amount in tvPulsaDual. It then re-enables the four SIM buttons on every frame, so they stay
 * clickable once the animation starts.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

import java.text.DecimalFormat;

class DigiMyrAmountAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final BalanceReceiver receiver;

    DigiMyrAmountAnimationListener(BalanceReceiver balanceReceiver) {
        receiver = balanceReceiver;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Only Integer animated values work here, which matches an animator built with
        // ValueAnimator.ofInt; other value types fail with ClassCastException.
        Integer changingSaldoInt = (Integer) valueAnimator.getAnimatedValue();
        // Three or more digits means two decimals (250 -> 2.5), and two digits means one decimal (38 ->
        // 3.8). Values of 1 digit keep the previous animatedMyrBalance.
        double saldoDouble = Double.parseDouble(String.valueOf(changingSaldoInt));
        //add the decimal point
        if (String.valueOf(changingSaldoInt).length() >= 3) {
            receiver.fragment.animatedMyrBalance = saldoDouble / 100;
        } else if (String.valueOf(changingSaldoInt).length() == 2) {
            receiver.fragment.animatedMyrBalance = saldoDouble / 10;
        }
        // "#,###.##" puts in a grouping separator every three digits and rounds to at most two
        // decimals without padding. For example 250 becomes 2.5 and is shown as 2.5, and 98765
        // becomes 987.65. The separators follow the default locale.
        DecimalFormat formatter = new DecimalFormat("#,###.##");
        BalanceFragment.lastSaldo = formatter.format(receiver.fragment.animatedMyrBalance);
        if (receiver.fragment.isAdded()) {
            receiver.fragment.tvPulsaDual.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        }
        String moneyString = "RM" + " " + BalanceFragment.lastSaldo;
        SpannableString spanString = new SpannableString(moneyString);
        // The span from 0 to 2 shrinks only the two letters RM to half the text size.
        spanString.setSpan(new RelativeSizeSpan(0.5f), 0, 2, 0);
        receiver.fragment.tvPulsaDual.setText(spanString);
        receiver.fragment.btnPulsaSim1.setClickable(true);
        receiver.fragment.btnKuotaSim1.setClickable(true);
        receiver.fragment.btnPulsaSim2.setClickable(true);
        receiver.fragment.btnKuotaSim2.setClickable(true);
    }
}

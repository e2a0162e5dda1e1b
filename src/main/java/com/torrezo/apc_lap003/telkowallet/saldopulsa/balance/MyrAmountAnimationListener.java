/*
 * Animation update listener for the ringgit balance: each frame maps the animated integer to a
 * decimal amount, formats it into the static BalanceFragment.lastSaldo, and writes "RM " plus that
 * text to tvPulsaDual. All four SIM buttons are made clickable again on each update.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

import java.text.DecimalFormat;

class MyrAmountAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final BalanceReceiver receiver;

    MyrAmountAnimationListener(BalanceReceiver balanceReceiver) {
        receiver = balanceReceiver;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The value must be an Integer, as produced by ValueAnimator.ofInt, otherwise the cast
        // throws ClassCastException.
        Integer changingSaldoInt = (Integer) valueAnimator.getAnimatedValue();
        // A value of 3 or more digits gets two decimals (125 -> 1.25) and a 2-digit value gets one (45 ->
        // 4.5). A 1-digit value, such as 7, leaves animatedMyrBalance at its previous value.
        double saldoDouble = Double.parseDouble(String.valueOf(changingSaldoInt));
        //add the decimal point
        if (String.valueOf(changingSaldoInt).length() >= 3) {
            receiver.fragment.animatedMyrBalance = saldoDouble / 100;
        } else if (String.valueOf(changingSaldoInt).length() == 2) {
            receiver.fragment.animatedMyrBalance = saldoDouble / 10;
        }
        // With the default locale's symbols, the format adds thousands grouping and at most two
        // decimals with no trailing zeros. For example 250000 becomes 2500.0 and is shown as
        // 2,500, and 125 becomes 1.25.
        DecimalFormat formatter = new DecimalFormat("#,###.##");
        BalanceFragment.lastSaldo = formatter.format(receiver.fragment.animatedMyrBalance);
        // getResources() throws IllegalStateException on a detached support Fragment, so the size
        // is only reset while it is attached; the text below is set either way.
        if (receiver.fragment.isAdded()) {
            receiver.fragment.tvPulsaDual.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        }
        String moneyString = "RM" + " " + BalanceFragment.lastSaldo;
        SpannableString spanString = new SpannableString(moneyString);
        // Only the RM prefix, characters 0 and 1, is scaled to half size.
        spanString.setSpan(new RelativeSizeSpan(0.5f), 0, 2, 0);
        receiver.fragment.tvPulsaDual.setText(spanString);
        receiver.fragment.btnPulsaSim1.setClickable(true);
        receiver.fragment.btnKuotaSim1.setClickable(true);
        receiver.fragment.btnPulsaSim2.setClickable(true);
        receiver.fragment.btnKuotaSim2.setClickable(true);
    }
}

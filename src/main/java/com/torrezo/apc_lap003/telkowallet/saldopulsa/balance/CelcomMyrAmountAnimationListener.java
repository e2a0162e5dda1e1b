/*
 * Animation update listener that turns each animated integer into a ringgit amount and shows it in
 * tvPulsaDual, doing the same steps as MyrAmountAnimationListener and
 * DigiMyrAmountAnimationListener. Each frame writes the fragment's animatedMyrBalance and the
 * static BalanceFragment.lastSaldo, then makes all four SIM buttons clickable again.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

import java.text.DecimalFormat;

class CelcomMyrAmountAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final BalanceReceiver receiver;

    CelcomMyrAmountAnimationListener(BalanceReceiver balanceReceiver) {
        receiver = balanceReceiver;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs the animator to produce Integer values, as ValueAnimator.ofInt does; any
        // other type throws ClassCastException.
        Integer changingSaldoInt = (Integer) valueAnimator.getAnimatedValue();
        // Decimal placement depends only on digit count: 3 or more digits are divided by 100 (199 -> 1.99)
        // and 2 digits by 10 (12 -> 1.2). Other lengths keep the old animatedMyrBalance.
        double saldoDouble = Double.parseDouble(String.valueOf(changingSaldoInt));
        //add the decimal point
        if (String.valueOf(changingSaldoInt).length() >= 3) {
            receiver.fragment.animatedMyrBalance = saldoDouble / 100;
        } else if (String.valueOf(changingSaldoInt).length() == 2) {
            receiver.fragment.animatedMyrBalance = saldoDouble / 10;
        }
        // The pattern groups thousands and keeps at most two fraction digits, dropping trailing
        // zeros, and it uses the default locale's separators. For example 123456 becomes 1234.56
        // and is shown as 1,234.56, while 1000 becomes 10 and is shown as 10.
        DecimalFormat formatter = new DecimalFormat("#,###.##");
        BalanceFragment.lastSaldo = formatter.format(receiver.fragment.animatedMyrBalance);
        if (receiver.fragment.isAdded()) {
            receiver.fragment.tvPulsaDual.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        }
        String moneyString = "RM" + " " + BalanceFragment.lastSaldo;
        SpannableString spanString = new SpannableString(moneyString);
        // Indices 0 to 2 cover the RM prefix, which is drawn at half size.
        spanString.setSpan(new RelativeSizeSpan(0.5f), 0, 2, 0);
        receiver.fragment.tvPulsaDual.setText(spanString);
        receiver.fragment.btnPulsaSim1.setClickable(true);
        receiver.fragment.btnKuotaSim1.setClickable(true);
        receiver.fragment.btnPulsaSim2.setClickable(true);
        receiver.fragment.btnKuotaSim2.setClickable(true);
    }
}

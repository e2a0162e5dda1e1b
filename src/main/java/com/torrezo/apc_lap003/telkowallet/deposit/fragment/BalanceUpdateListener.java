/*
 * On each animation frame it turns the animated hundredths back into a money value, formats it
 * with grouping and up to two decimals, stores it in the static DepositAmountFragment.defaultValue
 * and shows it with an RM prefix.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.animation.ValueAnimator;

import java.text.DecimalFormat;

class BalanceUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BalanceCallback balanceCallback;

    BalanceUpdateListener(BalanceCallback balanceCallback) {
        this.balanceCallback = balanceCallback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // A frame value of 123456 becomes 1234.56.
        double animatedValue = Double.parseDouble(String.valueOf((Integer) valueAnimator.getAnimatedValue())) / 100;
        String currency = "#,###.##";

        DecimalFormat df = new DecimalFormat(currency);
        DepositAmountFragment.defaultValue = df.format(animatedValue);

        balanceCallback.fragment.depositAmountText.setText("RM " + DepositAmountFragment.defaultValue);
    }
}

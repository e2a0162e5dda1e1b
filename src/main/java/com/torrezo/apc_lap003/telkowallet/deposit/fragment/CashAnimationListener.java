/*
 * Updates the deposit amount label on each frame of the cash animation started by
 * CashResponseCallback. Each animated integer is formatted with grouping and stored in the static
 * DepositAmountFragment.defaultValue.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.animation.ValueAnimator;

import java.text.DecimalFormat;

class CashAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final CashResponseCallback cashResponseCallback;

    CashAnimationListener(CashResponseCallback cashResponseCallback) {
        this.cashResponseCallback = cashResponseCallback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        String animatedValueText = String.valueOf(animation.getAnimatedValue());
        DecimalFormat formatter = new DecimalFormat("#,###.##");
        // Grouping symbols come from the default locale. Example: with dot grouping, 1500000
        // formats as "1.500.000" and is shown as "Rp 1,500,000".
        double myNumber = Double.parseDouble(animatedValueText);
        DepositAmountFragment.defaultValue = formatter.format(myNumber);
        cashResponseCallback.depositAmountFragment.depositAmountText.setText("Rp " + DepositAmountFragment.defaultValue.replace(".", ","));
    }
}

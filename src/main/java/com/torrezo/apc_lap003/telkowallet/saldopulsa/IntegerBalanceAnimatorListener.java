/*
 * Animation frame listener that formats each animated whole-number balance with digit grouping. It
 * writes the result to homePage.depositText after the rp_format string and updates the static
 * formattedBalance.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa;

import android.animation.ValueAnimator;

import com.torrezo.apc_lap003.telkowallet.R;

import java.text.DecimalFormat;

class IntegerBalanceAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final DepositInfoCallback callback;

    IntegerBalanceAnimatorListener(DepositInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int balance = (Integer) animation.getAnimatedValue();
        String amount = String.valueOf(balance);
        double d = Double.parseDouble(amount);
        DecimalFormat formatter = new DecimalFormat("#,###.##");
        HomePage.formattedBalance = formatter.format(d);
        // In a locale whose grouping separator is a dot, 1234567 formats as 1.234.567 and is shown
        // as 1,234,567; whole numbers have no decimal part, so only grouping dots are replaced.
        callback.homePage.depositText.setText(callback.homePage.getString(R.string.rp_format) + HomePage.formattedBalance.replace(".", ","));
    }
}

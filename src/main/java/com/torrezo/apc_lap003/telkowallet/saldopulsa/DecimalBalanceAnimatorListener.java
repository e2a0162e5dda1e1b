/*
 * Animation frame listener that turns each animated integer, a balance in hundredths, back into a
 * decimal amount. It formats that amount and shows it with an RM prefix in homePage.depositText,
 * updating the static formattedBalance on every frame.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa;

import android.animation.ValueAnimator;

import java.text.DecimalFormat;

class DecimalBalanceAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final DecimalBalanceCallback callback;

    DecimalBalanceAnimatorListener(DecimalBalanceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int balance = (Integer) animation.getAnimatedValue();
        String amount = String.valueOf(balance);
        double d = Double.parseDouble(amount);
        DecimalFormat formatter = new DecimalFormat("#,###.##");
        // Undoes the scaling from DecimalBalanceCallback: 1250 becomes 12.5 and prints as 12.5,
        // while 123456 prints as 1,234.56 in a locale that groups with commas.
        d = d / 100;
        HomePage.formattedBalance = formatter.format(d);
        callback.homePage.depositText.setText("RM " + HomePage.formattedBalance);
    }
}

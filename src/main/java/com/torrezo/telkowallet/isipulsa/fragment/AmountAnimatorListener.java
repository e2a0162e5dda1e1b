/*
 * Turns each frame of the balance animator into display text: the integer frame is scaled back to
 * money, formatted, kept in SuksesTopUpMalayFragment's static field and shown with an RM prefix.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.animation.ValueAnimator;

import java.text.DecimalFormat;

class AmountAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
   final BalanceCallback callback;

   AmountAnimatorListener(BalanceCallback callback) {
      this.callback = callback;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator valueAnimator) {
      String animatedValue = String.valueOf(((Integer)valueAnimator.getAnimatedValue()).intValue());
      // The animated value is the balance without its decimal point
      double doubleValue = Double.parseDouble(animatedValue) / 100.0D;
      // The pattern uses the default locale's separators and drops trailing zeros, so with English
      // symbols 123456 shows as 1,234.56 and 123450 as 1,234.5.
      SuksesTopUpMalayFragment.emptyString = (new DecimalFormat("#,###.##")).format(doubleValue);
      this.callback.outer.tvDeposit.setText("RM " + SuksesTopUpMalayFragment.emptyString);
   }
}

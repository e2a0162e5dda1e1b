/*
 * Update listener for the balance count-up animation that DepositCallback starts. On each frame it
 * turns the animated cent count into grouped decimal text, stores that text on the
 * LuckyDrawFragment reached through the callback, and shows it in balanceLabel with an "RM "
 * prefix.
 */
package com.torrezo.apc_lap003.telkowallet.luckydraw;

import android.animation.ValueAnimator;

import java.text.DecimalFormat;

class BalanceAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
  private final DepositCallback depositCallback;

  BalanceAnimatorListener(DepositCallback holder) {
    this.depositCallback = holder;
  }

  @Override public void onAnimationUpdate(ValueAnimator animation) {
    // The animated value arrives as an Object, so it goes through its string form to become a
    // double; for example 123456 becomes 123456.0 and then 1234.56 after the division below.
    double animatedValue = Double.parseDouble(String.valueOf(animation.getAnimatedValue()));
    // animated value is in cents
    animatedValue = animatedValue / 100;

    // The pattern groups thousands and keeps at most two decimals, dropping trailing zeros:
    // 1234.56 shows as 1,234.56, 1234.5 as 1,234.5 and 1200 as 1,200.
    DecimalFormat formatter = new DecimalFormat("#,###.##");

    // The text is kept on the fragment as well as shown, so once the animation reaches its end
    // value the field holds the full formatted balance.
    depositCallback.luckyDrawFragment.formattedAmount = formatter.format(animatedValue);
    depositCallback.luckyDrawFragment.balanceLabel.setText("RM " + depositCallback.luckyDrawFragment.formattedAmount);
  }
}

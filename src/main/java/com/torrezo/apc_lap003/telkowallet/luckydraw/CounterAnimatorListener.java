/*
 * On each animation frame, turns the animator's current int into a grouped amount, stores it in
 * RewardWebFragment's static formattedAmount and shows it as "Rp " plus that amount in the
 * fragment's deposit text.
 */
package com.torrezo.apc_lap003.telkowallet.luckydraw;

import android.animation.ValueAnimator;

import java.text.DecimalFormat;

class CounterAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final RewardCallback callback;

    CounterAnimatorListener(RewardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator is built with ValueAnimator.ofInt, so the value is an Integer. For example,
        // 1234567 becomes 1,234,567, using the default locale's grouping separator in place of
        // ','.
        String strValue = String.valueOf(((Integer) valueAnimator.getAnimatedValue()).intValue());
        RewardWebFragment.formattedAmount = new DecimalFormat("#,###.##").format(Double.parseDouble(strValue));
        this.callback.fragment.depositText.setText("Rp " + RewardWebFragment.formattedAmount);

    }
}

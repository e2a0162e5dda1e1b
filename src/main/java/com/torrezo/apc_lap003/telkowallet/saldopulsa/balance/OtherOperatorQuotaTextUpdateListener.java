/*
 * Writes each value of the count-up animation that PulsaResultRunnable starts for non-smartfren
 * Indonesian operators into the fragment's quota text; unlike the receiver-side listeners it never
 * changes the text size.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;

    class OtherOperatorQuotaTextUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final PulsaResultRunnable runnable;

        OtherOperatorQuotaTextUpdateListener(PulsaResultRunnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            String animatedValue = String.valueOf((Integer) animation.getAnimatedValue());
            runnable.fragment.kuotaText.setText(animatedValue);
        }
    }

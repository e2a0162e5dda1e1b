/*
 * Draws the scaled quota count-up that PulsaResultRunnable starts outside Indonesia: two- and
 * three-digit frames are divided by 10 or 100 into the fragment's kuotaDueAmount, and that field
 * is what the quota text shows.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;

    class ScaledQuotaTextUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final PulsaResultRunnable runnable;

        ScaledQuotaTextUpdateListener(PulsaResultRunnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Integer animatedValue = (Integer) animation.getAnimatedValue();
            double scaledValue = Double.parseDouble(String.valueOf(animatedValue));
            // Three digits are shown as x.xx, two digits as x.x
            if (String.valueOf(animatedValue).length() == 3) {
                scaledValue = scaledValue / 100;
                runnable.fragment.kuotaDueAmount = scaledValue;
            } else if (String.valueOf(animatedValue).length() == 2) {
                scaledValue = scaledValue / 10;
                runnable.fragment.kuotaDueAmount = scaledValue;
            }
            // Unlike the receiver-side scaled listeners, this one neither checks isAdded nor
            // resizes the text; the runnable sets the size before starting the animator.
            runnable.fragment.kuotaText.setText(String.valueOf(runnable.fragment.kuotaDueAmount));
        }
    }

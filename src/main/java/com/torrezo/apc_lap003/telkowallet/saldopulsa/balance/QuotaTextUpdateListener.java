/*
 * Writes each frame of the smartfren quota count-up started by PulsaResultRunnable into the
 * fragment's quota text as plain digits, with no resizing or scaling.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;

    class QuotaTextUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final PulsaResultRunnable runnable;

        QuotaTextUpdateListener(PulsaResultRunnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            String animatedValue = String.valueOf((Integer) animation.getAnimatedValue());
            runnable.fragment.kuotaText.setText(animatedValue);
        }
    }

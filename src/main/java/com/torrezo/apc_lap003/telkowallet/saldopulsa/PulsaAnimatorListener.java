/*
 * Animation listener that divides each animated integer by 100, formats it with "#,###.##", stores
 * it in static HomePage.formattedValue and shows it after "RM " on depositText. For example,
 * 123456 becomes 1234.56, which shows as "RM 1,234.56" under comma-grouping locales.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa;

import android.animation.ValueAnimator;

import java.text.DecimalFormat;

class PulsaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final PulsaCallback pulsaCallback;

    PulsaAnimatorListener(PulsaCallback pulsaCallback) {
        this.pulsaCallback = pulsaCallback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        String getDekstopRupiah = String.valueOf(animation.getAnimatedValue());
        double doubleValue = Double.parseDouble(getDekstopRupiah);
        double result = doubleValue / 100;
        HomePage.formattedValue = new DecimalFormat("#,###.##").format(result);
        pulsaCallback.homePage.depositText.setText("RM " + HomePage.formattedValue);
    }
}

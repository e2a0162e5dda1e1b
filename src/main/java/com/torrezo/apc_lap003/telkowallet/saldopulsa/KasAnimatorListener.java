/*
 * Animation listener that formats each animated value with DecimalFormat "#,###.##" using
 * default-locale symbols, stores the result in static HomePage.formattedValue, replaces every dot
 * with a comma, and shows it after the rp_format string on depositText.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa;

import android.animation.ValueAnimator;

import com.torrezo.apc_lap003.telkowallet.R;

import java.text.DecimalFormat;

class KasAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final KasCallback kasCallback;

    KasAnimatorListener(KasCallback kasCallback) {
        this.kasCallback = kasCallback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        String getDekstopRupiah = String.valueOf(animation.getAnimatedValue());
        HomePage.formattedValue = new DecimalFormat("#,###.##").format(Double.parseDouble(getDekstopRupiah));
        kasCallback.homePage.depositText.setText(kasCallback.homePage.getString(R.string.rp_format) + HomePage.formattedValue.replace(".", ","));
    }
}

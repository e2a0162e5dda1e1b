package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

class TvKuotaSim2MaxisFallbackIntListener implements ValueAnimator.AnimatorUpdateListener {
    final BalanceReceiver receiver;

    TvKuotaSim2MaxisFallbackIntListener(BalanceReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Integer integer = (Integer) animation.getAnimatedValue();
        // The pixel unit matches getDimension. getResources() throws once the fragment is
        // detached, so the size changes only while added, but the text always updates.
        if (this.receiver.fragment.isAdded()) {
            this.receiver.fragment.tvKuotaSim2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        }
        this.receiver.fragment.tvKuotaSim2.setText(String.valueOf(integer));
    }
}

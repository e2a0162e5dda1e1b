package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

class TvKuotaSim1SizedTextListener implements ValueAnimator.AnimatorUpdateListener {
    final BalanceReceiver receiver;

    TvKuotaSim1SizedTextListener(BalanceReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        String val = String.valueOf((Integer) animation.getAnimatedValue());
        // The pixel unit matches getDimension's result. The size step is skipped once the
        // fragment is detached, because getResources() would throw there.
        if (this.receiver.fragment.isAdded()) {
            this.receiver.fragment.tvKuotaSim1.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        }
        this.receiver.fragment.tvKuotaSim1.setText(val);
    }
}

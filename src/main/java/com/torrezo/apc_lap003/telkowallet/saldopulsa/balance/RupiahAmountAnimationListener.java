/*
 * Animation update listener that shows each animated integer as a grouped whole amount in
 * tvPulsaDual, prefixed by the rp_format string, and re-enables the four SIM buttons. Unlike the
 * ringgit listeners, it moves no decimal point.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

import java.text.DecimalFormat;

class RupiahAmountAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final BalanceReceiver receiver;

    RupiahAmountAnimationListener(BalanceReceiver balanceReceiver) {
        receiver = balanceReceiver;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        String changingSaldo = String.valueOf((Integer) valueAnimator.getAnimatedValue());
        DecimalFormat formatter = new DecimalFormat("#,###.##");
        double saldoParsed = Double.parseDouble(changingSaldo);
        // lastSaldo is updated before the attachment check, so the static value keeps following
        // the animation even after the fragment is detached. For example 15000 formats as 15,000,
        // using the default locale's grouping separator.
        BalanceFragment.lastSaldo = formatter.format(saldoParsed);
        if (!receiver.fragment.isAdded()) {
            return;
        }
        receiver.fragment.tvPulsaDual.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        String moneyString = receiver.fragment.getActivity().getString(R.string.rp_format) + BalanceFragment.lastSaldo;
        SpannableString spanString = new SpannableString(moneyString);
        // The first two characters of the combined string are drawn at half size.
        spanString.setSpan(new RelativeSizeSpan(0.5f), 0, 2, 0);
        receiver.fragment.tvPulsaDual.setText(spanString);
        receiver.fragment.btnPulsaSim1.setClickable(true);
        receiver.fragment.btnKuotaSim1.setClickable(true);
        receiver.fragment.btnPulsaSim2.setClickable(true);
        receiver.fragment.btnKuotaSim2.setClickable(true);
    }
}

/*
 * Each frame of an integer ValueAnimator is formatted unscaled into the static
 * BalanceFragment.lastSaldo. Only while the fragment is added is it shown in tvPulsaDual after the
 * R.string.rp_format text, at textSize40, with all four buttons made clickable.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

import java.text.DecimalFormat;

class LocalizedBalanceUpdater implements ValueAnimator.AnimatorUpdateListener {
    final BalanceReceiver receiver;

    LocalizedBalanceUpdater(BalanceReceiver br) {
        receiver = br;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        String animatedValue = String.valueOf((Integer) animation.getAnimatedValue());
        // No digit-count scaling here: 2500 is formatted as "2,500".
        double doubleValue = Double.parseDouble(animatedValue);
        DecimalFormat formatter = new DecimalFormat("#,###.##");
        BalanceFragment.lastSaldo = formatter.format(doubleValue);
        // lastSaldo is already written when the fragment is not added; the return only skips the
        // view and button work that needs getActivity and resources.
        if (!receiver.fragment.isAdded()) {
            return;
        }
        receiver.fragment.tvPulsaDual.setTextSize(TypedValue.COMPLEX_UNIT_PX, receiver.fragment.getResources().getDimension(R.dimen.textSize40));
        String combine = receiver.fragment.getActivity().getString(R.string.rp_format) + BalanceFragment.lastSaldo;
        SpannableString ss = new SpannableString(combine);
        // The half-size span covers the first two characters of the combined text.
        ss.setSpan(new RelativeSizeSpan(0.5f), 0, 2, 0);
        receiver.fragment.tvPulsaDual.setText(ss);
        receiver.fragment.btnPulsaSim1.setClickable(true);
        receiver.fragment.btnKuotaSim1.setClickable(true);
        receiver.fragment.btnPulsaSim2.setClickable(true);
        receiver.fragment.btnKuotaSim2.setClickable(true);
    }
}

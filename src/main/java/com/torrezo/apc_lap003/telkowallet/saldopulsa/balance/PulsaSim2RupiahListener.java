/*
 * On each animation frame, formats the integer as a grouped amount in the static
 * BalanceFragment.lastSaldo and shows it in tvPulsaSim2 after the rp_format prefix. It also makes
 * all four SIM buttons clickable.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

import java.text.DecimalFormat;

class PulsaSim2RupiahListener implements ValueAnimator.AnimatorUpdateListener {
    final BalanceReceiver receiver;

    PulsaSim2RupiahListener(BalanceReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        String val = String.valueOf((Integer) animation.getAnimatedValue());
        // Uses grouping with the default locale's symbols: 12500 becomes "12,500" under an English
        // locale. lastSaldo is static, so the last frame's text stays readable after the animation
        // ends.
        BalanceFragment.lastSaldo = new DecimalFormat("#,###.##").format(Double.parseDouble(val));
        if (this.receiver.fragment.isAdded()) {
            this.receiver.fragment.tvPulsaSim2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.receiver.fragment.getResources().getDimension(R.dimen.textSize40));
        }
        String modifiedVal = this.receiver.fragment.getActivity().getString(R.string.rp_format) + BalanceFragment.lastSaldo;
        SpannableString modifiedValString = new SpannableString(modifiedVal);
        // The 0.5 span covers characters 0 and 1, the start of the prefix, and draws them at half
        // size.
        modifiedValString.setSpan(new RelativeSizeSpan(0.5f), 0, 2, 0);
        this.receiver.fragment.tvPulsaSim2.setText(modifiedValString);
        // Runs on every frame, so the buttons become clickable from the first frame on.
        this.receiver.fragment.btnPulsaSim1.setClickable(true);
        this.receiver.fragment.btnKuotaSim1.setClickable(true);
        this.receiver.fragment.btnPulsaSim2.setClickable(true);
        this.receiver.fragment.btnKuotaSim2.setClickable(true);
    }
}

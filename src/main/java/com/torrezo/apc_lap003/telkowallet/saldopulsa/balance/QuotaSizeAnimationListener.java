/*
 * Animation update listener that shows each animated integer in tvKuotaSim2 at the textSize50
 * dimension. On every frame it also stores a quota string through the fragment's kirimKuota2Editor
 * under the key kirimkuota.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

class QuotaSizeAnimationListener  implements ValueAnimator.AnimatorUpdateListener {
    final BalanceReceiver receiver;

    QuotaSizeAnimationListener(BalanceReceiver bR) {
        receiver = bR;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        String changingKuota = String.valueOf((Integer) valueAnimator.getAnimatedValue());
        // getResources() is reached only while the fragment is attached, because a detached
        // support Fragment throws IllegalStateException there; setText below runs either way.
        if (receiver.fragment.isAdded()) {
            receiver.fragment.tvKuotaSim2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    receiver.fragment.getResources().getDimension(R.dimen.textSize50));
        }
        receiver.fragment.tvKuotaSim2.setText(changingKuota);
        // Every frame persists the same axisXlSmartQuotaTotalMb-based string rather than the shown value, and
        // apply() writes it asynchronously.
        receiver.fragment.kirimKuota2Editor.putString("kirimkuota",
                String.valueOf(receiver.fragment.axisXlSmartQuotaTotalMb + " MB"));
        receiver.fragment.kirimKuota2Editor.apply();
    }
}

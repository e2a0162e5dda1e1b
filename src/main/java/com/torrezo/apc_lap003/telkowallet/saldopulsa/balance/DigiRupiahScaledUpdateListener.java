/*
 * Animates a balance into the fragment's pulsa text as an amount prefixed with "RM", dividing the
 * animated integer so its trailing digits become decimals. The divided amount is kept in the
 * fragment's pulsaHistoryAmount and the formatted string in the shared static formattedValue, so
 * other code reading either sees the last frame. Each frame also makes both the pulsa and quota
 * buttons clickable again.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;

import java.text.DecimalFormat;

        class DigiRupiahScaledUpdateListener implements ValueAnimator.AnimatorUpdateListener {
            final UssdReplyReceiver receiver;

            DigiRupiahScaledUpdateListener(UssdReplyReceiver receiver) {
                this.receiver = receiver;
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer animatedValue = (Integer) animation.getAnimatedValue();
                double scaledValue = Double.parseDouble(String.valueOf(animatedValue));
                // Three or more digits are shown as x.xx, two digits as x.x
                if (String.valueOf(animatedValue).length() >= 3) {
                    // Example: 1250 has four digits, so it becomes 12.5 and is formatted as
                    // "12.5"; 345 becomes 3.45.
                    scaledValue = scaledValue / 100;
                    receiver.fragment.pulsaHistoryAmount = scaledValue;
                } else if (String.valueOf(animatedValue).length() == 2) {
                    scaledValue = scaledValue / 10;
                    receiver.fragment.pulsaHistoryAmount = scaledValue;
                }
                // This formats the stored field, so values of one digit
                // repeat the last stored amount.
                RincianSaldoFragment.formattedValue = new DecimalFormat("#,###.##").format(receiver.fragment.pulsaHistoryAmount);
                if (receiver.fragment.isAdded()) {
                    receiver.fragment.pulsaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, receiver.fragment.getResources().getDimension(R.dimen.textSize50));
                }
                String formattedBalance = "RM " + RincianSaldoFragment.formattedValue;
                SpannableString rpSpan = new SpannableString(formattedBalance);
                // The half-size span covers indices 0 to 2, which is exactly the "RM" prefix,
                // leaving the space and the amount at full size.
                rpSpan.setSpan(new RelativeSizeSpan(0.5f), 0, 2, 0);
                receiver.fragment.pulsaText.setText(rpSpan);
                receiver.fragment.pulsaButton.setClickable(true);
                receiver.fragment.kuotaButton.setClickable(true);
            }
        }

/*
 * Applies a result string to the balance screen, branching on country and operator. Apart from
 * re-enabling the pulsa and quota buttons, nothing runs unless the static ussdRetryFlag is set. In
 * Indonesia, a smartfren result counts as credit when ussdSentFlag is set and as quota otherwise,
 * and other operators' results count as quota; elsewhere the result is animated as a scaled quota.
 * Every branch calls sendBalanceRequest with 1 as the last argument, leaving the credit or quota
 * argument empty for the kind not reported.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;

import java.text.DecimalFormat;

class PulsaResultRunnable implements Runnable {
    final RincianSaldoFragment fragment;
    /**
     * Raw result text; the numeric branches pass it to Integer.parseInt, so there it must be a
     * whole number in int range.
     */
    final String result;

    PulsaResultRunnable(RincianSaldoFragment fragment, String s) {
        this.fragment = fragment;
        result = s;
    }

    @Override
    public void run() {
        // The buttons are re-enabled first, so they become clickable even when the retry flag is
        // off and nothing else runs.
        fragment.pulsaButton.setClickable(true);
        fragment.kuotaButton.setClickable(true);
        if (RincianSaldoFragment.ussdRetryFlag) {
            if ("Indonesia".equalsIgnoreCase(ApiService.country)) {
                if ("smartfren".equalsIgnoreCase(fragment.operatorName)) {
                    if (RincianSaldoFragment.ussdSentFlag) {
                        // Formatting groups thousands: a result of 25000 becomes "25,000", which
                        // is then prefixed with the rp_format string before it is stored and sent.
                        RincianSaldoFragment.formattedValue = new DecimalFormat("#,###.##").format(Double.parseDouble(result));
                        fragment.pulsaEditor.putString("pulsa", fragment.getActivity().getString(R.string.rp_format) + RincianSaldoFragment.formattedValue);
                        fragment.pulsaEditor.commit();
                        fragment.kirimPulsaEditor.putString("kirimpulsa", fragment.getActivity().getString(R.string.rp_format) + RincianSaldoFragment.formattedValue);
                        fragment.kirimPulsaEditor.apply();
                        fragment.sendBalanceRequest(fragment.getActivity().getString(R.string.rp_format) + RincianSaldoFragment.formattedValue,
                                "", 1);
                        // The count-up runs from 0 to the parsed result over 1000 ms;
                        // RupiahSpanUpdateListener redraws the credit text on each frame and
                        // overwrites formattedValue as it runs.
                        ValueAnimator rupiahLoader = ValueAnimator.ofInt(0, Integer.parseInt(result));
                        rupiahLoader.setDuration(1000);
                        rupiahLoader.addUpdateListener(new RupiahSpanUpdateListener(this));
                        rupiahLoader.start();
                    } else {
                        // A result matching the paket_iu string, ignoring case, is shown as
                        // literal text instead of a number.
                        if (result.equalsIgnoreCase(fragment.getActivity().getString(R.string.paket_iu))) {
                            fragment.kuotaText.setText(result);
                            if (fragment.isAdded()) {
                                fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize50));
                            }
                            fragment.kirimKuotaEditor.putString("kirimkuota", result);
                            fragment.kirimKuotaEditor.apply();
                            fragment.sendBalanceRequest("", result, 1);
                        } else {
                            // Numeric quota counts up in kuotaText while the unit label is fixed
                            // to MB; the stored and sent value keeps the unit, e.g. "512 MB".
                            ValueAnimator balanceLoader = ValueAnimator.ofInt(0, Integer.parseInt(result));
                            balanceLoader.setDuration(1000);
                            balanceLoader.addUpdateListener(new QuotaTextUpdateListener(this));
                            balanceLoader.start();
                            fragment.satuanKuotaText.setText("MB");
                            if (fragment.isAdded()) {
                                fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize50));
                            }
                            fragment.kirimKuotaEditor.putString("kirimkuota", result + " MB");
                            fragment.kirimKuotaEditor.apply();
                            fragment.sendBalanceRequest("", result + " MB", 1);
                        }
                    }
                } else {
                    // A result equal to tidak_ada_paket is shown as text and sent, but unlike the
                    // smartfren branch it is not stored in kirimKuotaEditor.
                    if (result.equalsIgnoreCase(fragment.getActivity().getString(R.string.tidak_ada_paket))) {
                        fragment.kuotaText.setText(result);
                        if (fragment.isAdded()) {
                            fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize50));
                        }
                        fragment.sendBalanceRequest("", result, 1);
                    } else {
                        ValueAnimator balanceLoader = ValueAnimator.ofInt(0, Integer.parseInt(result));
                        balanceLoader.setDuration(1000);
                        balanceLoader.addUpdateListener(new OtherOperatorQuotaTextUpdateListener(this));
                        balanceLoader.start();
                        fragment.satuanKuotaText.setText("MB");
                        if (fragment.isAdded()) {
                            fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize50));
                        }
                        fragment.kirimKuotaEditor.putString("kirimkuota", result + " MB");
                        fragment.kirimKuotaEditor.apply();
                        fragment.sendBalanceRequest("", result + " MB", 1);
                    }
                }
            } else {
                // Outside Indonesia the count is drawn by ScaledQuotaTextUpdateListener, which
                // shows two- and three-digit values as decimals, while the value sent is the
                // unscaled result followed by " MB".
                ValueAnimator balanceLoader = ValueAnimator.ofInt(0, Integer.parseInt(result));
                balanceLoader.setDuration(1000);
                balanceLoader.addUpdateListener(new ScaledQuotaTextUpdateListener(this));
                balanceLoader.start();
                fragment.satuanKuotaText.setText("MB");
                if (fragment.isAdded()) {
                    fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize50));
                }
                // This branch writes to no editor; the value is only passed to sendBalanceRequest.
                fragment.sendBalanceRequest("", result + " MB", 1);
            }
        }
    }
}

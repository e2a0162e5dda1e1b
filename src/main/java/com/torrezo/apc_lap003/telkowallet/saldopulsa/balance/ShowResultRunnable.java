/*
 * Takes one result string, shows it in the BalanceFragment, saves it through the fragment's
 * preference editors and passes it to sendBalanceRequest. The static flags set by the click
 * listeners pick the path: kuotaRequested true takes the SIM 1 branch and false the SIM 2 branch.
 * Inside each branch, a smartfren operator splits into balance or KB quota by pulsaRequested,
 * ApiService.country Indonesia gives an MB quota, and any other country a scaled decimal MB quota.
 * Numeric results count up from 0 over 1000 ms through a branch-specific frame listener, while
 * fixed texts are shown directly.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;

import java.text.DecimalFormat;

class ShowResultRunnable implements Runnable {
    final BalanceFragment balanceFragment;

    /**
     * This is either a plain integer string or a text equal to paket_iu or tidak_ada_paket. Every
     * other path calls Integer.parseInt, which throws NumberFormatException on anything else,
     * including values beyond int range.
     */
    final String result;

    ShowResultRunnable(BalanceFragment fragment, String resultText) {
        balanceFragment = fragment;
        result = resultText;
    }

    @Override
    public void run() {
        // All four buttons are re-enabled first, undoing the Celcom lock set by the click
        // listeners, before any parse can throw.
        balanceFragment.btnPulsaSim1.setClickable(true);
        balanceFragment.btnKuotaSim1.setClickable(true);
        balanceFragment.btnPulsaSim2.setClickable(true);
        balanceFragment.btnKuotaSim2.setClickable(true);

        // Among these listeners only ClickQuotaSim1Listener sets this true, so the flag separates
        // SIM 1 results from SIM 2 ones.
        if (BalanceFragment.kuotaRequested) {
            // The literal comes first, so a null operatorSim1Name falls through to the country
            // check.
            if ("smartfren".equalsIgnoreCase(balanceFragment.operatorSim1Name))
            {
                // True means the result is a balance amount; false means a smartfren quota in KB
                // or the paket_iu text.
                if (BalanceFragment.pulsaRequested)
                {
                    DecimalFormat formatter;
                    formatter = new DecimalFormat("#,###.##");

                    // For example, "25000" becomes "25,000" and "1234.567" becomes "1,234.57"
                    // where the default locale groups with commas. lastSaldo is static and is
                    // rewritten on every animation frame.
                    BalanceFragment.lastSaldo = formatter.format(Double.parseDouble(result));
                    balanceFragment.pulsaEditor.putString("pulsa", balanceFragment.getActivity().getString(R.string.rp_format) + BalanceFragment.lastSaldo);
                    // commit() writes synchronously, so "pulsa" is on disk before the request goes
                    // out; the "kirimpulsa" copy uses apply().
                    balanceFragment.pulsaEditor.commit();
                    balanceFragment.kirimPulsaEditor.putString("kirimpulsa", balanceFragment.getActivity().getString(R.string.rp_format) + BalanceFragment.lastSaldo);
                    balanceFragment.kirimPulsaEditor.apply();
                    // The arguments are the balance text, the quota text (empty here) and SIM
                    // number 1.
                    balanceFragment.sendBalanceRequest(balanceFragment.getActivity().getString(R.string.rp_format) + BalanceFragment.lastSaldo, "", 1);

                    // A fractional result such as "1500.5" passes parseDouble above, so the
                    // preferences and request are already done when Integer.parseInt throws here.
                    ValueAnimator animator = ValueAnimator.ofInt(0, Integer.parseInt(result));
                    animator.setDuration(1000);
                    // PulsaSim1UpdateListener reformats lastSaldo and redraws tvPulsaDual on every
                    // frame, and the last frame lands on result itself.
                    animator.addUpdateListener(new PulsaSim1UpdateListener(ShowResultRunnable.this));
                    animator.start();
                }
                else
                {
                    // The paket_iu text is shown verbatim, with no unit and no animation, and is
                    // stored and sent unchanged.
                    if (result.equalsIgnoreCase(balanceFragment.getActivity().getString(R.string.paket_iu)))
                    {
                        balanceFragment.tvKuotaSim1.setText(result);
                        if (balanceFragment.isAdded()) {
                            balanceFragment.tvKuotaSim1.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize50));
                        }

                        balanceFragment.kirimKuotaEditor.putString("kirimkuota", result);
                        balanceFragment.kirimKuotaEditor.apply();
                        balanceFragment.sendBalanceRequest("", result, 1);
                    }
                    else
                    {
                        // Counts from 0 to the KB value while the unit label reads KB at once. For
                        // example, "2048" animates up to 2048, and "2048 KB" is stored and sent.
                        ValueAnimator animator = ValueAnimator.ofInt(0, Integer.parseInt(result));
                        animator.setDuration(1000);
                        animator.addUpdateListener(new QuotaKbSim1UpdateListener(ShowResultRunnable.this));
                        animator.start();

                        balanceFragment.tvSatuanKuota1.setText("KB");
                        if (balanceFragment.isAdded()) {
                            balanceFragment.tvKuotaSim1.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize50));
                        }

                        balanceFragment.kirimKuotaEditor.putString("kirimkuota", result+" KB");
                        balanceFragment.kirimKuotaEditor.apply();
                        balanceFragment.sendBalanceRequest("", result+" KB", 1);
                    }
                }
            }
            else if ("Indonesia".equalsIgnoreCase(ApiService.country))
            {
                // The no-package text is shown as-is and stored and sent unchanged, which avoids
                // the integer parse.
                if (result.equalsIgnoreCase(balanceFragment.getActivity().getString(R.string.tidak_ada_paket)))
                {
                    balanceFragment.tvKuotaSim1.setText(result);
                    if (balanceFragment.isAdded()) {
                        balanceFragment.tvKuotaSim1.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize50));
                    }

                    balanceFragment.kirimKuotaEditor.putString("kirimkuota", result);
                    balanceFragment.kirimKuotaEditor.apply();
                    balanceFragment.sendBalanceRequest("", result, 1);
                }
                else
                {
                    // Whole megabytes: "512" counts up to 512, with "512 MB" stored under
                    // kirimkuota and sent.
                    ValueAnimator animator = ValueAnimator.ofInt(0, Integer.parseInt(result));
                    animator.setDuration(1000);
                    animator.addUpdateListener(new QuotaMbSim1UpdateListener(ShowResultRunnable.this));
                    animator.start();

                    balanceFragment.tvSatuanKuota1.setText("MB");
                    if (balanceFragment.isAdded()) {
                        balanceFragment.tvKuotaSim1.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize50));
                    }

                    balanceFragment.kirimKuotaEditor.putString("kirimkuota", result+" MB");
                    balanceFragment.kirimKuotaEditor.apply();
                    balanceFragment.sendBalanceRequest("", result+" MB", 1);
                }
            }
            else
            {
                // QuotaDecimalSim1UpdateListener rescales each frame by digit count, so "125" ends
                // showing 1.25 MB, yet sendBalanceRequest receives the raw "125 MB". No kirimkuota
                // value is stored on this path.
                ValueAnimator animator = ValueAnimator.ofInt(0, Integer.parseInt(result));
                animator.setDuration(1000);
                animator.addUpdateListener(new QuotaDecimalSim1UpdateListener(ShowResultRunnable.this));
                animator.start();

                balanceFragment.tvSatuanKuota1.setText("MB");
                if (balanceFragment.isAdded()) {
                    balanceFragment.tvKuotaSim1.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize50));
                }

                balanceFragment.sendBalanceRequest("", result+" MB", 1);
            }
        }
        else {
            // SIM 2 branch, reached whenever kuotaRequested is false. It mirrors the SIM 1 branch
            // with operatorSim2Name, the SIM 2 views and editors, and SIM number 2.
            if ("smartfren".equalsIgnoreCase(balanceFragment.operatorSim2Name))
            {
                // Here pulsaRequested true comes from ClickBalanceSim2Listener, which also sets
                // kuotaRequested false.
                if (BalanceFragment.pulsaRequested)
                {
                    DecimalFormat formatter = new DecimalFormat("#,###.##");

                    BalanceFragment.lastSaldo = formatter.format(Double.parseDouble(result));
                    // The SIM 2 balance goes to pulsa2Editor under the same "pulsa" key that the
                    // SIM 1 editor uses, and commit() again writes synchronously.
                    balanceFragment.pulsa2Editor.putString("pulsa", balanceFragment.getActivity().getString(R.string.rp_format) + BalanceFragment.lastSaldo);
                    balanceFragment.pulsa2Editor.commit();
                    balanceFragment.kirimPulsa2Editor.putString("kirimpulsa", balanceFragment.getActivity().getString(R.string.rp_format) + BalanceFragment.lastSaldo);
                    balanceFragment.kirimPulsa2Editor.apply();
                    balanceFragment.sendBalanceRequest(balanceFragment.getActivity().getString(R.string.rp_format) + BalanceFragment.lastSaldo, "", 2);

                    // A non-integer result fails here after the preferences and request are
                    // already done. PulsaSim2UpdateListener redraws tvPulsaSim2.
                    ValueAnimator animator = ValueAnimator.ofInt(0, Integer.parseInt(result));
                    animator.setDuration(1000);
                    animator.addUpdateListener(new PulsaSim2UpdateListener(ShowResultRunnable.this));
                    animator.start();
                }
                else
                {
                    // The paket_iu text is shown verbatim on tvKuotaSim2 and sent with SIM number
                    // 2.
                    if (result.equalsIgnoreCase(balanceFragment.getActivity().getString(R.string.paket_iu)))
                    {
                        balanceFragment.tvKuotaSim2.setText(result);
                        if (balanceFragment.isAdded()) {
                            balanceFragment.tvKuotaSim2.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize50));
                        }

                        balanceFragment.kirimKuota2Editor.putString("kirimkuota", result);
                        balanceFragment.kirimKuota2Editor.apply();
                        balanceFragment.sendBalanceRequest("", result, 2);
                    }
                    else
                    {
                        // KB count-up for SIM 2: "300" ends as 300, with "300 KB" stored and sent.
                        ValueAnimator animator = ValueAnimator.ofInt(0, Integer.parseInt(result));
                        animator.setDuration(1000);
                        animator.addUpdateListener(new QuotaKbSim2UpdateListener(ShowResultRunnable.this));
                        animator.start();

                        balanceFragment.tvSatuanKuota2.setText("KB");
                        if (balanceFragment.isAdded()) {
                            balanceFragment.tvKuotaSim2.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize50));
                        }

                        balanceFragment.kirimKuota2Editor.putString("kirimkuota", result+" KB");
                        balanceFragment.kirimKuota2Editor.apply();
                        balanceFragment.sendBalanceRequest("", result+" KB", 2);

                    }
                }
            }
            else if ("Indonesia".equalsIgnoreCase(ApiService.country))
            {
                // The no-package text bypasses the parse and is stored and sent unchanged for SIM
                // 2.
                if (result.equalsIgnoreCase(balanceFragment.getActivity().getString(R.string.tidak_ada_paket)))
                {
                    balanceFragment.tvKuotaSim2.setText(result);
                    if (balanceFragment.isAdded()) {
                        balanceFragment.tvKuotaSim2.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize50));
                    }

                    balanceFragment.kirimKuota2Editor.putString("kirimkuota", result);
                    balanceFragment.kirimKuota2Editor.apply();
                    balanceFragment.sendBalanceRequest("", result, 2);
                }
                else
                {
                    // Whole-MB count-up through QuotaMbSim2UpdateListener; "512" is stored and
                    // sent as "512 MB".
                    ValueAnimator animator = ValueAnimator.ofInt(0, Integer.parseInt(result));
                    animator.setDuration(1000);
                    animator.addUpdateListener(new QuotaMbSim2UpdateListener(ShowResultRunnable.this));
                    animator.start();

                    balanceFragment.tvSatuanKuota2.setText("MB");
                    if (balanceFragment.isAdded()) {
                        balanceFragment.tvKuotaSim2.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize50));
                    }

                    balanceFragment.kirimKuota2Editor.putString("kirimkuota", result+" MB");
                    balanceFragment.kirimKuota2Editor.apply();
                    balanceFragment.sendBalanceRequest("", result+" MB", 2);

                }
            }
            else
            {
                // Decimal path for SIM 2: "45" ends showing 4.5 MB through
                // QuotaDecimalSim2UpdateListener while "45 MB" is sent, and nothing is stored in
                // kirimKuota2Editor.
                ValueAnimator animator = ValueAnimator.ofInt(0, Integer.parseInt(result));
                animator.setDuration(1000);
                animator.addUpdateListener(new QuotaDecimalSim2UpdateListener(ShowResultRunnable.this));
                animator.start();

                balanceFragment.tvSatuanKuota2.setText("MB");
                if (balanceFragment.isAdded()) {
                    balanceFragment.tvKuotaSim2.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize50));
                }

                balanceFragment.sendBalanceRequest("", result+" MB", 2);
            }
        }
    }
}

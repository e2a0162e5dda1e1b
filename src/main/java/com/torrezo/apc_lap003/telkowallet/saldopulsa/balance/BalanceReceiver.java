/*
 * Turns the text of a broadcast reply to a balance or data-quota check into an amount that is
 * displayed, passed on and, in some branches, stored, working through the BalanceFragment given to
 * the constructor. onReceive branches on ApiService.country, then on the static flags
 * BalanceFragment.pulsaRequested and kuotaRequested, which pick balance or quota and SIM 1 or SIM
 * 2, and then on the SIM's operator name. Each operator branch pulls amounts out with a regex,
 * starts a one-second ValueAnimator and calls sendBalanceRequest with 1 or 2. Running totals and
 * match markers are fragment fields, some of them static, that must be zero or empty on entry.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The receiver keeps no parse state of its own. Every total, marker, view, editor and regex string
 * it uses is a field of the fragment passed to the constructor, so any other code that shares that
 * fragment also shares those values between broadcasts.
 */
class BalanceReceiver extends BroadcastReceiver {

    /**
     * The target of every read and write in onReceive: the views, the four check buttons, the
     * SharedPreferences editors, the regex strings, the operator names and the running totals. It
     * is set once and never reassigned.
     */
    final BalanceFragment balanceFragment;

    /** The same fragment, under the name the animator listeners read it by. */
    final BalanceFragment fragment;

    /**
     * Both final fields get the same reference, so a change made to the fragment through one name
     * is seen through the other.
     */
    BalanceReceiver(BalanceFragment fragment) {
        this.balanceFragment = fragment;
        this.fragment = fragment;
    }

    /**
     * Handles one reply from start to end and returns nothing. The results show up as view text,
     * preference writes, sendBalanceRequest calls and started animators. Each parse step sits in
     * its own try, so a bad match prints a stack trace and keeps whatever that step already did
     * before the throw.
     */
    @Override
    public void onReceive(Context receiveContext, Intent intent) {

        // Get extra data included in the Intent
        balanceFragment.pendingBalance = intent.getStringExtra("message");
        // The reply is kept on the fragment in pendingBalance, not in a local, because every
        // branch below reads it from there. The next broadcast overwrites it.
        Log.d("receiver", "Got message: " + balanceFragment.pendingBalance);

        // Re-read from the main preferences on each broadcast. When the key is missing the value
        // becomes the empty string.
        balanceFragment.cekPulsaPref = balanceFragment.prefsMain.getString("cek_pulsa", "");

        /** INDONESIA **/
        if ("Indonesia".equalsIgnoreCase(ApiService.country)) {
            // The two static flags choose what the reply is taken to be. Both true is a SIM 1
            // balance reply. Only pulsaRequested is a SIM 2 balance reply. Only kuotaRequested is
            // a SIM 1 quota reply. Neither is a SIM 2 quota reply. The same mapping is used in the
            // non-Indonesian half below.
            if (BalanceFragment.pulsaRequested) {
                // SIM 1 balance: the results go to tvPulsaDual, to the pulsa and kirimpulsa keys
                // and to sendBalanceRequest with 1.
                if (BalanceFragment.kuotaRequested) {
                    // Compares the whole reply, ignoring case, with two fixed network-error texts.
                    // There is no return after it, so the operator parsing below still runs on the
                    // same text.
                    if (("[Connection problem or invalid MMI code., OK]").equalsIgnoreCase(balanceFragment.pendingBalance) || ("[service temporarily unavailable, OK]").equalsIgnoreCase(balanceFragment.pendingBalance)) {
                        balanceFragment.tvPulsaDual.setText(R.string.ada_kendala_ketika_pengecekan);
                        // All four buttons, for SIM 1 and SIM 2 alike, are made clickable again so
                        // that either check can be retried.
                        balanceFragment.btnPulsaSim1.setClickable(true);
                        balanceFragment.btnKuotaSim1.setClickable(true);
                        balanceFragment.btnPulsaSim2.setClickable(true);
                        balanceFragment.btnKuotaSim2.setClickable(true);
                    }
                    // The SIM 1 operator name chooses the pattern. The name smartfren uses
                    // regexPulsaSmart and removes commas. Every other name, not only Telkomsel,
                    // falls to the regexPulsaTelkomsel branch.
                    if ("smartfren".equalsIgnoreCase(balanceFragment.operatorSim1Name)) {
                        // The buttons are re-enabled before the parse, so they are usable whether
                        // or not the match below succeeds.
                        balanceFragment.btnPulsaSim1.setClickable(true);
                        balanceFragment.btnKuotaSim1.setClickable(true);
                        balanceFragment.btnPulsaSim2.setClickable(true);
                        balanceFragment.btnKuotaSim2.setClickable(true);
                        // The pattern is compiled from the fragment's string on each broadcast,
                        // ignoring case. find() is called once, so only the first match in the
                        // reply is used.
                        Pattern patternSmartPulsa = Pattern.compile(balanceFragment.regexPulsaSmart, Pattern.CASE_INSENSITIVE);
                        Matcher matcherSmartPulsa = patternSmartPulsa.matcher(balanceFragment.pendingBalance);
                        // Without a match the else branch shows the error string. With a match the
                        // try saves, sends and animates.
                        if (matcherSmartPulsa.find()) {
                            try {
                                int matchStartMatcher1 = matcherSmartPulsa.start();
                                int matchEndMatcher1 = matcherSmartPulsa.end();
                                // Commas are taken out so that a grouped amount parses. For
                                // example, a match of 12,500 becomes 12500 and parses to 12500.0.
                                String pulsaText = balanceFragment.pendingBalance.subSequence(matchStartMatcher1, matchEndMatcher1).toString().replace(",", "");
                                double cacheCoklat = Double.parseDouble(pulsaText);
                                // The pattern groups thousands and keeps at most two decimals,
                                // dropping zeros at the end. In a locale that groups with commas
                                // and uses a dot for decimals, 12500.0 becomes 12,500 and 12500.75
                                // becomes 12,500.75.
                                DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
                                // lastSaldo is static on BalanceFragment, so the last formatted
                                // balance stays after this fragment instance is gone and is shared
                                // by every balance branch.
                                BalanceFragment.lastSaldo = decimalFormat.format(cacheCoklat);
                                // The stored value is the rp_format string followed by the
                                // formatted amount, so it is read back as display text, not as a
                                // number.
                                balanceFragment.pulsaEditor.putString("pulsa", balanceFragment.getActivity().getString(R.string.rp_format) + BalanceFragment.lastSaldo);
                                // commit() writes at once and blocks until the write is done. The
                                // kirimpulsa write below uses apply(), which only queues its
                                // write.
                                balanceFragment.pulsaEditor.commit();
                                balanceFragment.kirimPulsaEditor.putString("kirimpulsa", balanceFragment.getActivity().getString(R.string.rp_format) + BalanceFragment.lastSaldo);
                                // The same display text is also kept under kirimpulsa through a
                                // separate editor.
                                balanceFragment.kirimPulsaEditor.apply();
                                // The arguments are the balance display text, an empty quota text
                                // and 1, the value every SIM 1 branch passes.
                                balanceFragment.sendBalanceRequest(balanceFragment.getActivity().getString(R.string.rp_format) + BalanceFragment.lastSaldo, "", 1);
                                // The animation's end value comes from the comma-free match. A
                                // match with a decimal point makes parseInt throw after the saves
                                // and the send above, so the catch skips only the animation.
                                ValueAnimator balanceAnimation = ValueAnimator.ofInt(0, Integer.parseInt(pulsaText));
                                // The animator counts from 0 to the amount over one second. The
                                // listener gets this receiver and is called on every frame.
                                balanceAnimation.setDuration(1000);
                                // Each branch registers its own listener class, but every one of
                                // them is built from this receiver.
                                balanceAnimation.addUpdateListener(new RupiahAmountAnimationListener(this));
                                balanceAnimation.start();

                            } catch (Exception e) {
                                // Any failure in the try, whether in parsing, saving, sending or
                                // animating, is printed and nothing more. No error text is shown
                                // on this path.
                                e.printStackTrace();
                            }
                        } else {
                            // No regex match: the SIM 1 balance view shows the error string and
                            // the buttons are re-enabled.
                            balanceFragment.tvPulsaDual.setText(R.string.ada_kendala_ketika_pengecekan);
                            balanceFragment.btnPulsaSim1.setClickable(true);
                            balanceFragment.btnKuotaSim1.setClickable(true);
                            balanceFragment.btnPulsaSim2.setClickable(true);
                            balanceFragment.btnKuotaSim2.setClickable(true);
                        }
                    } else {
                        // Reached for any SIM 1 operator name other than smartfren. The flow is
                        // the same as above, but the match is parsed as it is, without removing
                        // commas, and the buttons are not re-enabled first.
                        Pattern patternSmartPulsa = Pattern.compile(balanceFragment.regexPulsaTelkomsel, Pattern.CASE_INSENSITIVE);
                        Matcher matcherSmartPulsa = patternSmartPulsa.matcher(balanceFragment.pendingBalance);
                        // As above, one find() means only the first match counts. Without a match
                        // the else branch shows the error string.
                        if (matcherSmartPulsa.find()) {
                            try {
                                int matchStartMatcher1 = matcherSmartPulsa.start();
                                int matchEndMatcher1 = matcherSmartPulsa.end();
                                // Here the match keeps its commas. A grouped amount such as 12,500
                                // fails parseDouble, and the catch skips the whole step before
                                // anything is saved or sent.
                                String pulsaText = balanceFragment.pendingBalance.subSequence(matchStartMatcher1, matchEndMatcher1).toString();
                                // Parsed as a double for formatting and parsed again as an int for
                                // the animation, so a plain integer match passes both parses.
                                double cacheCoklat = Double.parseDouble(pulsaText);
                                DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
                                BalanceFragment.lastSaldo = decimalFormat.format(cacheCoklat);
                                balanceFragment.pulsaEditor.putString("pulsa", balanceFragment.getActivity().getString(R.string.rp_format) + BalanceFragment.lastSaldo);
                                // Same write order as the smartfren branch: pulsa is committed at
                                // once and kirimpulsa is applied in the background.
                                balanceFragment.pulsaEditor.commit();
                                balanceFragment.kirimPulsaEditor.putString("kirimpulsa", balanceFragment.getActivity().getString(R.string.rp_format) + BalanceFragment.lastSaldo);
                                balanceFragment.kirimPulsaEditor.apply();
                                // Sent with 1, the same as the smartfren branch, because both
                                // flags being true always means SIM 1.
                                balanceFragment.sendBalanceRequest(balanceFragment.getActivity().getString(R.string.rp_format) + BalanceFragment.lastSaldo, "", 1);
                                // If the match has a decimal point, parseInt throws here after the
                                // save and send above have happened. Only the animator is skipped.
                                ValueAnimator balanceAnimation = ValueAnimator.ofInt(0, Integer.parseInt(pulsaText));
                                balanceAnimation.setDuration(1000);
                                // This listener class differs from the smartfren one, but it is
                                // built from the same receiver.
                                balanceAnimation.addUpdateListener(new LocalizedBalanceUpdater(this));
                                balanceAnimation.start();
                            } catch (Exception e) {
                                // A failure is printed only. When the match fails to parse,
                                // nothing is stored and nothing is shown.
                                e.printStackTrace();
                            }
                        } else {
                            // No match: the same error string and button reset as the smartfren
                            // branch.
                            balanceFragment.tvPulsaDual.setText(R.string.ada_kendala_ketika_pengecekan);
                            balanceFragment.btnPulsaSim1.setClickable(true);
                            balanceFragment.btnKuotaSim1.setClickable(true);
                            balanceFragment.btnPulsaSim2.setClickable(true);
                            balanceFragment.btnKuotaSim2.setClickable(true);
                        }
                    }
                } else if (!BalanceFragment.kuotaRequested) {
                    // Only pulsaRequested is set, so this is a SIM 2 balance reply. There is no
                    // operator check in this branch: regexPulsaTelkomsel is used whatever
                    // operatorSim2Name holds.
                    if (("[Connection problem or invalid MMI code., OK]").equalsIgnoreCase(balanceFragment.pendingBalance) || ("[service temporarily unavailable, OK]").equalsIgnoreCase(balanceFragment.pendingBalance)) {
                        // On this error path SIM 2 shows the _enter form of the error string,
                        // while the no-match path below uses the plain form. Parsing still goes on
                        // after it.
                        balanceFragment.tvPulsaSim2.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                        balanceFragment.btnPulsaSim1.setClickable(true);
                        balanceFragment.btnKuotaSim1.setClickable(true);
                        balanceFragment.btnPulsaSim2.setClickable(true);
                        balanceFragment.btnKuotaSim2.setClickable(true);
                    }
                    // Only the first match is used, as in the SIM 1 branches.
                    Pattern patternPulsaSim2 = Pattern.compile(balanceFragment.regexPulsaTelkomsel, Pattern.CASE_INSENSITIVE);
                    Matcher matcherPulsaSim2 = patternPulsaSim2.matcher(balanceFragment.pendingBalance);
                    // A match leads to parsing, saving, sending and animating. No match leads to
                    // the error text on tvPulsaSim2.
                    if (matcherPulsaSim2.find()) {
                        try {
                            int matchStartMatcher1 = matcherPulsaSim2.start();
                            int matchEndMatcher1 = matcherPulsaSim2.end();
                            // Taken as it is, without removing commas, the same as the Telkomsel
                            // path for SIM 1.
                            String pulsaText = balanceFragment.pendingBalance.subSequence(matchStartMatcher1, matchEndMatcher1).toString();
                            double cacheCoklat = Double.parseDouble(pulsaText);
                            DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
                            // lastSaldo is shared with the SIM 1 branches, so after this line it
                            // holds the SIM 2 amount until the next balance reply.
                            BalanceFragment.lastSaldo = decimalFormat.format(cacheCoklat);
                            // SIM 2 has its own editor and the key pulsa2. Like the SIM 1 write,
                            // it is committed at once.
                            balanceFragment.pulsa2Editor.putString("pulsa2", balanceFragment.getActivity().getString(R.string.rp_format) + BalanceFragment.lastSaldo);
                            balanceFragment.pulsa2Editor.commit();
                            // The key name kirimpulsa is the same as SIM 1's, but it goes through
                            // kirimPulsa2Editor and apply().
                            balanceFragment.kirimPulsa2Editor.putString("kirimpulsa", balanceFragment.getActivity().getString(R.string.rp_format) + BalanceFragment.lastSaldo);
                            balanceFragment.kirimPulsa2Editor.apply();
                            // Sent with 2 for SIM 2, with the quota text left empty.
                            balanceFragment.sendBalanceRequest(balanceFragment.getActivity().getString(R.string.rp_format) + BalanceFragment.lastSaldo, "", 2);
                            // parseInt throws on a decimal point. By then the values above have
                            // already been stored and sent.
                            ValueAnimator balanceAnimation = ValueAnimator.ofInt(0, Integer.parseInt(pulsaText));
                            balanceAnimation.setDuration(1000);
                            // The animator's listener is a SIM 2 class built from this receiver.
                            balanceAnimation.addUpdateListener(new PulsaSim2RupiahListener(this));
                            balanceAnimation.start();
                        } catch (Exception e) {
                            // A failure is printed only, as in the SIM 1 paths.
                            e.printStackTrace();
                        }
                    } else {
                        // The no-match text uses the plain error string, while the network-error
                        // path above uses the _enter form.
                        balanceFragment.tvPulsaSim2.setText(R.string.ada_kendala_ketika_pengecekan);
                        balanceFragment.btnPulsaSim1.setClickable(true);
                        balanceFragment.btnKuotaSim1.setClickable(true);
                        balanceFragment.btnPulsaSim2.setClickable(true);
                        balanceFragment.btnKuotaSim2.setClickable(true);
                    }
                }
            } else if (!BalanceFragment.pulsaRequested) {
                // Only kuotaRequested is set, so this is a SIM 1 data-quota reply. The operator
                // name chooses the Telkomsel, Axis, XL or Smartfren parsing. For any other name
                // nothing is done after the error-string check.
                if (BalanceFragment.kuotaRequested) {
                    // The same whole-text comparison with the network-error replies. It sets
                    // tvKuotaSim1 to the _enter error string and does not stop the operator branch
                    // below.
                    if (("[Connection problem or invalid MMI code., OK]").equalsIgnoreCase(balanceFragment.pendingBalance) || ("[service temporarily unavailable, OK]").equalsIgnoreCase(balanceFragment.pendingBalance)) {
                        balanceFragment.tvKuotaSim1.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                        balanceFragment.btnPulsaSim1.setClickable(true);
                        balanceFragment.btnKuotaSim1.setClickable(true);
                        balanceFragment.btnPulsaSim2.setClickable(true);
                        balanceFragment.btnKuotaSim2.setClickable(true);
                    }
                    // Four spellings are taken as Telkomsel, with case ignored. The totals from
                    // this branch go into simStateA.
                    if ("telkomsel".equalsIgnoreCase(balanceFragment.operatorSim1Name) || "t-sel".equalsIgnoreCase(balanceFragment.operatorSim1Name) || "tsel".equalsIgnoreCase(balanceFragment.operatorSim1Name)
                            || "telkom".equalsIgnoreCase(balanceFragment.operatorSim1Name)) {
                        // The buttons are re-enabled before any reply check, so every outcome
                        // below leaves them clickable.
                        balanceFragment.btnPulsaSim1.setClickable(true);
                        balanceFragment.btnKuotaSim1.setClickable(true);
                        balanceFragment.btnPulsaSim2.setClickable(true);
                        balanceFragment.btnKuotaSim2.setClickable(true);
                        // Four exact reply texts, with their embedded newlines and button labels,
                        // are treated as having no data quota. equalsIgnoreCase needs the whole
                        // text to match, spacing included.
                        if ("[Tips, Maaf Anda tidak memiliki kuota internet\n9.Back\n0.Home\n, Send, Cancel]".equalsIgnoreCase(balanceFragment.pendingBalance)
                                || "[Maaf Anda tidak memiliki kuota internet\n9.Back\n0.Home\n, Send, Cancel]".equalsIgnoreCase(balanceFragment.pendingBalance)
                                || "[Maaf Anda tidak memiliki kuota internet\n9.Back\n0.Home\n, Cancel, Send]".equalsIgnoreCase(balanceFragment.pendingBalance)
                                || "[Maaf Anda tidak memiliki kuota internet\n9.Back\n0.Home\n, Batalkan, Mengirim]".equalsIgnoreCase(balanceFragment.pendingBalance)) {
                            // Only the colour is guarded by isAdded(). The text, the preference
                            // and the send below happen whether or not the fragment is attached.
                            if (balanceFragment.isAdded()) {
                                balanceFragment.tvKuotaSim1.setTextColor(Color.parseColor("#F73E25"));
                            }
                            // For a no-quota reply, noInternetMessage is shown, kept under
                            // kirimkuota and sent as the quota text with an empty balance text.
                            balanceFragment.tvKuotaSim1.setText(balanceFragment.noInternetMessage);
                            balanceFragment.kirimKuotaEditor.putString("kirimkuota", balanceFragment.noInternetMessage);
                            balanceFragment.kirimKuotaEditor.apply();
                            // Sent with 1 because this branch always handles SIM 1.
                            balanceFragment.sendBalanceRequest("", balanceFragment.noInternetMessage, 1);
                        } else if (("[Anda tidak memiliki account gratis ., OK]").equalsIgnoreCase(balanceFragment.pendingBalance)) {
                            if (balanceFragment.isAdded()) {
                                balanceFragment.tvKuotaSim1.setTextColor(Color.parseColor("#F73E25"));
                            }
                            balanceFragment.tvKuotaSim1.setText(balanceFragment.noInternetMessage);
                            balanceFragment.kirimKuotaEditor.putString("kirimkuota", balanceFragment.noInternetMessage);
                            balanceFragment.kirimKuotaEditor.apply();
                            balanceFragment.sendBalanceRequest("", balanceFragment.noInternetMessage, 1);
                        } else {
                            // Any reply that is not one of those fixed texts is searched with
                            // regexKuotaTelkomsel. The while loop visits every match, so several
                            // quota lines in one reply add up in simStateA.
                            Pattern patternTelkomselNew = Pattern.compile(balanceFragment.regexKuotaTelkomsel, Pattern.CASE_INSENSITIVE);
                            Matcher matcherTelkomselNew = patternTelkomselNew.matcher(balanceFragment.pendingBalance);
                            // Each match gets its own try, so one match that fails to parse does
                            // not stop the later matches from being added.
                            while (matcherTelkomselNew.find()) {
                                try {
                                    int matchStartMatcher1 = matcherTelkomselNew.start();
                                    int matchEndMatcher1 = matcherTelkomselNew.end();
                                    // The matched substring, for example 1500 MB, is the unit of
                                    // work for one pass of the loop.
                                    String quotaText = balanceFragment.pendingBalance.subSequence(matchStartMatcher1, matchEndMatcher1).toString();
                                    // Split on single whitespace characters. A match with no
                                    // whitespace gives one element, so quotaParts[1] throws and
                                    // the catch skips that match.
                                    String[] quotaParts = quotaText.split("\\s");
                                    // kB amounts are converted to MB
                                    if ("kB".equalsIgnoreCase(quotaParts[1])) {
                                        // Integer division: 2500 kB gives 2, and anything under
                                        // 1000 kB gives 0. equalsIgnoreCase also sends KB and kb
                                        // down this path.
                                        quotaText = String.valueOf((Integer.parseInt(quotaParts[0])) / 1000);
                                    }
                                    // For an MB match such as 1500 MB the replaces leave 1500.
                                    // After the kB path quotaText is already a plain number. For
                                    // example, 1500 MB and 2500 kB in one reply give 1500 + 2 =
                                    // 1502.
                                    balanceFragment.simStateA = balanceFragment.simStateA + (Integer.parseInt(quotaText.replace(" MB", "").replace(" kB", "")));
                                    // Both markers are set only after the parseInt above succeeds,
                                    // so they hold the last match that was really added. The empty
                                    // check below uses them to tell whether anything was added.
                                    balanceFragment.quotaMatchMarker = matcherTelkomselNew.group();
                                    balanceFragment.telkomselQuotaMatchSim1 = matcherTelkomselNew.group();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            // Both markers being empty means nothing was added. This needs both to
                            // be empty on entry, and the reset in the else branch makes sure of
                            // that for the next broadcast. The total is not cleared on this path.
                            if ("".equalsIgnoreCase(balanceFragment.quotaMatchMarker) && "".equalsIgnoreCase(balanceFragment.telkomselQuotaMatchSim1)) {
                                balanceFragment.tvKuotaSim1.setText(R.string.ada_kendala_ketika_pengecekan);
                                balanceFragment.btnPulsaSim1.setClickable(true);
                                balanceFragment.btnKuotaSim1.setClickable(true);
                                balanceFragment.btnPulsaSim2.setClickable(true);
                                balanceFragment.btnKuotaSim2.setClickable(true);
                            } else {

                                // ofInt takes the total at this moment, so resetting simStateA a
                                // few lines later does not change the animation's end value.
                                ValueAnimator quotaAnimation = ValueAnimator.ofInt(0, balanceFragment.simStateA);
                                quotaAnimation.setDuration(1000);
                                // The listener is built from this receiver. Which fragment fields
                                // it reads is up to that class.
                                quotaAnimation.addUpdateListener(new TvKuotaSim1IntListener(this));
                                quotaAnimation.start();

                                // Stored and sent as the integer total followed by a space and MB,
                                // for example 1502 MB.
                                balanceFragment.kirimKuotaEditor.putString("kirimkuota", balanceFragment.simStateA + " MB");
                                balanceFragment.kirimKuotaEditor.apply();
                                balanceFragment.sendBalanceRequest("", balanceFragment.simStateA + " MB", 1);

                                // Reset for the next broadcast: the total, two cache fields and
                                // both markers. Without it the next reply would be added to this
                                // total, and an empty reply would look like a match because the
                                // markers would still be set.
                                balanceFragment.simStateA = 0;
                                balanceFragment.intCacheL = 0;
                                balanceFragment.intCacheO = 0;
                                balanceFragment.quotaMatchMarker = "";
                                balanceFragment.telkomselQuotaMatchSim1 = "";
                                // The unit label is set after the reset, because the total sent
                                // above is always in MB.
                                balanceFragment.tvSatuanKuota1.setText("MB");
                            }
                        }
                    } else if ("axis".equalsIgnoreCase(balanceFragment.operatorSim1Name) || "aksis".equalsIgnoreCase(balanceFragment.operatorSim1Name)
                            || "eksis".equalsIgnoreCase(balanceFragment.operatorSim1Name) || "axix".equalsIgnoreCase(balanceFragment.operatorSim1Name)) {
                        // The four Axis spellings. The amounts are added here without scaling,
                        // unlike the XL branch, which multiplies each one by 1000.
                        balanceFragment.btnPulsaSim1.setClickable(true);
                        balanceFragment.btnKuotaSim1.setClickable(true);
                        balanceFragment.btnPulsaSim2.setClickable(true);
                        balanceFragment.btnKuotaSim2.setClickable(true);
                        // This exact reply text is taken as having no quota, with case ignored.
                        // Any other text goes to the parse in the else branch.
                        if (("[silahkan hub axis di 838 dari hp-mu untuk informasi layanan yang dibutuhkan, atau cek *123# untuk ragam paket irit axis." +
                                " info lengkap, kunjungi www.axisnet.id, ok]").equalsIgnoreCase(balanceFragment.pendingBalance)) {
                            if (balanceFragment.isAdded()) {
                                // TypedValue.COMPLEX_UNIT_PX matches
                                // getDimension() returning pixels. The isAdded() guard is needed
                                // because getResources() requires the fragment to be attached.
                                balanceFragment.tvKuotaSim1.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize25));
                                balanceFragment.tvKuotaSim1.setTextColor(Color.parseColor("#F73E25"));
                            }
                            // Shown, kept under kirimkuota and sent with 1, the same as the
                            // Telkomsel no-quota replies.
                            balanceFragment.tvKuotaSim1.setText(balanceFragment.noInternetMessage);
                            balanceFragment.kirimKuotaEditor.putString("kirimkuota", balanceFragment.noInternetMessage);
                            balanceFragment.kirimKuotaEditor.apply();
                            // The balance text is empty, the same as every quota send.
                            balanceFragment.sendBalanceRequest("", balanceFragment.noInternetMessage, 1);
                        } else {
                            try {
                                // Only the text after the first colon and before any second colon
                                // is searched. A reply with no colon has no element 1, which
                                // throws into the catch below, where the whole reply is searched
                                // instead.
                                balanceFragment.carrierLabelArrayA = balanceFragment.pendingBalance.split(":");
                                Pattern patternAxisNew = Pattern.compile(balanceFragment.regexKuotaXl, Pattern.CASE_INSENSITIVE);
                                // Matching works on that segment, so amounts after a second colon
                                // are not seen on this path.
                                Matcher matcherAxisNew = patternAxisNew.matcher(balanceFragment.carrierLabelArrayA[1]);
                                while (matcherAxisNew.find()) {
                                    try {
                                        int matchStartAxis1 = matcherAxisNew.start();
                                        int matchEndAxis1 = matcherAxisNew.end();
                                        // The match is cut from the segment, not from the whole
                                        // reply, because its start and end are offsets into the
                                        // segment.
                                        balanceFragment.carrierLabel = balanceFragment.carrierLabelArrayA[1].subSequence(matchStartAxis1, matchEndAxis1).toString();
                                        balanceFragment.carrierLabelArray = balanceFragment.carrierLabel.split("\\s");
                                        // The first word of the match is the amount, with commas
                                        // and a 4G: prefix removed, so 1,024 MB gives 1024.0. The
                                        // segment holds no colon, so the 4G: removal only matters
                                        // in the fallback below.
                                        balanceFragment.axisXlQuotaAmount = Double.parseDouble(balanceFragment.carrierLabelArray[0].replace(",", "").replace("4G:", ""));
                                        // The cast cuts off the running sum: with a total of 1000
                                        // and an amount of 24.7, the new total is (int) 1024.7,
                                        // which is 1024.
                                        balanceFragment.axisXlSmartQuotaTotalMb = (int) (balanceFragment.axisXlSmartQuotaTotalMb + balanceFragment.axisXlQuotaAmount);
                                        // Set last in the try, so only a match whose amount parsed
                                        // marks the reply as having a quota.
                                        balanceFragment.quotaMatchMarker = matcherAxisNew.group();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // "" here means no match parsed in the segment. The check relies
                                // on quotaMatchMarker being "" on entry, and that field is shared with
                                // the other quota branches.
                                if ("".equalsIgnoreCase(balanceFragment.quotaMatchMarker)) {
                                    // Nothing parsed in the segment: the error string is shown and
                                    // the buttons are re-enabled. No send is made.
                                    balanceFragment.tvKuotaSim1.setText(R.string.ada_kendala_ketika_pengecekan);
                                    balanceFragment.btnPulsaSim1.setClickable(true);
                                    balanceFragment.btnKuotaSim1.setClickable(true);
                                    balanceFragment.btnPulsaSim2.setClickable(true);
                                    balanceFragment.btnKuotaSim2.setClickable(true);
                                } else {
                                    // The end value is taken now, before the reset below clears
                                    // the shared total.
                                    ValueAnimator quotaAnimation = ValueAnimator.ofInt(0, balanceFragment.axisXlSmartQuotaTotalMb);
                                    quotaAnimation.setDuration(1000);
                                    // An Axis-specific listener, built from this receiver like all
                                    // the others.
                                    quotaAnimation.addUpdateListener(new TvKuotaSim1AxisIntListener(this));
                                    quotaAnimation.start();

                                    // Stored and sent before axisXlSmartQuotaTotalMb is reset below, for example
                                    // "1024 MB".
                                    balanceFragment.kirimKuotaEditor.putString("kirimkuota", String.valueOf(balanceFragment.axisXlSmartQuotaTotalMb + " MB"));
                                    balanceFragment.kirimKuotaEditor.apply();
                                    balanceFragment.sendBalanceRequest("", String.valueOf(balanceFragment.axisXlSmartQuotaTotalMb + " MB"), 1);

                                    // Clears the total and marker for the next broadcast.
                                    balanceFragment.axisXlSmartQuotaTotalMb = 0;
                                    balanceFragment.quotaMatchMarker = "";
                                    // The unit label matches the MB text that was sent.
                                    balanceFragment.tvSatuanKuota1.setText("MB");

                                }
                            } catch (Exception e) {
                                // Fallback: the same regex over the whole reply. It is reached
                                // when the try above throws, most directly when the reply has no
                                // colon.
                                Pattern patternAxisNew = Pattern.compile(balanceFragment.regexKuotaXl, Pattern.CASE_INSENSITIVE);
                                Matcher matcherAxisNew = patternAxisNew.matcher(balanceFragment.pendingBalance);
                                // As in the main path, every match adds to axisXlSmartQuotaTotalMb
                                // and sets quotaMatchMarker, each inside its own try.
                                while (matcherAxisNew.find()) {
                                    try {
                                        int matchStartAxis1 = matcherAxisNew.start();
                                        int matchEndAxis1 = matcherAxisNew.end();
                                        balanceFragment.carrierLabel = balanceFragment.pendingBalance.subSequence(matchStartAxis1, matchEndAxis1).toString();
                                        balanceFragment.carrierLabelArray = balanceFragment.carrierLabel.split("\\s");
                                        // Because the whole reply is searched here, a match can
                                        // still carry the 4G: prefix, so that removal can take
                                        // effect on this path.
                                        balanceFragment.axisXlQuotaAmount = Double.parseDouble(balanceFragment.carrierLabelArray[0].replace(",", "").replace("4G:", ""));
                                        balanceFragment.axisXlSmartQuotaTotalMb = (int) (balanceFragment.axisXlSmartQuotaTotalMb + balanceFragment.axisXlQuotaAmount);
                                        // The marker again records only matches whose amount
                                        // parsed.
                                        balanceFragment.quotaMatchMarker = matcherAxisNew.group();
                                    } catch (Exception e1) {
                                        e.printStackTrace();
                                    }
                                }

                                // No quota amount parsed: the reply is searched for the fixed
                                // phrase below. Finding it counts as a no-quota reply, not as an
                                // error.
                                if ("".equalsIgnoreCase(balanceFragment.quotaMatchMarker)) {
                                    // Compiled without CASE_INSENSITIVE, so only this exact
                                    // capitalisation matches.
                                    Pattern patternAxisNew1 = Pattern.compile("Saat ini Anda sedang berada dalam paket");
                                    Matcher matcherAxisNew1 = patternAxisNew1.matcher(balanceFragment.pendingBalance);
                                    // Any occurrence of the phrase sets the marker. More than one
                                    // occurrence changes nothing.
                                    while (matcherAxisNew1.find()) {
                                        try {
                                            balanceFragment.quotaMatchMarker = matcherAxisNew1.group();
                                        } catch (Exception e1) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Neither a quota nor the phrase was found: the _enter error
                                    // string is shown.
                                    if ("".equalsIgnoreCase(balanceFragment.quotaMatchMarker)) {
                                        balanceFragment.tvKuotaSim1.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                                        // The unit label is blanked because no amount is shown.
                                        balanceFragment.tvSatuanKuota1.setText("");
                                        balanceFragment.btnPulsaSim1.setClickable(true);
                                        balanceFragment.btnKuotaSim1.setClickable(true);
                                        balanceFragment.btnPulsaSim2.setClickable(true);
                                        balanceFragment.btnKuotaSim2.setClickable(true);
                                    } else {
                                        // Phrase found: noInternetMessage is shown and sent, but
                                        // unlike the fixed-reply case above it is not written to
                                        // kirimkuota.
                                        balanceFragment.tvKuotaSim1.setText(balanceFragment.noInternetMessage);
                                        balanceFragment.sendBalanceRequest("", balanceFragment.noInternetMessage, 1);
                                        balanceFragment.btnPulsaSim1.setClickable(true);
                                        balanceFragment.btnKuotaSim1.setClickable(true);
                                        balanceFragment.btnPulsaSim2.setClickable(true);
                                        balanceFragment.btnKuotaSim2.setClickable(true);
                                        // The marker is cleared here because it was set by the
                                        // phrase search. Otherwise the next broadcast would see a
                                        // match before parsing anything.
                                        balanceFragment.quotaMatchMarker = "";
                                    }

                                } else {
                                    // Same store, send and reset order as the main path: the
                                    // values are read before axisXlSmartQuotaTotalMb and quotaMatchMarker are
                                    // cleared.
                                    ValueAnimator quotaAnimation = ValueAnimator.ofInt(0, balanceFragment.axisXlSmartQuotaTotalMb);
                                    quotaAnimation.setDuration(1000);
                                    // A separate listener class for the fallback path, built from
                                    // the same receiver.
                                    quotaAnimation.addUpdateListener(new TvKuotaSim1AxisFallbackIntListener(this));
                                    quotaAnimation.start();

                                    // The same MB text as the main path, for example 1024 MB,
                                    // written under kirimkuota for SIM 1.
                                    balanceFragment.kirimKuotaEditor.putString("kirimkuota", String.valueOf(balanceFragment.axisXlSmartQuotaTotalMb + " MB"));
                                    balanceFragment.kirimKuotaEditor.apply();
                                    balanceFragment.sendBalanceRequest("", String.valueOf(balanceFragment.axisXlSmartQuotaTotalMb + " MB"), 1);

                                    // Cleared only after the store and send above have read the
                                    // total.
                                    balanceFragment.axisXlSmartQuotaTotalMb = 0;
                                    balanceFragment.quotaMatchMarker = "";
                                    balanceFragment.tvSatuanKuota1.setText("MB");
                                }
                            }
                        }
                    } else if ("xl".equalsIgnoreCase(balanceFragment.operatorSim1Name) || "xl 4g lte".equalsIgnoreCase(balanceFragment.operatorSim1Name) || "xl axiata".equalsIgnoreCase(balanceFragment.operatorSim1Name)
                            || "xl lte".equalsIgnoreCase(balanceFragment.operatorSim1Name) || "xl 4g".equalsIgnoreCase(balanceFragment.operatorSim1Name)) {
                        // Five XL spellings. Unlike Axis, each amount here is multiplied by 1000
                        // before it is added.
                        balanceFragment.btnPulsaSim1.setClickable(true);
                        balanceFragment.btnKuotaSim1.setClickable(true);
                        balanceFragment.btnPulsaSim2.setClickable(true);
                        balanceFragment.btnKuotaSim2.setClickable(true);
                        // Split on whitespace before the exact matches, so the second word can be
                        // checked below. A reply with no whitespace gives a one-element array, so
                        // index 1 is read below only when it exists.
                        balanceFragment.carrierLabelArrayB = balanceFragment.pendingBalance.split("\\s");
                        // An exact XL service-message reply is taken as having no quota, with case
                        // ignored.
                        if (("[silahkan hubungi customer service kami di 817 untuk informasi layanan anda. cek *123# untuk pilihan promo paket hemat xl. " +
                                "info lengkap " +
                                "di www.xl.co.id, ok]").equalsIgnoreCase(balanceFragment.pendingBalance)) {
                            if (balanceFragment.isAdded()) {
                                // The text size is given in pixels to match getDimension(). It
                                // sits under the isAdded() guard because getResources() needs an
                                // attached fragment.
                                balanceFragment.tvKuotaSim1.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize25));
                                balanceFragment.tvKuotaSim1.setTextColor(Color.parseColor("#F73E25"));
                            }
                            // Shown, kept under kirimkuota and sent with 1.
                            balanceFragment.tvKuotaSim1.setText(balanceFragment.noInternetMessage);
                            balanceFragment.kirimKuotaEditor.putString("kirimkuota", balanceFragment.noInternetMessage);
                            balanceFragment.kirimKuotaEditor.apply();
                            balanceFragment.sendBalanceRequest("", balanceFragment.noInternetMessage, 1);
                        } else if (("[Success, OK]").equalsIgnoreCase(balanceFragment.pendingBalance)) {
                            // The reply [Success, OK] is handled the same way and is also shown as
                            // no quota.
                            if (balanceFragment.isAdded()) {
                                balanceFragment.tvKuotaSim1.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize25));
                                balanceFragment.tvKuotaSim1.setTextColor(Color.parseColor("#F73E25"));
                            }
                            balanceFragment.tvKuotaSim1.setText(balanceFragment.noInternetMessage);
                            balanceFragment.kirimKuotaEditor.putString("kirimkuota", balanceFragment.noInternetMessage);
                            balanceFragment.kirimKuotaEditor.apply();
                            balanceFragment.sendBalanceRequest("", balanceFragment.noInternetMessage, 1);
                        } else if (balanceFragment.carrierLabelArrayB.length > 1 && ("Kuota".equalsIgnoreCase(balanceFragment.carrierLabelArrayB[1]) || "[Sisa".equalsIgnoreCase(balanceFragment.carrierLabelArrayB[1]))) {
                            try {
                                // Split on colons as in the Axis branch, but a reply with no colon
                                // goes to a catch that only prints. There is no fallback search
                                // here.
                                balanceFragment.carrierLabelArrayA = balanceFragment.pendingBalance.split(":");
                                Pattern patternAxisNew = Pattern.compile(balanceFragment.regexKuotaXl, Pattern.CASE_INSENSITIVE);
                                // Only the text between the first and second colon is searched.
                                Matcher matcherAxisNew = patternAxisNew.matcher(balanceFragment.carrierLabelArrayA[1]);
                                while (matcherAxisNew.find()) {
                                    try {
                                        int matchStartAxis1 = matcherAxisNew.start();
                                        int matchEndAxis1 = matcherAxisNew.end();
                                        balanceFragment.carrierLabel = balanceFragment.carrierLabelArrayA[1].subSequence(matchStartAxis1, matchEndAxis1).toString();
                                        balanceFragment.carrierLabelArray = balanceFragment.carrierLabel.split("\\s");
                                        // The first word is taken with commas and any 4G: prefix
                                        // removed, so 2.5 GB gives 2.5.
                                        balanceFragment.axisXlQuotaAmount = Double.parseDouble(balanceFragment.carrierLabelArray[0].replace(",", "").replace("4G:", ""));
                                        // Each amount is multiplied by 1000 and then cut to an int
                                        // before it is added: 2.5 adds 2500 and 0.75 adds 750.
                                        balanceFragment.axisXlSmartQuotaTotalMb = balanceFragment.axisXlSmartQuotaTotalMb + (int) (balanceFragment.axisXlQuotaAmount * 1000);
                                        // The marker is set only after the amount has been added.
                                        balanceFragment.quotaMatchMarker = matcherAxisNew.group();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Relies on quotaMatchMarker being "" on entry.
                                if ("".equalsIgnoreCase(balanceFragment.quotaMatchMarker)) {
                                    // Nothing parsed: the error text is shown. The shared total
                                    // stays unchanged because no amount was added.
                                    balanceFragment.tvKuotaSim1.setText(R.string.ada_kendala_ketika_pengecekan);
                                    balanceFragment.btnPulsaSim1.setClickable(true);
                                    balanceFragment.btnKuotaSim1.setClickable(true);
                                    balanceFragment.btnPulsaSim2.setClickable(true);
                                    balanceFragment.btnKuotaSim2.setClickable(true);
                                } else {
                                    // The end value is read before the total is cleared below.
                                    ValueAnimator quotaAnimation = ValueAnimator.ofInt(0, balanceFragment.axisXlSmartQuotaTotalMb);
                                    quotaAnimation.setDuration(1000);
                                    quotaAnimation.addUpdateListener(new TvKuotaSim1SizedTextListener(this));
                                    quotaAnimation.start();

                                    // Stored and sent before axisXlSmartQuotaTotalMb is reset below.
                                    balanceFragment.kirimKuotaEditor.putString("kirimkuota", String.valueOf(balanceFragment.axisXlSmartQuotaTotalMb + " MB"));
                                    balanceFragment.kirimKuotaEditor.apply();
                                    balanceFragment.sendBalanceRequest("", String.valueOf(balanceFragment.axisXlSmartQuotaTotalMb + " MB"), 1);

                                    // Cleared after the send, because the XL, Axis and Smartfren
                                    // quota branches all add into axisXlSmartQuotaTotalMb.
                                    balanceFragment.axisXlSmartQuotaTotalMb = 0;
                                    balanceFragment.quotaMatchMarker = "";
                                    // The unit label goes with the MB text that was sent.
                                    balanceFragment.tvSatuanKuota1.setText("MB");
                                }

                            } catch (Exception e) {
                                // The catch only prints. No error text or button change follows,
                                // and the buttons were already re-enabled at the top of this
                                // branch.
                                e.printStackTrace();

                            }
                        }
                    } else if ("smartfren".equalsIgnoreCase(balanceFragment.operatorSim1Name)) {
                        // For Smartfren the pattern is written inline instead of being read from a
                        // fragment field, and matches are counted with the shared
                        // axisXlSmartQuotaTotalMb.
                        balanceFragment.btnPulsaSim1.setClickable(true);
                        balanceFragment.btnKuotaSim1.setClickable(true);
                        balanceFragment.btnPulsaSim2.setClickable(true);
                        balanceFragment.btnKuotaSim2.setClickable(true);
                        // Alternatives are tried left to right at each position, so the first one
                        // that fits is used. With CASE_INSENSITIVE the alternatives that differ
                        // only in the case of the unit behave the same.
                        Pattern patternSmartKuota = Pattern.compile("[\\d]+\\sMB|[\\d]+,[\\d]+,[\\d]+,[\\d]+\\sKB|[\\d]+,[\\d]+,[\\d]+\\sKB|[\\d]+,[\\d]+\\sKB|[\\d]+\\sKB|[\\d]+,[\\d]+,[\\d]+,[\\d]+\\sKb|[\\d]+,[\\d]+,[\\d]+\\sKb|[\\d]+,[\\d]+\\sKb|[\\d]+\\sKb|[\\d]+\\sGB|[\\d]+MB|[\\d]+KB|[\\d]+GB|[\\d.\\d]+\\sMB|[\\d.\\d]+\\sKB|[\\d.\\d]+\\sGB|[\\d.,]+ MB|[\\d.,]+KB|[\\d.,]+GB|[\\d]+\\s mb|[\\d]+\\s kb|[\\d]+\\s\\ gb|[\\d]+mb|[\\d]+ kb|[\\d]+\\ gb|[\\d.,]+\\s mb|[\\d.,]+\\s kb|[\\d.,]+\\s\\ gb|[\\d.,]+ mb|[\\d.,]+kb|[\\d.,]+gb|[\\d]+\\s mB|[\\d]+\\s kB|[\\d]+\\s\\ gB|[\\d]+mB|[\\d]+ kB|[\\d]+\\ gB|[\\d.,]+\\s mB|[\\d.,]+\\s kB|[\\d.,]+\\s\\ gB|[\\d.,]+ mB|[\\d.,]+kB|[\\d.,]+gB|[\\d]+\\s Mb|[\\d]+\\s Kb|[\\d]+\\s\\Gb|[\\d]+Mb|[\\d]+ Kb|[\\d]+\\Gb|[\\d.,]+\\s Mb|[\\d.,]+\\s Kb|[\\d.,]+\\s\\Gb|[\\d.,]+ Mb|[\\d.,]+Kb|[\\d.,]+Gb", Pattern.CASE_INSENSITIVE);
                        Matcher matcherSmartKuota = patternSmartKuota.matcher(balanceFragment.pendingBalance);
                        // Every match is visited, so the amounts of several quota lines are added
                        // together.
                        while (matcherSmartKuota.find()) {
                            try {
                                int matchStartSmart1 = matcherSmartKuota.start();
                                int matchEndSmart1 = matcherSmartKuota.end();
                                // The matched text is kept so its ending can be checked for a GB
                                // unit below.
                                String quotaText = balanceFragment.pendingBalance.subSequence(matchStartSmart1, matchEndSmart1).toString();
                                // The amount is taken to be the first whitespace-separated word of
                                // the match. A match whose first word does not parse as a number
                                // throws and adds nothing.
                                balanceFragment.carrierLabelArray = quotaText.split("\\s");
                                // Commas are taken out of the amount word only. The unit check
                                // below looks at the whole match.
                                balanceFragment.quotaAmountText = balanceFragment.carrierLabelArray[0].replace(",", "");
                                // Commas are removed, so "1,024 MB" adds 1024. GB amounts are
                                // converted to MB below, so "2 GB" adds 2000.
                                balanceFragment.quotaAmountValue = Double.parseDouble(balanceFragment.quotaAmountText);
                                // The check uses the lowercased end of the whole match, so GB, Gb
                                // and gb are all scaled. KB and MB amounts are added as they are.
                                if (quotaText.toLowerCase().endsWith("gb")) {
                                    balanceFragment.quotaAmountValue = balanceFragment.quotaAmountValue * 1000;
                                }
                                // The cast cuts off each match's amount before it is added: 1.5 GB
                                // gives 1500.0 and adds 1500, and 0.4 MB adds 0.
                                balanceFragment.axisXlSmartQuotaTotalMb += (int) balanceFragment.quotaAmountValue;
                                // Set only after the amount is added, so it marks that at least
                                // one match parsed.
                                balanceFragment.quotaMatchMarker = matcherSmartKuota.group();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The total is copied to smartQuotaTotalMb before axisXlSmartQuotaTotalMb is cleared, so the
                        // animation, preference and send all read smartQuotaTotalMb.
                        balanceFragment.smartQuotaTotalMb = balanceFragment.axisXlSmartQuotaTotalMb;
                        // Relies on quotaMatchMarker being "" on entry, and that field is shared with
                        // the other quota branches of this method.
                        if ("".equalsIgnoreCase(balanceFragment.quotaMatchMarker)) {
                            // No parsed match: the error string is shown. The total, which is
                            // still zero from the last reset, is left as it is.
                            balanceFragment.tvKuotaSim1.setText(R.string.ada_kendala_ketika_pengecekan);
                            balanceFragment.btnPulsaSim1.setClickable(true);
                            balanceFragment.btnKuotaSim1.setClickable(true);
                            balanceFragment.btnPulsaSim2.setClickable(true);
                            balanceFragment.btnKuotaSim2.setClickable(true);
                        } else {
                            // The end value comes from the copy, so the reset below does not
                            // affect it.
                            ValueAnimator quotaAnimation = ValueAnimator.ofInt(0, balanceFragment.smartQuotaTotalMb);
                            quotaAnimation.setDuration(1000);
                            quotaAnimation.addUpdateListener(new RawValueTextUpdater(this));
                            quotaAnimation.start();

                            // Stored and sent as the copied total plus MB, for example 1500 MB.
                            balanceFragment.kirimKuotaEditor.putString("kirimkuota", String.valueOf(balanceFragment.smartQuotaTotalMb + " MB"));
                            balanceFragment.kirimKuotaEditor.apply();
                            balanceFragment.sendBalanceRequest("", String.valueOf(balanceFragment.smartQuotaTotalMb + " MB"), 1);

                            // Only the shared total is reset. smartQuotaTotalMb keeps the last
                            // Smartfren total until the next Smartfren reply.
                            balanceFragment.axisXlSmartQuotaTotalMb = 0;
                            balanceFragment.quotaMatchMarker = "";
                            // The unit label goes with the MB text that was sent.
                            balanceFragment.tvSatuanKuota1.setText("MB");
                        }
                    }
                } else if (!BalanceFragment.kuotaRequested) {
                    // Neither flag is set, so this is a SIM 2 quota reply, keyed on
                    // operatorSim2Name and written to tvKuotaSim2 with 2. Only Telkomsel, Axis and
                    // XL names are handled. There is no Smartfren branch for SIM 2.
                    if (("[Connection problem or invalid MMI code., OK]").equalsIgnoreCase(balanceFragment.pendingBalance) || ("[service temporarily unavailable, OK]").equalsIgnoreCase(balanceFragment.pendingBalance)) {
                        // The _enter error string on tvKuotaSim2. There is no return, so the
                        // operator branches below still run.
                        balanceFragment.tvKuotaSim2.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                        balanceFragment.btnPulsaSim1.setClickable(true);
                        balanceFragment.btnKuotaSim1.setClickable(true);
                        balanceFragment.btnPulsaSim2.setClickable(true);
                        balanceFragment.btnKuotaSim2.setClickable(true);
                    }
                    // The same four Telkomsel spellings as SIM 1, checked against the SIM 2
                    // operator name.
                    if ("telkomsel".equalsIgnoreCase(balanceFragment.operatorSim2Name) || "t-sel".equalsIgnoreCase(balanceFragment.operatorSim2Name) || "tsel".equalsIgnoreCase(balanceFragment.operatorSim2Name)
                            || "telkom".equalsIgnoreCase(balanceFragment.operatorSim2Name)) {
                        // The buttons are re-enabled before any reply check.
                        balanceFragment.btnPulsaSim1.setClickable(true);
                        balanceFragment.btnKuotaSim1.setClickable(true);
                        balanceFragment.btnPulsaSim2.setClickable(true);
                        balanceFragment.btnKuotaSim2.setClickable(true);
                        // The same four fixed no-quota replies as SIM 1.
                        if ("[Tips, Maaf Anda tidak memiliki kuota internet\n9.Back\n0.Home\n, Send, Cancel]".equalsIgnoreCase(balanceFragment.pendingBalance)
                                || "[Maaf Anda tidak memiliki kuota internet\n9.Back\n0.Home\n, Send, Cancel]".equalsIgnoreCase(balanceFragment.pendingBalance)
                                || "[Maaf Anda tidak memiliki kuota internet\n9.Back\n0.Home\n, Cancel, Send]".equalsIgnoreCase(balanceFragment.pendingBalance)
                                || "[Maaf Anda tidak memiliki kuota internet\n9.Back\n0.Home\n, Batalkan, Mengirim]".equalsIgnoreCase(balanceFragment.pendingBalance)) {
                            // Here the text is set before the colour, the reverse of the SIM 1
                            // branch. The result on screen is the same.
                            balanceFragment.tvKuotaSim2.setText(balanceFragment.noInternetMessage);
                            if (balanceFragment.isAdded()) {
                                balanceFragment.tvKuotaSim2.setTextColor(Color.parseColor("#F73E25"));
                            }
                            // SIM 2 keeps its text through kirimKuota2Editor under the key
                            // kirimkuota.
                            balanceFragment.kirimKuota2Editor.putString("kirimkuota", balanceFragment.noInternetMessage);
                            balanceFragment.kirimKuota2Editor.apply();
                            balanceFragment.sendBalanceRequest("", balanceFragment.noInternetMessage, 2);
                        } else if (("[Anda tidak memiliki account gratis ., OK]").equalsIgnoreCase(balanceFragment.pendingBalance)) {
                            // The reply about a free account is also shown as no quota.
                            if (balanceFragment.isAdded()) {
                                balanceFragment.tvKuotaSim2.setTextColor(Color.parseColor("#F73E25"));
                            }
                            balanceFragment.tvKuotaSim2.setText(balanceFragment.noInternetMessage);
                            balanceFragment.kirimKuota2Editor.putString("kirimkuota", balanceFragment.noInternetMessage);
                            balanceFragment.kirimKuota2Editor.apply();
                            balanceFragment.sendBalanceRequest("", balanceFragment.noInternetMessage, 2);
                        } else {
                            // Any other reply is searched with the Telkomsel quota regex.
                            Pattern patternTelkomselSim2 = Pattern.compile(balanceFragment.regexKuotaTelkomsel, Pattern.CASE_INSENSITIVE);
                            Matcher matcherTelkomselSim2 = patternTelkomselSim2.matcher(balanceFragment.pendingBalance);
                            // Same summing rules as the SIM 1 path, with simStateB as the total
                            // and quotaMatchMarkerSim2/telkomselQuotaMatchSim2 as the markers.
                            while (matcherTelkomselSim2.find()) {
                                // Each match has its own try, so one bad match does not stop the
                                // others.
                                try {
                                    int matchStartMatcher1 = matcherTelkomselSim2.start();
                                    int matchEndMatcher1 = matcherTelkomselSim2.end();
                                    String quotaText = balanceFragment.pendingBalance.subSequence(matchStartMatcher1, matchEndMatcher1).toString();
                                    // A match with no whitespace has no second element, so the
                                    // next line throws and the match is skipped.
                                    String[] quotaParts = quotaText.split("\\s");
                                    // kB amounts are converted to MB
                                    if ("kB".equalsIgnoreCase(quotaParts[1])) {
                                        // Integer division, as on SIM 1: 999 kB gives 0.
                                        quotaText = String.valueOf((Integer.parseInt(quotaParts[0])) / 1000);
                                    }
                                    // For example, 800 MB and 3000 kB give 800 + 3 = 803 in
                                    // simStateB.
                                    balanceFragment.simStateB = balanceFragment.simStateB + (Integer.parseInt(quotaText.replace(" MB", "").replace(" kB", "")));
                                    // Both SIM 2 markers are set only after the amount has been
                                    // added.
                                    balanceFragment.quotaMatchMarkerSim2 = matcherTelkomselSim2.group();
                                    balanceFragment.telkomselQuotaMatchSim2 = matcherTelkomselSim2.group();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // True only when no match parsed. It needs quotaMatchMarkerSim2 and
                            // telkomselQuotaMatchSim2 to be "" on entry.
                            if ("".equalsIgnoreCase(balanceFragment.quotaMatchMarkerSim2) && "".equalsIgnoreCase(balanceFragment.telkomselQuotaMatchSim2)) {
                                // Nothing parsed: the error string is shown on tvKuotaSim2 and
                                // simStateB is left as it is.
                                balanceFragment.tvKuotaSim2.setText(R.string.ada_kendala_ketika_pengecekan);
                                balanceFragment.btnPulsaSim1.setClickable(true);
                                balanceFragment.btnKuotaSim1.setClickable(true);
                                balanceFragment.btnPulsaSim2.setClickable(true);
                                balanceFragment.btnKuotaSim2.setClickable(true);
                            } else {
                                // The end value is taken before simStateB is reset below.
                                ValueAnimator quotaAnimation = ValueAnimator.ofInt(0, balanceFragment.simStateB);
                                quotaAnimation.setDuration(1000);
                                // A SIM 2 listener class built from this receiver.
                                quotaAnimation.addUpdateListener(new KirimKuotaSaveListener(this));
                                quotaAnimation.start();

                                // Sent as the total plus MB with 2. This path itself writes
                                // nothing to kirimKuota2Editor.
                                balanceFragment.sendBalanceRequest("", balanceFragment.simStateB + " MB", 2);
                                // Here the label is set to MB with a leading space, while the
                                // other branches set MB without one.
                                balanceFragment.tvSatuanKuota2.setText(" MB");
                                // Reset for the next broadcast: the total, two cache fields and
                                // both SIM 2 markers.
                                balanceFragment.simStateB = 0;
                                balanceFragment.intCacheM = 0;
                                balanceFragment.intCacheN = 0;
                                balanceFragment.quotaMatchMarkerSim2 = "";
                                balanceFragment.telkomselQuotaMatchSim2 = "";
                            }
                        }
                    } else if ("axis".equalsIgnoreCase(balanceFragment.operatorSim2Name) || "aksis".equalsIgnoreCase(balanceFragment.operatorSim2Name)
                            || "eksis".equalsIgnoreCase(balanceFragment.operatorSim2Name) || "axix".equalsIgnoreCase(balanceFragment.operatorSim2Name)) {
                        // The four Axis spellings for SIM 2. The buttons are re-enabled first.
                        balanceFragment.btnPulsaSim1.setClickable(true);
                        balanceFragment.btnKuotaSim1.setClickable(true);
                        balanceFragment.btnPulsaSim2.setClickable(true);
                        balanceFragment.btnKuotaSim2.setClickable(true);
                        // The same fixed Axis reply text as SIM 1, taken as no quota.
                        if (("[silahkan hub axis di 838 dari hp-mu untuk informasi layanan yang dibutuhkan, atau cek *123# untuk ragam paket irit axis." +
                                " info lengkap, kunjungi www.axisnet.id, ok]").equalsIgnoreCase(balanceFragment.pendingBalance)) {
                            if (balanceFragment.isAdded()) {
                                // The pixel unit matches getDimension(). The guard is
                                // needed because getResources() requires an attached fragment.
                                balanceFragment.tvKuotaSim2.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize25));
                                balanceFragment.tvKuotaSim2.setTextColor(Color.parseColor("#F73E25"));
                            }
                            // Shown, kept through kirimKuota2Editor and sent with 2.
                            balanceFragment.tvKuotaSim2.setText(balanceFragment.noInternetMessage);
                            balanceFragment.kirimKuota2Editor.putString("kirimkuota", balanceFragment.noInternetMessage);
                            balanceFragment.kirimKuota2Editor.apply();
                            // The balance text is empty, as in every quota send.
                            balanceFragment.sendBalanceRequest("", balanceFragment.noInternetMessage, 2);
                        } else {
                            try {
                                // SIM 2 Axis splits on the word kamu, case-sensitive, instead of a
                                // colon, and searches only between its first and second
                                // occurrence. Without kamu there is no element 1, and the catch
                                // runs the fallback.
                                balanceFragment.carrierLabelArrayA = balanceFragment.pendingBalance.split("kamu");
                                Pattern patternAxisSim2 = Pattern.compile(balanceFragment.regexKuotaXl, Pattern.CASE_INSENSITIVE);
                                // Matching works on that segment only.
                                Matcher matcherAxisSim2 = patternAxisSim2.matcher(balanceFragment.carrierLabelArrayA[1]);
                                while (matcherAxisSim2.find()) {
                                    try {
                                        int matchStartAxis1 = matcherAxisSim2.start();
                                        int matchEndAxis1 = matcherAxisSim2.end();
                                        balanceFragment.carrierLabel = balanceFragment.carrierLabelArrayA[1].subSequence(matchStartAxis1, matchEndAxis1).toString();
                                        balanceFragment.carrierLabelArray = balanceFragment.carrierLabel.split("\\s");
                                        // The amount is the first word with commas and any 4G:
                                        // prefix removed, with no unit scaling.
                                        balanceFragment.axisXlQuotaAmount = Double.parseDouble(balanceFragment.carrierLabelArray[0].replace(",", "").replace("4G:", ""));
                                        // The running total is cut to an int, as on SIM 1: 300
                                        // plus 0.9 gives 300.
                                        balanceFragment.axisXlSmartQuotaTotalMb = (int) (balanceFragment.axisXlSmartQuotaTotalMb + balanceFragment.axisXlQuotaAmount);
                                        // This path marks with quotaMatchMarkerSim2, but the total
                                        // is the shared axisXlSmartQuotaTotalMb.
                                        balanceFragment.quotaMatchMarkerSim2 = matcherAxisSim2.group();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Needs quotaMatchMarkerSim2 to be "" on entry.
                                if ("".equalsIgnoreCase(balanceFragment.quotaMatchMarkerSim2)) {
                                    // Nothing parsed: the error text is shown with no send.
                                    balanceFragment.tvKuotaSim2.setText(R.string.ada_kendala_ketika_pengecekan);
                                    balanceFragment.btnPulsaSim1.setClickable(true);
                                    balanceFragment.btnKuotaSim1.setClickable(true);
                                    balanceFragment.btnPulsaSim2.setClickable(true);
                                    balanceFragment.btnKuotaSim2.setClickable(true);
                                } else {
                                    // The end value is taken before the reset below.
                                    ValueAnimator quotaAnimation = ValueAnimator.ofInt(0, balanceFragment.axisXlSmartQuotaTotalMb);
                                    quotaAnimation.setDuration(1000);
                                    quotaAnimation.addUpdateListener(new TvKuotaSim2IntListener(this));
                                    quotaAnimation.start();

                                    // Sent before axisXlSmartQuotaTotalMb is cleared below.
                                    balanceFragment.sendBalanceRequest("", String.valueOf(balanceFragment.axisXlSmartQuotaTotalMb + " MB"), 2);
                                    // The unit label goes with the MB text that was sent.
                                    balanceFragment.tvSatuanKuota2.setText("MB");
                                    // The shared total and the SIM 2 marker are cleared for the
                                    // next reply.
                                    balanceFragment.axisXlSmartQuotaTotalMb = 0;
                                    balanceFragment.quotaMatchMarkerSim2 = "";
                                }
                            } catch (Exception e) {
                                // Fallback over the whole reply, using quotaMatchMarker as its marker.
                                Pattern patternAxisSim2 = Pattern.compile(balanceFragment.regexKuotaXl, Pattern.CASE_INSENSITIVE);
                                // The whole reply is searched in the fallback, so a match here can
                                // include text from outside the kamu segment.
                                Matcher matcherAxisSim2 = patternAxisSim2.matcher(balanceFragment.pendingBalance);
                                // Every match adds to the shared total, each inside its own try.
                                while (matcherAxisSim2.find()) {
                                    try {
                                        int matchStartAxis1 = matcherAxisSim2.start();
                                        int matchEndAxis1 = matcherAxisSim2.end();
                                        balanceFragment.carrierLabel = balanceFragment.pendingBalance.subSequence(matchStartAxis1, matchEndAxis1).toString();
                                        balanceFragment.carrierLabelArray = balanceFragment.carrierLabel.split("\\s");
                                        balanceFragment.axisXlQuotaAmount = Double.parseDouble(balanceFragment.carrierLabelArray[0].replace(",", "").replace("4G:", ""));
                                        balanceFragment.axisXlSmartQuotaTotalMb = (int) (balanceFragment.axisXlSmartQuotaTotalMb + balanceFragment.axisXlQuotaAmount);
                                        // In the fallback the marker is quotaMatchMarker, the same
                                        // field the SIM 1 quota branches use.
                                        balanceFragment.quotaMatchMarker = matcherAxisSim2.group();
                                    } catch (Exception e1) {
                                        e.printStackTrace();
                                    }
                                }

                                // The check needs quotaMatchMarker to be empty on entry, so the
                                // SIM 1 branches that share it must have cleared it.
                                if ("".equalsIgnoreCase(balanceFragment.quotaMatchMarker)) {
                                    // The same phrase as on SIM 1, matched exactly, without
                                    // CASE_INSENSITIVE.
                                    Pattern patternAxisSim2Package = Pattern.compile("Saat ini Anda sedang berada dalam paket");
                                    Matcher matcherAxisSim2Package = patternAxisSim2Package.matcher(balanceFragment.pendingBalance);
                                    while (matcherAxisSim2Package.find()) {
                                        try {
                                            balanceFragment.quotaMatchMarker = matcherAxisSim2Package.group();
                                        } catch (Exception e1) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Neither an amount nor the phrase was found.
                                    if ("".equalsIgnoreCase(balanceFragment.quotaMatchMarker)) {
                                        // The _enter error string is shown and the unit label is
                                        // blanked.
                                        balanceFragment.tvKuotaSim2.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                                        balanceFragment.tvSatuanKuota2.setText("");
                                        balanceFragment.btnPulsaSim1.setClickable(true);
                                        balanceFragment.btnKuotaSim1.setClickable(true);
                                        balanceFragment.btnPulsaSim2.setClickable(true);
                                        balanceFragment.btnKuotaSim2.setClickable(true);
                                    } else {
                                        if (balanceFragment.isAdded()) {
                                            // The pixel unit matches getDimension(). The
                                            // guard is needed because getResources() requires an
                                            // attached fragment.
                                            balanceFragment.tvKuotaSim2.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize25));
                                            balanceFragment.tvKuotaSim2.setTextColor(Color.parseColor("#F73E25"));
                                        }
                                        // Phrase found: noInternetMessage is shown and sent with
                                        // 2, but it is not written through kirimKuota2Editor.
                                        balanceFragment.tvKuotaSim2.setText(balanceFragment.noInternetMessage);
                                        // The balance text is empty and the quota text is the
                                        // no-internet message.
                                        balanceFragment.sendBalanceRequest("", balanceFragment.noInternetMessage, 2);
                                        balanceFragment.btnPulsaSim1.setClickable(true);
                                        balanceFragment.btnKuotaSim1.setClickable(true);
                                        balanceFragment.btnPulsaSim2.setClickable(true);
                                        balanceFragment.btnKuotaSim2.setClickable(true);
                                        // The marker set by the phrase search is cleared so the
                                        // next reply starts empty.
                                        balanceFragment.quotaMatchMarker = "";
                                    }
                                } else {
                                    // The end value is read before the total is cleared.
                                    ValueAnimator quotaAnimation = ValueAnimator.ofInt(0, balanceFragment.axisXlSmartQuotaTotalMb);
                                    quotaAnimation.setDuration(1000);
                                    quotaAnimation.addUpdateListener(new TvKuotaSim2IntListenerB(this));
                                    quotaAnimation.start();

                                    // Stored and sent before axisXlSmartQuotaTotalMb and quotaMatchMarker are reset.
                                    balanceFragment.kirimKuota2Editor.putString("kirimkuota", String.valueOf(balanceFragment.axisXlSmartQuotaTotalMb + " MB"));
                                    // apply() queues the write, and the send on the next line does
                                    // not wait for it.
                                    balanceFragment.kirimKuota2Editor.apply();
                                    balanceFragment.sendBalanceRequest("", String.valueOf(balanceFragment.axisXlSmartQuotaTotalMb + " MB"), 2);

                                    // Both fields shared with the SIM 1 branches are reset here.
                                    balanceFragment.axisXlSmartQuotaTotalMb = 0;
                                    balanceFragment.quotaMatchMarker = "";
                                    // The unit label goes with the MB text that was sent.
                                    balanceFragment.tvSatuanKuota2.setText("MB");
                                }
                            }
                        }
                    } else if ("xl".equalsIgnoreCase(balanceFragment.operatorSim2Name) || "xl 4g lte".equalsIgnoreCase(balanceFragment.operatorSim2Name) || "xl axiata".equalsIgnoreCase(balanceFragment.operatorSim2Name)
                            || "xl lte".equalsIgnoreCase(balanceFragment.operatorSim2Name) || "xl 4g".equalsIgnoreCase(balanceFragment.operatorSim2Name)) {
                        // The five XL spellings, checked against the SIM 2 operator name. Each
                        // amount is multiplied by 1000, as on SIM 1.
                        balanceFragment.btnPulsaSim1.setClickable(true);
                        balanceFragment.btnKuotaSim1.setClickable(true);
                        balanceFragment.btnPulsaSim2.setClickable(true);
                        balanceFragment.btnKuotaSim2.setClickable(true);
                        // As on SIM 1, a reply with no whitespace has no index 1, so it is read
                        // below only when present.
                        balanceFragment.carrierLabelArrayB = balanceFragment.pendingBalance.split("\\s");
                        // The fixed XL service reply is taken as no quota on SIM 2.
                        if (("[silahkan hubungi customer service kami di 817 untuk informasi layanan anda. cek *123# untuk pilihan promo paket hemat xl. " +
                                "info lengkap " +
                                "di www.xl.co.id, ok]").equalsIgnoreCase(balanceFragment.pendingBalance)) {
                            if (balanceFragment.isAdded()) {
                                balanceFragment.tvKuotaSim2.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize25));
                                balanceFragment.tvKuotaSim2.setTextColor(Color.parseColor("#F73E25"));
                            }
                            balanceFragment.tvKuotaSim2.setText(balanceFragment.noInternetMessage);
                            balanceFragment.kirimKuota2Editor.putString("kirimkuota", balanceFragment.noInternetMessage);
                            balanceFragment.kirimKuota2Editor.apply();
                            balanceFragment.sendBalanceRequest("", balanceFragment.noInternetMessage, 2);
                        } else if (("[Success, OK]").equalsIgnoreCase(balanceFragment.pendingBalance)) {
                            // The reply [Success, OK] is also shown as no quota.
                            if (balanceFragment.isAdded()) {
                                balanceFragment.tvKuotaSim2.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize25));
                                balanceFragment.tvKuotaSim2.setTextColor(Color.parseColor("#F73E25"));
                            }
                            balanceFragment.tvKuotaSim2.setText(balanceFragment.noInternetMessage);
                            balanceFragment.kirimKuota2Editor.putString("kirimkuota", balanceFragment.noInternetMessage);
                            balanceFragment.kirimKuota2Editor.apply();
                            balanceFragment.sendBalanceRequest("", balanceFragment.noInternetMessage, 2);
                        } else if (balanceFragment.carrierLabelArrayB.length > 1 && ("Kuota".equalsIgnoreCase(balanceFragment.carrierLabelArrayB[1]) || "[Sisa".equalsIgnoreCase(balanceFragment.carrierLabelArrayB[1]))) {
                            try {
                                // With no colon, element 1 is missing and the catch below only
                                // prints.
                                balanceFragment.carrierLabelArrayA = balanceFragment.pendingBalance.split(":");
                                Pattern patternXlSim2 = Pattern.compile(balanceFragment.regexKuotaXl, Pattern.CASE_INSENSITIVE);
                                // Only the first colon segment after the opening text is searched.
                                Matcher matcherXlSim2 = patternXlSim2.matcher(balanceFragment.carrierLabelArrayA[1]);
                                while (matcherXlSim2.find()) {
                                    try {
                                        int matchStartXl1 = matcherXlSim2.start();
                                        int matchEndXl1 = matcherXlSim2.end();
                                        balanceFragment.carrierLabel = balanceFragment.carrierLabelArrayA[1].subSequence(matchStartXl1, matchEndXl1).toString();
                                        balanceFragment.carrierLabelArray = balanceFragment.carrierLabel.split("\\s");
                                        // The first word, with commas and 4G: removed, is taken as
                                        // a number.
                                        balanceFragment.axisXlQuotaAmount = Double.parseDouble(balanceFragment.carrierLabelArray[0].replace(",", "").replace("4G:", ""));
                                        // 1.25 adds 1250 and 0.5 adds 500 to the shared total.
                                        balanceFragment.axisXlSmartQuotaTotalMb = balanceFragment.axisXlSmartQuotaTotalMb + (int) (balanceFragment.axisXlQuotaAmount * 1000);
                                        // Marks with the SIM 2 marker after the amount has been
                                        // added.
                                        balanceFragment.quotaMatchMarkerSim2 = matcherXlSim2.group();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // No amount was added: the error text is shown, with no send and
                                // no preference write.
                                if ("".equalsIgnoreCase(balanceFragment.quotaMatchMarkerSim2)) {
                                    balanceFragment.tvKuotaSim2.setText(R.string.ada_kendala_ketika_pengecekan);
                                    balanceFragment.btnPulsaSim1.setClickable(true);
                                    balanceFragment.btnKuotaSim1.setClickable(true);
                                    balanceFragment.btnPulsaSim2.setClickable(true);
                                    balanceFragment.btnKuotaSim2.setClickable(true);
                                } else {
                                    // The end value is taken before the total is cleared.
                                    ValueAnimator quotaAnimation = ValueAnimator.ofInt(0, balanceFragment.axisXlSmartQuotaTotalMb);
                                    quotaAnimation.setDuration(1000);
                                    quotaAnimation.addUpdateListener(new TvKuotaSim2IntListenerC(this));
                                    quotaAnimation.start();

                                    // Sent before axisXlSmartQuotaTotalMb is cleared below.
                                    balanceFragment.sendBalanceRequest("", String.valueOf(balanceFragment.axisXlSmartQuotaTotalMb + " MB"), 2);
                                    // The unit label is set before the total and marker are reset.
                                    balanceFragment.tvSatuanKuota2.setText("MB");
                                    // Clears the total shared with the SIM 1 XL, Axis and
                                    // Smartfren branches.
                                    balanceFragment.axisXlSmartQuotaTotalMb = 0;
                                    balanceFragment.quotaMatchMarkerSim2 = "";
                                }
                            } catch (Exception e) {
                                // Printed only. The buttons were already re-enabled at the top of
                                // this branch.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

        /** OTHER COUNTRIES **/
        } else if (BalanceFragment.pulsaRequested) {
            // Reached for any country other than Indonesia, including a null country, since
            // equalsIgnoreCase(null) is false. With both flags true this is a SIM 1 ringgit
            // balance. These branches write no preferences and send RM followed by the formatted
            // amount.
            if (BalanceFragment.kuotaRequested) {
                // Each Malaysian operator has its own regex field. Any name that is not listed
                // falls through with nothing done.
                if ("maxis".equalsIgnoreCase(balanceFragment.operatorSim1Name)) {
                    // Only the first match is used, because find() is called once below.
                    Pattern patternTelkomsel = Pattern.compile(balanceFragment.regexPulsaMaxis, Pattern.CASE_INSENSITIVE);
                    Matcher matcherTelkomsel = patternTelkomsel.matcher(balanceFragment.pendingBalance);
                    // A match leads to format, send and animate. No match leads to the error text
                    // and button reset.
                    if (matcherTelkomsel.find()) {
                        try {
                            int matchStartMatcher1 = matcherTelkomsel.start();
                            int matchEndMatcher1 = matcherTelkomsel.end();
                            // For example, the matched text might be RM 12.50, with the prefix
                            // included.
                            String balanceText = balanceFragment.pendingBalance.subSequence(matchStartMatcher1, matchEndMatcher1).toString();
                            // The same grouping pattern as the rupiah branches, so 12.5 is shown
                            // as 12.5 and 5.0 as 5 in a dot-decimal locale.
                            DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
                            // RM and spaces are removed before parsing: RM 12.50 becomes 12.50,
                            // which parses to 12.5 and formats as 12.5.
                            String formattedBalance = decimalFormat.format(Double.parseDouble(balanceText.replace("RM", "").replace(" ", "")));
                            // Sent with the prefix and a space added back, for example RM 12.5,
                            // with an empty quota text and 1.
                            balanceFragment.sendBalanceRequest("RM " + formattedBalance, "", 1);
                            // For the animation the dot is removed as well: RM 12.50 becomes 1250,
                            // so the count runs to the amount's digits without its decimal point.
                            ValueAnimator balanceAnimation = ValueAnimator.ofInt(0, Integer.parseInt(balanceText.replace(".", "").replace("RM", "").replace(" ", "")));
                            balanceAnimation.setDuration(1000);
                            // A Maxis listener built from this receiver. Any scaling of the 1250
                            // back to a display value is up to that class.
                            balanceAnimation.addUpdateListener(new MyrAmountAnimationListener(this));
                            balanceAnimation.start();
                        } catch (Exception e) {
                            // A parse failure is printed and nothing is shown.
                            e.printStackTrace();
                        }
                    } else {
                        // No match: the _enter error string, in a smaller text size when the
                        // fragment is attached.
                        balanceFragment.tvPulsaDual.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                        if (balanceFragment.isAdded()) {
                            // The pixel unit matches getDimension(). The guard is needed
                            // because getResources() requires an attached fragment.
                            balanceFragment.tvPulsaDual.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize18));
                        }
                        // The buttons are made clickable again after the error text.
                        balanceFragment.btnPulsaSim1.setClickable(true);
                        balanceFragment.btnKuotaSim1.setClickable(true);
                        balanceFragment.btnPulsaSim2.setClickable(true);
                        balanceFragment.btnKuotaSim2.setClickable(true);
                    }
                } else if ("digi".equalsIgnoreCase(balanceFragment.operatorSim1Name)) {
                    // Digi uses its own regex, and extra words are stripped from the match before
                    // parsing.
                    Pattern patternTelkomsel = Pattern.compile(balanceFragment.regexPulsaDigi, Pattern.CASE_INSENSITIVE);
                    Matcher matcherTelkomsel = patternTelkomsel.matcher(balanceFragment.pendingBalance);
                    if (matcherTelkomsel.find()) {
                        try {
                            int matchStartMatcher1 = matcherTelkomsel.start();
                            int matchEndMatcher1 = matcherTelkomsel.end();
                            // The match can include a Baki or Balance label, which the replaces
                            // below remove.
                            String balanceText = balanceFragment.pendingBalance.subSequence(matchStartMatcher1, matchEndMatcher1).toString();
                            DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
                            // The colon and the listed spellings of Baki and Balance are removed
                            // before parsing. For example, Baki: RM5.00 becomes 5.00, which parses
                            // to 5.0 and formats as 5.
                            String formattedBalance = decimalFormat.format(Double.parseDouble(balanceText.replace("RM", "").replace(" ", "").replace(":", "")
                                    .replace("Baki", "").replace("baki", "").replace("BAKI", "").replace("Balance", "")
                                    .replace("BALANCE", "").replace("balance", "")));
                            // Sent as RM 5 for the example above, with 1.
                            balanceFragment.sendBalanceRequest("RM " + formattedBalance, "", 1);
                            // The same strip with the dot also removed: Baki: RM5.00 becomes Baki:
                            // RM500, then 500, so the animation runs to 500.
                            ValueAnimator balanceAnimation = ValueAnimator.ofInt(0, Integer.parseInt(balanceText.replace(".", "").replace("RM", "").replace(" ", "").replace(":", "").replace("Baki", "").replace("baki", "").replace("BAKI", "").replace("Balance", "").replace("BALANCE", "").replace("balance", "")));
                            balanceAnimation.setDuration(1000);
                            balanceAnimation.addUpdateListener(new DigiMyrAmountAnimationListener(this));
                            balanceAnimation.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // No match: the same error text and size change as the Maxis branch.
                        balanceFragment.tvPulsaDual.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                        if (balanceFragment.isAdded()) {
                            balanceFragment.tvPulsaDual.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize18));
                        }
                        balanceFragment.btnPulsaSim1.setClickable(true);
                        balanceFragment.btnKuotaSim1.setClickable(true);
                        balanceFragment.btnPulsaSim2.setClickable(true);
                        balanceFragment.btnKuotaSim2.setClickable(true);
                    }
                } else if ("celcom".equalsIgnoreCase(balanceFragment.operatorSim1Name)) {
                    // Celcom is handled in the same way as Maxis: only RM and spaces are stripped.
                    Pattern patternTelkomsel = Pattern.compile(balanceFragment.regexPulsaCelcom, Pattern.CASE_INSENSITIVE);
                    Matcher matcherTelkomsel = patternTelkomsel.matcher(balanceFragment.pendingBalance);
                    if (matcherTelkomsel.find()) {
                        try {
                            int matchStartMatcher1 = matcherTelkomsel.start();
                            int matchEndMatcher1 = matcherTelkomsel.end();
                            String balanceText = balanceFragment.pendingBalance.subSequence(matchStartMatcher1, matchEndMatcher1).toString();
                            DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
                            // For example, RM 3.20 becomes 3.20, which parses to 3.2 and is shown
                            // as 3.2.
                            String formattedBalance = decimalFormat.format(Double.parseDouble(balanceText.replace("RM", "").replace(" ", "")));
                            // Sent as RM 3.2 for that example, with 1.
                            balanceFragment.sendBalanceRequest("RM " + formattedBalance, "", 1);
                            // With the dot removed, RM 3.20 animates to 320.
                            ValueAnimator balanceAnimation = ValueAnimator.ofInt(0, Integer.parseInt(balanceText.replace(".", "").replace("RM", "").replace(" ", "")));
                            balanceAnimation.setDuration(1000);
                            balanceAnimation.addUpdateListener(new CelcomMyrAmountAnimationListener(this));
                            balanceAnimation.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // No match: the _enter error text and the smaller size.
                        balanceFragment.tvPulsaDual.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                        if (balanceFragment.isAdded()) {
                            balanceFragment.tvPulsaDual.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize18));
                        }
                        balanceFragment.btnPulsaSim1.setClickable(true);
                        balanceFragment.btnKuotaSim1.setClickable(true);
                        balanceFragment.btnPulsaSim2.setClickable(true);
                        balanceFragment.btnKuotaSim2.setClickable(true);
                    }
                } else if ("umobile".equalsIgnoreCase(balanceFragment.operatorSim1Name) || "u mobile".equalsIgnoreCase(balanceFragment.operatorSim1Name)) {
                    // The two U Mobile spellings. The Bal label in three casings is stripped along
                    // with RM, spaces and colons.
                    Pattern patternTelkomsel = Pattern.compile(balanceFragment.regexPulsaUmobile, Pattern.CASE_INSENSITIVE);
                    Matcher matcherTelkomsel = patternTelkomsel.matcher(balanceFragment.pendingBalance);
                    if (matcherTelkomsel.find()) {
                        try {
                            int matchStartMatcher1 = matcherTelkomsel.start();
                            int matchEndMatcher1 = matcherTelkomsel.end();
                            String balanceText = balanceFragment.pendingBalance.subSequence(matchStartMatcher1, matchEndMatcher1).toString();
                            DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
                            // For example, Bal: RM8.20 becomes 8.20, which parses to 8.2 and is
                            // shown as 8.2.
                            String formattedBalance = decimalFormat.format(Double.parseDouble(balanceText.replace("RM", "").replace(" ", "").replace(":", "")
                                    .replace("Bal", "").replace("bal", "").replace("BAL", "")));
                            // Sent as RM 8.2 with 1.
                            balanceFragment.sendBalanceRequest("RM " + formattedBalance, "", 1);
                            // With the dot removed as well, Bal: RM8.20 becomes 820, the
                            // animation's end value.
                            ValueAnimator balanceAnimation = ValueAnimator.ofInt(0, Integer.parseInt(balanceText.replace(".", "").replace("RM", "").replace(" ", "").replace(":", "").replace("Bal", "").replace("bal", "").replace("BAL", "")));
                            balanceAnimation.setDuration(1000);
                            balanceAnimation.addUpdateListener(new BalanceTextUpdater(this));
                            balanceAnimation.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // No match: the error text in the smaller size, and the buttons
                        // re-enabled.
                        balanceFragment.tvPulsaDual.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                        if (balanceFragment.isAdded()) {
                            balanceFragment.tvPulsaDual.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize18));
                        }
                        balanceFragment.btnPulsaSim1.setClickable(true);
                        balanceFragment.btnKuotaSim1.setClickable(true);
                        balanceFragment.btnPulsaSim2.setClickable(true);
                        balanceFragment.btnKuotaSim2.setClickable(true);
                    }
                } else if ("xox".equalsIgnoreCase(balanceFragment.operatorSim1Name) || "xox mobile".equalsIgnoreCase(balanceFragment.operatorSim1Name) || "xoxmobile".equalsIgnoreCase(balanceFragment.operatorSim1Name)) {
                    // Three XOX spellings. The Bal spellings are removed first, then the Balance
                    // spellings, along with RM, spaces and colons.
                    Pattern patternTelkomsel = Pattern.compile(balanceFragment.regexPulsaXox, Pattern.CASE_INSENSITIVE);
                    Matcher matcherTelkomsel = patternTelkomsel.matcher(balanceFragment.pendingBalance);
                    if (matcherTelkomsel.find()) {
                        try {
                            int matchStartMatcher1 = matcherTelkomsel.start();
                            int matchEndMatcher1 = matcherTelkomsel.end();
                            String balanceText = balanceFragment.pendingBalance.subSequence(matchStartMatcher1, matchEndMatcher1).toString();
                            DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
                            // For example, Bal: RM3.00 becomes 3.00, which parses to 3.0 and is
                            // shown as 3.
                            String formattedBalance = decimalFormat.format(Double.parseDouble(balanceText.replace("RM", "").replace(" ", "")
                                    .replace(":", "").replace("Bal", "").replace("bal", "").replace("BAL", "")
                                    .replace("Balance", "").replace("balance", "").replace("BALANCE", "")));
                            // Sent as RM 3 for that example, with 1.
                            balanceFragment.sendBalanceRequest("RM " + formattedBalance, "", 1);
                            // The same strip with the dot removed, so Bal: RM3.00 animates to 300.
                            ValueAnimator balanceAnimation = ValueAnimator.ofInt(0, Integer.parseInt(balanceText.replace(".", "").replace("RM", "").replace(" ", "").replace(":", "").replace("Bal", "").replace("bal", "").replace("BAL", "").replace("Balance", "").replace("balance", "").replace("BALANCE", "")));
                            balanceAnimation.setDuration(1000);
                            balanceAnimation.addUpdateListener(new XoxSim1BalanceTextUpdater(this));
                            balanceAnimation.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // No match: the error text and size as in the other ringgit branches.
                        balanceFragment.tvPulsaDual.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                        if (balanceFragment.isAdded()) {
                            balanceFragment.tvPulsaDual.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize18));
                        }
                        balanceFragment.btnPulsaSim1.setClickable(true);
                        balanceFragment.btnKuotaSim1.setClickable(true);
                        balanceFragment.btnPulsaSim2.setClickable(true);
                        balanceFragment.btnKuotaSim2.setClickable(true);
                    }
                }
            } else if (!BalanceFragment.kuotaRequested) {
                // Only pulsaRequested is set: a SIM 2 ringgit balance. The per-operator parsing is
                // the same as SIM 1, but keyed on operatorSim2Name and written to tvPulsaSim2 with
                // 2.
                if ("maxis".equalsIgnoreCase(balanceFragment.operatorSim2Name)) {
                    Pattern patternTelkomsel = Pattern.compile(balanceFragment.regexPulsaMaxis, Pattern.CASE_INSENSITIVE);
                    Matcher matcherTelkomsel = patternTelkomsel.matcher(balanceFragment.pendingBalance);
                    if (matcherTelkomsel.find()) {
                        try {
                            int matchStartMatcher1 = matcherTelkomsel.start();
                            int matchEndMatcher1 = matcherTelkomsel.end();
                            // For example, a matched RM 7.50 gives 7.5 for display and 750 for the
                            // animation.
                            String balanceText = balanceFragment.pendingBalance.subSequence(matchStartMatcher1, matchEndMatcher1).toString();
                            DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
                            // Only RM and spaces are removed before parsing, as in the SIM 1 Maxis
                            // branch.
                            String formattedBalance = decimalFormat.format(Double.parseDouble(balanceText.replace("RM", "").replace(" ", "")));
                            // Sent as RM 7.5 for the example, with 2.
                            balanceFragment.sendBalanceRequest("RM " + formattedBalance, "", 2);
                            // With the dot removed the end value is 750.
                            ValueAnimator balanceAnimation = ValueAnimator.ofInt(0, Integer.parseInt(balanceText.replace(".", "").replace("RM", "").replace(" ", "")));
                            balanceAnimation.setDuration(1000);
                            balanceAnimation.addUpdateListener(new MaxisSim2BalanceTextUpdater(this));
                            balanceAnimation.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // No match: the SIM 2 balance view gets the _enter error text and, when
                        // the fragment is attached, the smaller size.
                        balanceFragment.tvPulsaSim2.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                        if (balanceFragment.isAdded()) {
                            balanceFragment.tvPulsaSim2.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize18));
                        }
                        balanceFragment.btnPulsaSim1.setClickable(true);
                        balanceFragment.btnKuotaSim1.setClickable(true);
                        balanceFragment.btnPulsaSim2.setClickable(true);
                        balanceFragment.btnKuotaSim2.setClickable(true);
                    }
                } else if ("digi".equalsIgnoreCase(balanceFragment.operatorSim2Name)) {
                    // Digi on SIM 2: the same label stripping as SIM 1.
                    Pattern patternTelkomsel = Pattern.compile(balanceFragment.regexPulsaDigi, Pattern.CASE_INSENSITIVE);
                    Matcher matcherTelkomsel = patternTelkomsel.matcher(balanceFragment.pendingBalance);
                    if (matcherTelkomsel.find()) {
                        try {
                            int matchStartMatcher1 = matcherTelkomsel.start();
                            int matchEndMatcher1 = matcherTelkomsel.end();
                            String balanceText = balanceFragment.pendingBalance.subSequence(matchStartMatcher1, matchEndMatcher1).toString();
                            DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
                            // Baki: RM12.00 becomes 12.00 and is shown as 12.
                            String formattedBalance = decimalFormat.format(Double.parseDouble(balanceText.replace("RM", "").replace(" ", "").replace(":", "")
                                    .replace("Baki", "").replace("baki", "").replace("BAKI", "").replace("Balance", "")
                                    .replace("BALANCE", "").replace("balance", "")));
                            // Sent as RM 12 with 2.
                            balanceFragment.sendBalanceRequest("RM " + formattedBalance, "", 2);
                            // The end value for that example is 1200.
                            ValueAnimator balanceAnimation = ValueAnimator.ofInt(0, Integer.parseInt(balanceText.replace(".", "").replace("RM", "").replace(" ", "").replace(":", "").replace("Baki", "").replace("baki", "").replace("BAKI", "").replace("Balance", "").replace("BALANCE", "").replace("balance", "")));
                            balanceAnimation.setDuration(1000);
                            balanceAnimation.addUpdateListener(new DigiSim2BalanceTextUpdater(this));
                            balanceAnimation.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // No match: the same SIM 2 error handling as Maxis.
                        balanceFragment.tvPulsaSim2.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                        if (balanceFragment.isAdded()) {
                            balanceFragment.tvPulsaSim2.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize18));
                        }
                        balanceFragment.btnPulsaSim1.setClickable(true);
                        balanceFragment.btnKuotaSim1.setClickable(true);
                        balanceFragment.btnPulsaSim2.setClickable(true);
                        balanceFragment.btnKuotaSim2.setClickable(true);
                    }
                } else if ("celcom".equalsIgnoreCase(balanceFragment.operatorSim2Name)) {
                    // Celcom on SIM 2 is handled like the Maxis SIM 2 branch.
                    Pattern patternTelkomsel = Pattern.compile(balanceFragment.regexPulsaCelcom, Pattern.CASE_INSENSITIVE);
                    Matcher matcherTelkomsel = patternTelkomsel.matcher(balanceFragment.pendingBalance);
                    if (matcherTelkomsel.find()) {
                        try {
                            int matchStartMatcher1 = matcherTelkomsel.start();
                            int matchEndMatcher1 = matcherTelkomsel.end();
                            String balanceText = balanceFragment.pendingBalance.subSequence(matchStartMatcher1, matchEndMatcher1).toString();
                            DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
                            // RM and spaces are stripped before parseDouble.
                            String formattedBalance = decimalFormat.format(Double.parseDouble(balanceText.replace("RM", "").replace(" ", "")));
                            // Sent with 2 and an empty quota text.
                            balanceFragment.sendBalanceRequest("RM " + formattedBalance, "", 2);
                            // With the dot removed for the animation, RM 1.05 would give 105.
                            ValueAnimator balanceAnimation = ValueAnimator.ofInt(0, Integer.parseInt(balanceText.replace(".", "").replace("RM", "").replace(" ", "")));
                            balanceAnimation.setDuration(1000);
                            balanceAnimation.addUpdateListener(new CelcomSim2BalanceTextUpdater(this));
                            balanceAnimation.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // No match: the error text in the smaller size on tvPulsaSim2.
                        balanceFragment.tvPulsaSim2.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                        if (balanceFragment.isAdded()) {
                            balanceFragment.tvPulsaSim2.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize18));
                        }
                        balanceFragment.btnPulsaSim1.setClickable(true);
                        balanceFragment.btnKuotaSim1.setClickable(true);
                        balanceFragment.btnPulsaSim2.setClickable(true);
                        balanceFragment.btnKuotaSim2.setClickable(true);
                    }
                } else if ("umobile".equalsIgnoreCase(balanceFragment.operatorSim2Name) || "u mobile".equalsIgnoreCase(balanceFragment.operatorSim2Name)) {
                    // U Mobile on SIM 2, stripping the Bal label as on SIM 1.
                    Pattern patternTelkomsel = Pattern.compile(balanceFragment.regexPulsaUmobile, Pattern.CASE_INSENSITIVE);
                    Matcher matcherTelkomsel = patternTelkomsel.matcher(balanceFragment.pendingBalance);
                    if (matcherTelkomsel.find()) {
                        try {
                            int matchStartMatcher1 = matcherTelkomsel.start();
                            int matchEndMatcher1 = matcherTelkomsel.end();
                            String balanceText = balanceFragment.pendingBalance.subSequence(matchStartMatcher1, matchEndMatcher1).toString();
                            DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
                            // Bal: RM4.50 becomes 4.50, which parses to 4.5 and is shown as 4.5.
                            String formattedBalance = decimalFormat.format(Double.parseDouble(balanceText.replace("RM", "").replace(" ", "").replace(":", "")
                                    .replace("Bal", "").replace("bal", "").replace("BAL", "")));
                            // Sent as RM 4.5 with 2.
                            balanceFragment.sendBalanceRequest("RM " + formattedBalance, "", 2);
                            // The end value for that example is 450.
                            ValueAnimator balanceAnimation = ValueAnimator.ofInt(0, Integer.parseInt(balanceText.replace(".", "").replace("RM", "").replace(" ", "").replace(":", "").replace("Bal", "").replace("bal", "").replace("BAL", "")));
                            balanceAnimation.setDuration(1000);
                            balanceAnimation.addUpdateListener(new UmobileSim2BalanceTextUpdater(this));
                            balanceAnimation.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // No match: the same SIM 2 error text and size.
                        balanceFragment.tvPulsaSim2.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                        if (balanceFragment.isAdded()) {
                            balanceFragment.tvPulsaSim2.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize18));
                        }
                        balanceFragment.btnPulsaSim1.setClickable(true);
                        balanceFragment.btnKuotaSim1.setClickable(true);
                        balanceFragment.btnPulsaSim2.setClickable(true);
                        balanceFragment.btnKuotaSim2.setClickable(true);
                    }
                } else if ("xox".equalsIgnoreCase(balanceFragment.operatorSim2Name) || "xox mobile".equalsIgnoreCase(balanceFragment.operatorSim2Name) || "xoxmobile".equalsIgnoreCase(balanceFragment.operatorSim2Name)) {
                    // XOX on SIM 2, with the same replace order as SIM 1.
                    Pattern patternTelkomsel = Pattern.compile(balanceFragment.regexPulsaXox, Pattern.CASE_INSENSITIVE);
                    Matcher matcherTelkomsel = patternTelkomsel.matcher(balanceFragment.pendingBalance);
                    if (matcherTelkomsel.find()) {
                        try {
                            int matchStartMatcher1 = matcherTelkomsel.start();
                            int matchEndMatcher1 = matcherTelkomsel.end();
                            String balanceText = balanceFragment.pendingBalance.subSequence(matchStartMatcher1, matchEndMatcher1).toString();
                            DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
                            // Bal RM2.00 becomes 2.00 and is shown as 2.
                            String formattedBalance = decimalFormat.format(Double.parseDouble(balanceText.replace("RM", "").replace(" ", "")
                                    .replace(":", "").replace("Bal", "").replace("bal", "").replace("BAL", "")
                                    .replace("Balance", "").replace("balance", "").replace("BALANCE", "")));
                            // Sent as RM 2 with 2.
                            balanceFragment.sendBalanceRequest("RM " + formattedBalance, "", 2);
                            // With the dot removed, the example animates to 200.
                            ValueAnimator balanceAnimation = ValueAnimator.ofInt(0, Integer.parseInt(balanceText.replace(".", "").replace("RM", "").replace(" ", "").replace(":", "").replace("Bal", "").replace("bal", "").replace("BAL", "").replace("Balance", "").replace("balance", "").replace("BALANCE", "")));
                            balanceAnimation.setDuration(1000);
                            balanceAnimation.addUpdateListener(new XoxSim2BalanceTextUpdater(this));
                            balanceAnimation.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // No match: the SIM 2 error text in the smaller size.
                        balanceFragment.tvPulsaSim2.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                        if (balanceFragment.isAdded()) {
                            balanceFragment.tvPulsaSim2.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize18));
                        }
                        balanceFragment.btnPulsaSim1.setClickable(true);
                        balanceFragment.btnKuotaSim1.setClickable(true);
                        balanceFragment.btnPulsaSim2.setClickable(true);
                        balanceFragment.btnKuotaSim2.setClickable(true);
                    }
                }
            }
        } else if (!BalanceFragment.pulsaRequested) {
            // Only kuotaRequested is set: a SIM 1 Malaysian quota in MB. Each operator runs its
            // own regex, adding into a static total. A generic integer regex runs only if that
            // first pass parsed nothing.
            if (BalanceFragment.kuotaRequested) {
                // Quota amounts are summed up in MB
                if ("maxis".equalsIgnoreCase(balanceFragment.operatorSim1Name)) {
                    // The buttons are re-enabled before parsing. These branches show no error text
                    // when nothing matches.
                    balanceFragment.btnPulsaSim1.setClickable(true);
                    balanceFragment.btnKuotaSim1.setClickable(true);
                    balanceFragment.btnPulsaSim2.setClickable(true);
                    balanceFragment.btnKuotaSim2.setClickable(true);
                    // The Maxis quota pattern comes from a fragment field and ignores case.
                    Pattern patternMaxisNew = Pattern.compile(balanceFragment.regexKuotaMaxis, Pattern.CASE_INSENSITIVE);
                    Matcher matcherMaxisNew = patternMaxisNew.matcher(balanceFragment.pendingBalance);
                    // Every match is added to the static total maxisQuotaTotalMb, in MB.
                    while (matcherMaxisNew.find()) {
                        // Each match has its own try, so a failure skips only that match.
                        try {
                            int matchStartMaxis1 = matcherMaxisNew.start();
                            int matchEndMaxis1 = matcherMaxisNew.end();
                            // For example, a match might be 1.5GB or 500 KB.
                            String initQuota = balanceFragment.pendingBalance.subSequence(matchStartMaxis1, matchEndMaxis1).toString();
                            // split("") cuts the match into single characters. The element at
                            // length minus 2 is the second-to-last character, the first letter of
                            // a two-letter unit: G in 1.5GB. This holds whether or not the array
                            // starts with an empty element.
                            String initQuotaSplitString[] = initQuota.split("");
                            // The G path: 1.5GB has its unit and spaces removed, leaving 1.5, and
                            // 1.5 times 1000 gives 1500.0.
                            if ("G".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                balanceFragment.maxisMatchQuotaMb = Double.valueOf(initQuota.replaceAll("(?i)gb", "")
                                        .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) * 1000;
                            } else if ("K".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                // The K path: 500 KB becomes 500, and 500 divided by 1000 gives
                                // 0.5.
                                balanceFragment.maxisMatchQuotaMb = Double.valueOf(initQuota.replaceAll("(?i)gb", "")
                                        .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) / 1000;
                            } else {
                                // Any other letter is taken as MB: 300 MB gives 300.0.
                                balanceFragment.maxisMatchQuotaMb = Double.valueOf(initQuota.replaceAll("(?i)gb", "")
                                        .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", ""));
                            }
                            // maxisQuotaTotalMb is static, so the sum survives across fragment
                            // instances until it is reset after the send below.
                            BalanceFragment.maxisQuotaTotalMb = BalanceFragment.maxisQuotaTotalMb + balanceFragment.maxisMatchQuotaMb;
                            // A new animator starts for every match, running to the total so far.
                            // The end value is the total's String.valueOf text with every dot
                            // removed, and it must parse as an int. If it does not, the catch
                            // skips the animator and the marker for this match.
                            ValueAnimator quotaAnimation = ValueAnimator.ofInt(0, Integer.parseInt(String.valueOf(BalanceFragment.maxisQuotaTotalMb).replace(".", "")));
                            quotaAnimation.setDuration(1000);
                            quotaAnimation.addUpdateListener(new KuotaSim1DoubleNListener(this));
                            quotaAnimation.start();
                            // Set last in the try, so it marks only a match whose amount and
                            // animator both succeeded. The total has already been increased before
                            // this line.
                            balanceFragment.pendingSaldoMessage = matcherMaxisNew.group();
                        } catch (Exception e) {

                            // Printed only. The loop goes on with the next match.
                            e.printStackTrace();

                        }
                    }
                    // Sent only when the main pattern parsed a match. Otherwise the fallback below sends.
                    if (!"".equalsIgnoreCase(balanceFragment.pendingSaldoMessage)) {
                        // Sends the total's String.valueOf text plus MB, with 1.
                        balanceFragment.sendBalanceRequest("", String.valueOf(BalanceFragment.maxisQuotaTotalMb) + " MB", 1);
                    }
                    // Cleared whether or not anything was sent, so the next broadcast starts from
                    // 0.
                    BalanceFragment.maxisQuotaTotalMb = 0;
                    // The unit label is set after the first pass in either case.
                    balanceFragment.tvSatuanKuota1.setText("MB");
                    // The fallback runs only when the main pattern produced no parsed match, and
                    // its send is then the only one for this broadcast.
                    if ("".equalsIgnoreCase(balanceFragment.pendingSaldoMessage)) {
                        // The generic pattern takes whole-number amounts with the unit directly
                        // after the digits or after one space, in any case.
                        Pattern patternMaxisNewAlt = Pattern.compile("[\\d]+GB|[\\d]+MB|[\\d]+KB|[\\d]+ GB|[\\d]+ MB|[\\d]+ KB", Pattern.CASE_INSENSITIVE);
                        Matcher matcherMaxisNewAlt = patternMaxisNewAlt.matcher(balanceFragment.pendingBalance);
                        // Every match adds to maxisFallbackTotalMb, each inside its own try.
                        while (matcherMaxisNewAlt.find()) {
                            try {
                                int matchStartMaxis1 = matcherMaxisNewAlt.start();
                                int matchEndMaxis1 = matcherMaxisNewAlt.end();
                                // For example, the text could be 2 GB or 750KB.
                                String dataQuota = balanceFragment.pendingBalance.subSequence(matchStartMaxis1, matchEndMaxis1).toString();
                                // The same character split: the second-to-last element is the
                                // unit's first letter.
                                String initQuotaSplitString[] = dataQuota.split("");
                                if ("G".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                    // Integer arithmetic: 2 GB gives 2 times 1000, which is 2000.
                                    balanceFragment.maxisFallbackMatchMb = Integer.parseInt(dataQuota.replaceAll("(?i)gb", "")
                                            .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) * 1000;
                                } else if ("K".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                    // Integer division: 750 KB gives 0 and 2500 KB gives 2.
                                    balanceFragment.maxisFallbackMatchMb = Integer.parseInt(dataQuota.replaceAll("(?i)gb", "")
                                            .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) / 1000;
                                } else {
                                    // Any other letter is taken as MB, so 300 MB gives 300.
                                    balanceFragment.maxisFallbackMatchMb = Integer.parseInt(dataQuota.replaceAll("(?i)gb", "")
                                            .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", ""));
                                }
                                // The fallback total is static, like the main one, and stays until
                                // it is reset after the send below.
                                BalanceFragment.maxisFallbackTotalMb = BalanceFragment.maxisFallbackTotalMb + balanceFragment.maxisFallbackMatchMb;
                                // Here the end value is the integer total itself, with no change
                                // to its text.
                                ValueAnimator quotaAnimation = ValueAnimator.ofInt(0, BalanceFragment.maxisFallbackTotalMb);
                                quotaAnimation.setDuration(1000);
                                // The listener for the fallback is built from this receiver.
                                quotaAnimation.addUpdateListener(new TvKuotaSim1TextListener(this));
                                quotaAnimation.start();
                            } catch (Exception e) {
                                // A failure skips only this match.
                                e.printStackTrace();

                            }
                        }
                        // The fallback's send for this broadcast, carrying the integer total, for
                        // example "2000 MB".
                        balanceFragment.sendBalanceRequest("", String.valueOf(BalanceFragment.maxisFallbackTotalMb) + " MB", 1);
                        // Cleared after the send, so the next fallback starts from 0.
                        BalanceFragment.maxisFallbackTotalMb = 0;
                        balanceFragment.tvSatuanKuota1.setText("MB");
                    }
                    // pendingSaldoMessage serves as this branch's match marker. It is cleared at
                    // the end of every Maxis reply, whichever pass ran, and the check at the start
                    // of the next reply depends on that.
                    balanceFragment.pendingSaldoMessage = "";
                } else if ("digi".equalsIgnoreCase(balanceFragment.operatorSim1Name)) {
                    // For Digi, the buttons are re-enabled before parsing.
                    balanceFragment.btnPulsaSim1.setClickable(true);
                    balanceFragment.btnKuotaSim1.setClickable(true);
                    balanceFragment.btnPulsaSim2.setClickable(true);
                    balanceFragment.btnKuotaSim2.setClickable(true);
                    // Same parsing rules as the branch above, using digiMatchQuotaMb and digiQuotaTotalMb
                    // as amount and total, and digiFallbackMatchMb and digiFallbackTotalMb in the fallback.
                    Pattern patternDigi = Pattern.compile(balanceFragment.regexKuotaDigi, Pattern.CASE_INSENSITIVE);
                    // The Digi pattern comes from regexKuotaDigi and ignores case.
                    Matcher matcherDigi = patternDigi.matcher(balanceFragment.pendingBalance);
                    // Every match adds to the static digiQuotaTotalMb.
                    while (matcherDigi.find()) {
                        try {
                            int matchStartDigi1 = matcherDigi.start();
                            int matchEndDigi1 = matcherDigi.end();
                            String initQuota = balanceFragment.pendingBalance.subSequence(matchStartDigi1, matchEndDigi1).toString();
                            String initQuotaSplitString[] = initQuota.split("");
                            // Logs the unit letter that the branch below tests, at verbose level.
                            Log.v("initQuota", initQuotaSplitString[initQuotaSplitString.length - 2]);
                            if ("G".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                // G: 2GB gives 2.0 times 1000, which is 2000.0.
                                balanceFragment.digiMatchQuotaMb = Double.valueOf(initQuota.replaceAll("(?i)gb", "")
                                        .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) * 1000;
                            } else if ("K".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                // K: 800 KB gives 0.8.
                                balanceFragment.digiMatchQuotaMb = Double.valueOf(initQuota.replaceAll("(?i)gb", "")
                                        .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) / 1000;
                            } else {
                                // Any other letter: 512 MB gives 512.0.
                                balanceFragment.digiMatchQuotaMb = Double.valueOf(initQuota.replaceAll("(?i)gb", "")
                                        .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", ""));
                            }
                            // A static running total, added to for every match in this reply.
                            BalanceFragment.digiQuotaTotalMb = BalanceFragment.digiQuotaTotalMb + balanceFragment.digiMatchQuotaMb;
                            // The end value is the total's text with the dots removed, parsed as
                            // an int.
                            ValueAnimator quotaAnimation = ValueAnimator.ofInt(0, Integer.parseInt(String.valueOf(BalanceFragment.digiQuotaTotalMb).replace(".", "")));
                            quotaAnimation.setDuration(1000);
                            quotaAnimation.addUpdateListener(new KuotaSim1DoubleOListener(this));
                            quotaAnimation.start();
                            // The marker is set only when the whole try succeeded.
                            balanceFragment.pendingSaldoMessage = matcherDigi.group();
                        } catch (Exception e) {

                            e.printStackTrace();

                        }
                    }
                    // Sent only when the main pattern parsed a match. Otherwise the fallback below sends.
                    if (!"".equalsIgnoreCase(balanceFragment.pendingSaldoMessage)) {
                        // Sent with 1 as the total's text plus MB.
                        balanceFragment.sendBalanceRequest("", String.valueOf(BalanceFragment.digiQuotaTotalMb) + " MB", 1);
                    }
                    // Reset in every case, so a later Digi reply starts from 0.
                    BalanceFragment.digiQuotaTotalMb = 0;
                    balanceFragment.tvSatuanKuota1.setText("MB");
                    // Empty means the first pass parsed nothing, so the generic pattern is tried.
                    if ("".equalsIgnoreCase(balanceFragment.pendingSaldoMessage)) {
                        // The same generic integer pattern as the Maxis fallback.
                        Pattern patternDigiAlt = Pattern.compile("[\\d]+GB|[\\d]+MB|[\\d]+KB|[\\d]+ GB|[\\d]+ MB|[\\d]+ KB", Pattern.CASE_INSENSITIVE);
                        Matcher matcherDigiAlt = patternDigiAlt.matcher(balanceFragment.pendingBalance);
                        while (matcherDigiAlt.find()) {
                            try {
                                int matchStartDigi1 = matcherDigiAlt.start();
                                int matchEndDigi1 = matcherDigiAlt.end();
                                String dataQuota = balanceFragment.pendingBalance.subSequence(matchStartDigi1, matchEndDigi1).toString();
                                String initQuotaSplitString[] = dataQuota.split("");
                                Log.v("initQuota", initQuotaSplitString[initQuotaSplitString.length - 2]);
                                if ("G".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                    // 3 GB gives 3000 using int arithmetic.
                                    balanceFragment.digiFallbackMatchMb = Integer.parseInt(dataQuota.replaceAll("(?i)gb", "")
                                            .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) * 1000;
                                } else if ("K".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                    // Integer division: 1500 KB gives 1.
                                    balanceFragment.digiFallbackMatchMb = Integer.parseInt(dataQuota.replaceAll("(?i)gb", "")
                                            .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) / 1000;
                                } else {
                                    balanceFragment.digiFallbackMatchMb = Integer.parseInt(dataQuota.replaceAll("(?i)gb", "")
                                            .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", ""));
                                }
                                // The static fallback total for Digi.
                                BalanceFragment.digiFallbackTotalMb = BalanceFragment.digiFallbackTotalMb + balanceFragment.digiFallbackMatchMb;
                                // The integer total is used directly as the end value.
                                ValueAnimator quotaAnimation = ValueAnimator.ofInt(0, BalanceFragment.digiFallbackTotalMb);
                                quotaAnimation.setDuration(1000);
                                quotaAnimation.addUpdateListener(new TvKuotaSim1DigiFallbackTextListener(this));
                                quotaAnimation.start();
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                        // Sent with 1 even when no match was found, so the total is unchanged from
                        // its last reset.
                        balanceFragment.sendBalanceRequest("", String.valueOf(BalanceFragment.digiFallbackTotalMb) + " MB", 1);
                        // Cleared after the send for the next reply.
                        BalanceFragment.digiFallbackTotalMb = 0;
                        balanceFragment.tvSatuanKuota1.setText("MB");
                    }
                    // The marker is cleared at the end of every Digi reply.
                    balanceFragment.pendingSaldoMessage = "";
                } else if ("umobile".equalsIgnoreCase(balanceFragment.operatorSim1Name) || "u mobile".equalsIgnoreCase(balanceFragment.operatorSim1Name)) {
                    // For U Mobile, the buttons are re-enabled before parsing.
                    balanceFragment.btnPulsaSim1.setClickable(true);
                    balanceFragment.btnKuotaSim1.setClickable(true);
                    balanceFragment.btnPulsaSim2.setClickable(true);
                    balanceFragment.btnKuotaSim2.setClickable(true);
                    // Same rules again, using umobileMatchQuotaMb and umobileQuotaTotalMb, and umobileFallbackMatchMb and
                    // umobileFallbackTotalMb in the fallback.
                    Pattern patternUmobile = Pattern.compile(balanceFragment.regexKuotaUmobile, Pattern.CASE_INSENSITIVE);
                    // The U Mobile pattern comes from regexKuotaUmobile and ignores case.
                    Matcher matcherUmobile = patternUmobile.matcher(balanceFragment.pendingBalance);
                    // Every match adds to umobileQuotaTotalMb.
                    while (matcherUmobile.find()) {
                        try {
                            int matchStartUmobileData1 = matcherUmobile.start();
                            int matchEndUmobileData1 = matcherUmobile.end();
                            String initQuota = balanceFragment.pendingBalance.subSequence(matchStartUmobileData1, matchEndUmobileData1).toString();
                            // The second-to-last character selects the unit scaling.
                            String initQuotaSplitString[] = initQuota.split("");
                            // G: 1GB gives 1000.0.
                            if ("G".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                balanceFragment.umobileMatchQuotaMb = Double.valueOf(initQuota.replaceAll("(?i)gb", "")
                                        .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) * 1000;
                            } else if ("K".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                // K: 250 KB gives 0.25.
                                balanceFragment.umobileMatchQuotaMb = Double.valueOf(initQuota.replaceAll("(?i)gb", "")
                                        .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) / 1000;
                            } else {
                                balanceFragment.umobileMatchQuotaMb = Double.valueOf(initQuota.replaceAll("(?i)gb", "")
                                        .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", ""));
                            }
                            // A static running total for U Mobile.
                            BalanceFragment.umobileQuotaTotalMb = BalanceFragment.umobileQuotaTotalMb + balanceFragment.umobileMatchQuotaMb;
                            // The end value is the text of the total with the dots removed.
                            ValueAnimator quotaAnimation = ValueAnimator.ofInt(0, Integer.parseInt(String.valueOf(BalanceFragment.umobileQuotaTotalMb).replace(".", "")));
                            quotaAnimation.setDuration(1000);
                            quotaAnimation.addUpdateListener(new LimitTextUpdater(this));
                            quotaAnimation.start();
                            // Marks a match only after its animator has been set up.
                            balanceFragment.pendingSaldoMessage = matcherUmobile.group();
                        } catch (Exception e) {

                            e.printStackTrace();

                        }
                    }
                    // Sent only when the main pattern parsed a match. Otherwise the fallback below sends.
                    if (!"".equalsIgnoreCase(balanceFragment.pendingSaldoMessage)) {
                        // Sent with 1, as text plus MB.
                        balanceFragment.sendBalanceRequest("", String.valueOf(BalanceFragment.umobileQuotaTotalMb) + " MB", 1);
                    }
                    // Reset whether or not a send happened.
                    BalanceFragment.umobileQuotaTotalMb = 0;
                    balanceFragment.tvSatuanKuota1.setText("MB");
                    // The fallback runs only when the first pass parsed nothing.
                    if ("".equalsIgnoreCase(balanceFragment.pendingSaldoMessage)) {
                        // The same generic integer pattern.
                        Pattern patternUmobileData1 = Pattern.compile("[\\d]+GB|[\\d]+MB|[\\d]+KB|[\\d]+ GB|[\\d]+ MB|[\\d]+ KB", Pattern.CASE_INSENSITIVE);
                        Matcher matcherUmobileData1 = patternUmobileData1.matcher(balanceFragment.pendingBalance);
                        while (matcherUmobileData1.find()) {
                            try {
                                int matchStartUmobile1 = matcherUmobileData1.start();
                                int matchEndUmobile1 = matcherUmobileData1.end();
                                String dataQuota = balanceFragment.pendingBalance.subSequence(matchStartUmobile1, matchEndUmobile1).toString();
                                String initQuotaSplitString[] = dataQuota.split("");
                                if ("G".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                    // 4 GB gives 4000.
                                    balanceFragment.umobileFallbackMatchMb = Integer.parseInt(dataQuota.replaceAll("(?i)gb", "")
                                            .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) * 1000;
                                } else if ("K".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                    // Integer division: 999 KB gives 0.
                                    balanceFragment.umobileFallbackMatchMb = Integer.parseInt(dataQuota.replaceAll("(?i)gb", "")
                                            .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) / 1000;
                                } else {
                                    balanceFragment.umobileFallbackMatchMb = Integer.parseInt(dataQuota.replaceAll("(?i)gb", "")
                                            .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", ""));
                                }
                                // The static fallback total for U Mobile.
                                BalanceFragment.umobileFallbackTotalMb = BalanceFragment.umobileFallbackTotalMb + balanceFragment.umobileFallbackMatchMb;
                                // The end value is the integer total.
                                ValueAnimator quotaAnimation = ValueAnimator.ofInt(0, BalanceFragment.umobileFallbackTotalMb);
                                quotaAnimation.setDuration(1000);
                                quotaAnimation.addUpdateListener(new TvKuotaSim1UmobileFallbackTextListener(this));
                                quotaAnimation.start();
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                        // Sent with 1 even when there were no matches.
                        balanceFragment.sendBalanceRequest("", String.valueOf(BalanceFragment.umobileFallbackTotalMb) + " MB", 1);
                        // Cleared after the send.
                        BalanceFragment.umobileFallbackTotalMb = 0;
                        balanceFragment.tvSatuanKuota1.setText("MB");
                    }
                    // The marker is cleared at the end of every U Mobile reply.
                    balanceFragment.pendingSaldoMessage = "";
                } else if ("xox".equalsIgnoreCase(balanceFragment.operatorSim1Name) || "xox mobile".equalsIgnoreCase(balanceFragment.operatorSim1Name) || "xoxmobile".equalsIgnoreCase(balanceFragment.operatorSim1Name)) {
                    // The three XOX spellings. The buttons are re-enabled first.
                    balanceFragment.btnPulsaSim1.setClickable(true);
                    balanceFragment.btnKuotaSim1.setClickable(true);
                    balanceFragment.btnPulsaSim2.setClickable(true);
                    balanceFragment.btnKuotaSim2.setClickable(true);
                    // Same rules again, using xoxMatchQuotaMb and xoxQuotaTotalMb, and xoxFallbackMatchMb and
                    // xoxFallbackTotalMb in the fallback.
                    Pattern patternXox = Pattern.compile(balanceFragment.regexKuotaXox, Pattern.CASE_INSENSITIVE);
                    // Matches regexKuotaXox against the whole reply.
                    Matcher matcherXox = patternXox.matcher(balanceFragment.pendingBalance);
                    while (matcherXox.find()) {
                        try {
                            int matchStartXox1 = matcherXox.start();
                            int matchEndXox1 = matcherXox.end();
                            String initQuota = balanceFragment.pendingBalance.subSequence(matchStartXox1, matchEndXox1).toString();
                            String initQuotaSplitString[] = initQuota.split("");
                            // Logs the unit letter before branching on it.
                            Log.v("initQuota", initQuotaSplitString[initQuotaSplitString.length - 2]);
                            if ("G".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                // G: 0.5GB gives 500.0.
                                balanceFragment.xoxMatchQuotaMb = Double.valueOf(initQuota.replaceAll("(?i)gb", "")
                                        .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) * 1000;
                            } else if ("K".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                // K: 2000 KB gives 2.0.
                                balanceFragment.xoxMatchQuotaMb = Double.valueOf(initQuota.replaceAll("(?i)gb", "")
                                        .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) / 1000;
                            } else {
                                balanceFragment.xoxMatchQuotaMb = Double.valueOf(initQuota.replaceAll("(?i)gb", "")
                                        .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", ""));
                            }
                            // A static running total for XOX.
                            BalanceFragment.xoxQuotaTotalMb = BalanceFragment.xoxQuotaTotalMb + balanceFragment.xoxMatchQuotaMb;
                            // The end value is the total's text with the dots removed.
                            ValueAnimator quotaAnimation = ValueAnimator.ofInt(0, Integer.parseInt(String.valueOf(BalanceFragment.xoxQuotaTotalMb).replace(".", "")));
                            quotaAnimation.setDuration(1000);
                            quotaAnimation.addUpdateListener(new SecondaryValueTextUpdater(this));
                            quotaAnimation.start();
                            // Set last, so it marks only fully handled matches.
                            balanceFragment.pendingSaldoMessage = matcherXox.group();
                        } catch (Exception e) {

                            e.printStackTrace();

                        }
                    }
                    // Sent only when the main pattern parsed a match. Otherwise the fallback below sends.
                    if (!"".equalsIgnoreCase(balanceFragment.pendingSaldoMessage)) {
                        // Sent with 1 only when a first-pass match was marked.
                        balanceFragment.sendBalanceRequest("", String.valueOf(BalanceFragment.xoxQuotaTotalMb) + " MB", 1);
                    }
                    // Reset whether or not anything was sent.
                    BalanceFragment.xoxQuotaTotalMb = 0;
                    balanceFragment.tvSatuanKuota1.setText("MB");
                    // The fallback runs only when the first pass parsed nothing.
                    if ("".equalsIgnoreCase(balanceFragment.pendingSaldoMessage)) {
                        // The same generic integer pattern as the other operators.
                        Pattern patternXoxAlt = Pattern.compile("[\\d]+GB|[\\d]+MB|[\\d]+KB|[\\d]+ GB|[\\d]+ MB|[\\d]+ KB", Pattern.CASE_INSENSITIVE);
                        Matcher matcherXoxAlt = patternXoxAlt.matcher(balanceFragment.pendingBalance);
                        while (matcherXoxAlt.find()) {
                            try {
                                int matchStartXox1 = matcherXoxAlt.start();
                                int matchEndXox1 = matcherXoxAlt.end();
                                String dataQuota = balanceFragment.pendingBalance.subSequence(matchStartXox1, matchEndXox1).toString();
                                String initQuotaSplitString[] = dataQuota.split("");
                                Log.v("initQuota", initQuotaSplitString[initQuotaSplitString.length - 2]);
                                if ("G".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                    // 5 GB gives 5000.
                                    balanceFragment.xoxFallbackMatchMb = Integer.parseInt(dataQuota.replaceAll("(?i)gb", "")
                                            .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) * 1000;
                                } else if ("K".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                    // Integer division: 1999 KB gives 1.
                                    balanceFragment.xoxFallbackMatchMb = Integer.parseInt(dataQuota.replaceAll("(?i)gb", "")
                                            .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) / 1000;
                                } else {
                                    balanceFragment.xoxFallbackMatchMb = Integer.parseInt(dataQuota.replaceAll("(?i)gb", "")
                                            .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", ""));
                                }
                                // The static fallback total for XOX.
                                BalanceFragment.xoxFallbackTotalMb = BalanceFragment.xoxFallbackTotalMb + balanceFragment.xoxFallbackMatchMb;
                                // The integer total is the end value.
                                ValueAnimator quotaAnimation = ValueAnimator.ofInt(0, BalanceFragment.xoxFallbackTotalMb);
                                quotaAnimation.setDuration(1000);
                                quotaAnimation.addUpdateListener(new TvKuotaSim1XoxFallbackTextListener(this));
                                quotaAnimation.start();
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                        // Sent with 1 whether or not the fallback matched anything.
                        balanceFragment.sendBalanceRequest("", String.valueOf(BalanceFragment.xoxFallbackTotalMb) + " MB", 1);

                        // Cleared after the send.
                        BalanceFragment.xoxFallbackTotalMb = 0;
                        balanceFragment.tvSatuanKuota1.setText("MB");
                    }
                    // The marker is cleared for the next XOX reply.
                    balanceFragment.pendingSaldoMessage = "";
                }
            } else if (!BalanceFragment.kuotaRequested) {
                // Same quota parsing as the kuotaRequested path, but keyed on operatorSim2Name and
                // labelled through tvSatuanKuota2. The last argument to sendBalanceRequest is 2 in
                // this branch.
                if ("maxis".equalsIgnoreCase(balanceFragment.operatorSim2Name)) {
                    // For Maxis on SIM 2, the buttons are re-enabled before parsing.
                    balanceFragment.btnPulsaSim1.setClickable(true);
                    balanceFragment.btnKuotaSim1.setClickable(true);
                    balanceFragment.btnPulsaSim2.setClickable(true);
                    balanceFragment.btnKuotaSim2.setClickable(true);
                    // The same Maxis pattern and static totals as the SIM 1 branch. A SIM 1 and a
                    // SIM 2 reply therefore share maxisQuotaTotalMb, which is reset after each.
                    Pattern patternMaxisNew = Pattern.compile(balanceFragment.regexKuotaMaxis, Pattern.CASE_INSENSITIVE);
                    Matcher matcherMaxisNew = patternMaxisNew.matcher(balanceFragment.pendingBalance);
                    // Every match adds to the shared static total.
                    while (matcherMaxisNew.find()) {
                        try {
                            int matchStartMaxis1 = matcherMaxisNew.start();
                            int matchEndMaxis1 = matcherMaxisNew.end();
                            String initQuota = balanceFragment.pendingBalance.subSequence(matchStartMaxis1, matchEndMaxis1).toString();
                            // The second-to-last character selects the scaling, as on SIM 1.
                            String initQuotaSplitString[] = initQuota.split("");
                            if ("G".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                // G: 1.5GB gives 1500.0.
                                balanceFragment.maxisMatchQuotaMb = Double.valueOf(initQuota.replaceAll("(?i)gb", "")
                                        .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) * 1000;
                            } else if ("K".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                // K: 500 KB gives 0.5.
                                balanceFragment.maxisMatchQuotaMb = Double.valueOf(initQuota.replaceAll("(?i)gb", "")
                                        .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) / 1000;
                            } else {
                                balanceFragment.maxisMatchQuotaMb = Double.valueOf(initQuota.replaceAll("(?i)gb", "")
                                        .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", ""));
                            }
                            // The same static total that the SIM 1 Maxis branch uses.
                            BalanceFragment.maxisQuotaTotalMb = BalanceFragment.maxisQuotaTotalMb + balanceFragment.maxisMatchQuotaMb;
                            // The end value is the total's text with the dots removed.
                            ValueAnimator quotaAnimation = ValueAnimator.ofInt(0, Integer.parseInt(String.valueOf(BalanceFragment.maxisQuotaTotalMb).replace(".", "")));
                            quotaAnimation.setDuration(1000);
                            quotaAnimation.addUpdateListener(new KuotaSim2DoubleOListener(this));
                            quotaAnimation.start();
                            // The marker is set only after the animator has started.
                            balanceFragment.pendingSaldoMessage = matcherMaxisNew.group();
                        } catch (Exception e) {

                            e.printStackTrace();

                        }
                    }
                    // Sent only when the main pattern parsed a match. Otherwise the fallback below sends.
                    if (!"".equalsIgnoreCase(balanceFragment.pendingSaldoMessage)) {
                        // Sent with 2 as the total's text plus MB.
                        balanceFragment.sendBalanceRequest("", String.valueOf(BalanceFragment.maxisQuotaTotalMb) + " MB", 2);
                    }
                    // Reset here so the next Maxis reply, on either SIM, starts from 0.
                    BalanceFragment.maxisQuotaTotalMb = 0;
                    balanceFragment.tvSatuanKuota2.setText("MB");
                    // Fallback only when the main pattern parsed nothing, and its send is then the only one.
                    if ("".equalsIgnoreCase(balanceFragment.pendingSaldoMessage)) {
                        // The generic integer pattern, used only when nothing parsed.
                        Pattern patternMaxisNewAlt = Pattern.compile("[\\d]+GB|[\\d]+MB|[\\d]+KB|[\\d]+ GB|[\\d]+ MB|[\\d]+ KB", Pattern.CASE_INSENSITIVE);
                        Matcher matcherMaxisNewAlt = patternMaxisNewAlt.matcher(balanceFragment.pendingBalance);
                        while (matcherMaxisNewAlt.find()) {
                            try {
                                int matchStartMaxis1 = matcherMaxisNewAlt.start();
                                int matchEndMaxis1 = matcherMaxisNewAlt.end();
                                String dataQuota = balanceFragment.pendingBalance.subSequence(matchStartMaxis1, matchEndMaxis1).toString();
                                String initQuotaSplitString[] = dataQuota.split("");
                                if ("G".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                    // 2 GB gives 2000.
                                    balanceFragment.maxisFallbackMatchMb = Integer.parseInt(dataQuota.replaceAll("(?i)gb", "")
                                            .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) * 1000;
                                } else if ("K".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                    // Integer division: 750 KB gives 0.
                                    balanceFragment.maxisFallbackMatchMb = Integer.parseInt(dataQuota.replaceAll("(?i)gb", "")
                                            .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) / 1000;
                                } else {
                                    balanceFragment.maxisFallbackMatchMb = Integer.parseInt(dataQuota.replaceAll("(?i)gb", "")
                                            .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", ""));
                                }
                                // The static fallback total shared with SIM 1.
                                BalanceFragment.maxisFallbackTotalMb = BalanceFragment.maxisFallbackTotalMb + balanceFragment.maxisFallbackMatchMb;
                                // The integer total is the end value.
                                ValueAnimator quotaAnimation = ValueAnimator.ofInt(0, BalanceFragment.maxisFallbackTotalMb);
                                quotaAnimation.setDuration(1000);
                                quotaAnimation.addUpdateListener(new TvKuotaSim2MaxisFallbackIntListener(this));
                                quotaAnimation.start();
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                        // Sent with 2 even when there were no matches.
                        balanceFragment.sendBalanceRequest("", String.valueOf(BalanceFragment.maxisFallbackTotalMb) + " MB", 2);
                        // Cleared after the send.
                        BalanceFragment.maxisFallbackTotalMb = 0;
                        balanceFragment.tvSatuanKuota2.setText("MB");
                    }
                    // The marker is cleared at the end of every SIM 2 Maxis reply.
                    balanceFragment.pendingSaldoMessage = "";
                } else if ("digi".equalsIgnoreCase(balanceFragment.operatorSim2Name)) {
                    // For Digi on SIM 2, the buttons are re-enabled first.
                    balanceFragment.btnPulsaSim1.setClickable(true);
                    balanceFragment.btnKuotaSim1.setClickable(true);
                    balanceFragment.btnPulsaSim2.setClickable(true);
                    balanceFragment.btnKuotaSim2.setClickable(true);
                    // The same Digi pattern as SIM 1.
                    Pattern patternDigi = Pattern.compile(balanceFragment.regexKuotaDigi, Pattern.CASE_INSENSITIVE);
                    Matcher matcherDigi = patternDigi.matcher(balanceFragment.pendingBalance);
                    // Every match adds to the static digiQuotaTotalMb, shared with SIM 1.
                    while (matcherDigi.find()) {
                        try {
                            int matchStartDigi1 = matcherDigi.start();
                            int matchEndDigi1 = matcherDigi.end();
                            String initQuota = balanceFragment.pendingBalance.subSequence(matchStartDigi1, matchEndDigi1).toString();
                            String initQuotaSplitString[] = initQuota.split("");
                            // Logs the unit letter.
                            Log.v("initQuota", initQuotaSplitString[initQuotaSplitString.length - 2]);
                            if ("G".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                // G: 2GB gives 2000.0.
                                balanceFragment.digiMatchQuotaMb = Double.valueOf(initQuota.replaceAll("(?i)gb", "")
                                        .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) * 1000;
                            } else if ("K".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                balanceFragment.digiMatchQuotaMb = Double.valueOf(initQuota.replaceAll("(?i)gb", "")
                                        .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) / 1000;
                            } else {
                                balanceFragment.digiMatchQuotaMb = Double.valueOf(initQuota.replaceAll("(?i)gb", "")
                                        .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", ""));
                            }
                            // The shared static Digi total.
                            BalanceFragment.digiQuotaTotalMb = BalanceFragment.digiQuotaTotalMb + balanceFragment.digiMatchQuotaMb;
                            // The end value is the total's text with the dots removed.
                            ValueAnimator quotaAnimation = ValueAnimator.ofInt(0, Integer.parseInt(String.valueOf(BalanceFragment.digiQuotaTotalMb).replace(".", "")));
                            quotaAnimation.setDuration(1000);
                            quotaAnimation.addUpdateListener(new KuotaSim2DoubleGListener(this));
                            quotaAnimation.start();
                            // Set only when the whole try succeeded.
                            balanceFragment.pendingSaldoMessage = matcherDigi.group();
                        } catch (Exception e) {

                            e.printStackTrace();

                        }
                    }
                    // This operator branch reports with 2, and only when the main pattern parsed a match.
                    if (!"".equalsIgnoreCase(balanceFragment.pendingSaldoMessage)) {
                        // The SIM 2 send, taking the total's text plus MB.
                        balanceFragment.sendBalanceRequest("", String.valueOf(BalanceFragment.digiQuotaTotalMb) + " MB", 2);
                    }
                    // Reset for the next reply on either SIM.
                    BalanceFragment.digiQuotaTotalMb = 0;
                    balanceFragment.tvSatuanKuota2.setText("MB");
                    // Fallback only when the main pattern parsed nothing, and its send is then the only one.
                    if ("".equalsIgnoreCase(balanceFragment.pendingSaldoMessage)) {
                        // The generic integer pattern for the Digi fallback.
                        Pattern patternDigiAlt = Pattern.compile("[\\d]+GB|[\\d]+MB|[\\d]+KB|[\\d]+ GB|[\\d]+ MB|[\\d]+ KB", Pattern.CASE_INSENSITIVE);
                        Matcher matcherDigiAlt = patternDigiAlt.matcher(balanceFragment.pendingBalance);
                        while (matcherDigiAlt.find()) {
                            try {
                                int matchStartDigi1 = matcherDigiAlt.start();
                                int matchEndDigi1 = matcherDigiAlt.end();
                                String dataQuota = balanceFragment.pendingBalance.subSequence(matchStartDigi1, matchEndDigi1).toString();
                                String initQuotaSplitString[] = dataQuota.split("");
                                Log.v("initQuota", initQuotaSplitString[initQuotaSplitString.length - 2]);
                                if ("G".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                    // 1 GB gives 1000.
                                    balanceFragment.digiFallbackMatchMb = Integer.parseInt(dataQuota.replaceAll("(?i)gb", "")
                                            .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) * 1000;
                                } else if ("K".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                    // Integer division: 1500 KB gives 1.
                                    balanceFragment.digiFallbackMatchMb = Integer.parseInt(dataQuota.replaceAll("(?i)gb", "")
                                            .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) / 1000;
                                } else {
                                    balanceFragment.digiFallbackMatchMb = Integer.parseInt(dataQuota.replaceAll("(?i)gb", "")
                                            .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", ""));
                                }
                                // The static Digi fallback total.
                                BalanceFragment.digiFallbackTotalMb = BalanceFragment.digiFallbackTotalMb + balanceFragment.digiFallbackMatchMb;
                                // The integer total is the end value.
                                ValueAnimator quotaAnimation = ValueAnimator.ofInt(0, BalanceFragment.digiFallbackTotalMb);
                                quotaAnimation.setDuration(1000);
                                quotaAnimation.addUpdateListener(new TvKuotaSim2IntListener(this));
                                quotaAnimation.start();
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                        // The fallback's send, also with 2.
                        balanceFragment.sendBalanceRequest("", String.valueOf(BalanceFragment.digiFallbackTotalMb) + " MB", 2);
                        // Cleared after the send.
                        BalanceFragment.digiFallbackTotalMb = 0;
                        balanceFragment.tvSatuanKuota2.setText("MB");
                    }
                    // Cleared for the next Digi reply.
                    balanceFragment.pendingSaldoMessage = "";
                } else if ("umobile".equalsIgnoreCase(balanceFragment.operatorSim2Name) || "u mobile".equalsIgnoreCase(balanceFragment.operatorSim2Name)) {
                    // For U Mobile on SIM 2, the buttons are re-enabled first.
                    balanceFragment.btnPulsaSim1.setClickable(true);
                    balanceFragment.btnKuotaSim1.setClickable(true);
                    balanceFragment.btnPulsaSim2.setClickable(true);
                    balanceFragment.btnKuotaSim2.setClickable(true);
                    // The same pattern as the SIM 1 U Mobile branch.
                    Pattern patternUmobile = Pattern.compile(balanceFragment.regexKuotaUmobile, Pattern.CASE_INSENSITIVE);
                    Matcher matcherUmobile = patternUmobile.matcher(balanceFragment.pendingBalance);
                    // Every match adds to the static total shared with SIM 1.
                    while (matcherUmobile.find()) {
                        try {
                            int matchStartUmobile1 = matcherUmobile.start();
                            int matchEndUmobile1 = matcherUmobile.end();
                            String initQuota = balanceFragment.pendingBalance.subSequence(matchStartUmobile1, matchEndUmobile1).toString();
                            String initQuotaSplitString[] = initQuota.split("");
                            if ("G".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                // G: 3GB gives 3000.0.
                                balanceFragment.umobileMatchQuotaMb = Double.valueOf(initQuota.replaceAll("(?i)gb", "")
                                        .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) * 1000;
                            } else if ("K".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                // K: 100 KB gives 0.1.
                                balanceFragment.umobileMatchQuotaMb = Double.valueOf(initQuota.replaceAll("(?i)gb", "")
                                        .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) / 1000;
                            } else {
                                balanceFragment.umobileMatchQuotaMb = Double.valueOf(initQuota.replaceAll("(?i)gb", "")
                                        .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", ""));
                            }
                            // The shared U Mobile total.
                            BalanceFragment.umobileQuotaTotalMb = BalanceFragment.umobileQuotaTotalMb + balanceFragment.umobileMatchQuotaMb;
                            // The end value is the total's text with the dots removed.
                            ValueAnimator quotaAnimation = ValueAnimator.ofInt(0, Integer.parseInt(String.valueOf(BalanceFragment.umobileQuotaTotalMb).replace(".", "")));
                            quotaAnimation.setDuration(1000);
                            quotaAnimation.addUpdateListener(new KuotaSim2DoubleMListener(this));
                            quotaAnimation.start();
                            // Marks the match after its animator has started.
                            balanceFragment.pendingSaldoMessage = matcherUmobile.group();
                        } catch (Exception e) {

                            e.printStackTrace();

                        }
                    }
                    // Reported with 2 in this branch, matching the label tvSatuanKuota2.
                    // Sent only when the main pattern parsed a match.
                    if (!"".equalsIgnoreCase(balanceFragment.pendingSaldoMessage)) {
                        balanceFragment.sendBalanceRequest("", String.valueOf(BalanceFragment.umobileQuotaTotalMb) + " MB", 2);
                    }
                    // Reset whether or not anything was sent.
                    BalanceFragment.umobileQuotaTotalMb = 0;
                    balanceFragment.tvSatuanKuota2.setText("MB");
                    // The fallback runs only when the first pass parsed nothing.
                    if ("".equalsIgnoreCase(balanceFragment.pendingSaldoMessage)) {
                        // The generic whole-number pattern.
                        Pattern patternUmobileData1 = Pattern.compile("[\\d]+GB|[\\d]+MB|[\\d]+KB|[\\d]+ GB|[\\d]+ MB|[\\d]+ KB", Pattern.CASE_INSENSITIVE);
                        Matcher matcherUmobileData1 = patternUmobileData1.matcher(balanceFragment.pendingBalance);
                        while (matcherUmobileData1.find()) {
                            try {
                                int matchStartUmobile1 = matcherUmobileData1.start();
                                int matchEndUmobile1 = matcherUmobileData1.end();
                                String dataQuota = balanceFragment.pendingBalance.subSequence(matchStartUmobile1, matchEndUmobile1).toString();
                                String initQuotaSplitString[] = dataQuota.split("");
                                if ("G".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                    // 2 GB gives 2000.
                                    balanceFragment.umobileFallbackMatchMb = Integer.parseInt(dataQuota.replaceAll("(?i)gb", "")
                                            .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) * 1000;
                                } else if ("K".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                    // Integer division: 500 KB gives 0.
                                    balanceFragment.umobileFallbackMatchMb = Integer.parseInt(dataQuota.replaceAll("(?i)gb", "")
                                            .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) / 1000;
                                } else {
                                    balanceFragment.umobileFallbackMatchMb = Integer.parseInt(dataQuota.replaceAll("(?i)gb", "")
                                            .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", ""));
                                }
                                // The static fallback total for U Mobile.
                                BalanceFragment.umobileFallbackTotalMb = BalanceFragment.umobileFallbackTotalMb + balanceFragment.umobileFallbackMatchMb;
                                // The integer total is the end value.
                                ValueAnimator quotaAnimation = ValueAnimator.ofInt(0, BalanceFragment.umobileFallbackTotalMb);
                                quotaAnimation.setDuration(1000);
                                quotaAnimation.addUpdateListener(new TvKuotaSim2IntListenerB(this));
                                quotaAnimation.start();
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                        // Sent with 2 even with no matches.
                        balanceFragment.sendBalanceRequest("", String.valueOf(BalanceFragment.umobileFallbackTotalMb) + " MB", 2);
                        // Cleared after the send.
                        BalanceFragment.umobileFallbackTotalMb = 0;
                        balanceFragment.tvSatuanKuota2.setText("MB");
                    }
                    // The marker is cleared for the next reply.
                    balanceFragment.pendingSaldoMessage = "";
                } else if ("xox".equalsIgnoreCase(balanceFragment.operatorSim2Name) || "xox mobile".equalsIgnoreCase(balanceFragment.operatorSim2Name) || "xoxmobile".equalsIgnoreCase(balanceFragment.operatorSim2Name)) {
                    // For XOX on SIM 2, the buttons are re-enabled first.
                    balanceFragment.btnPulsaSim1.setClickable(true);
                    balanceFragment.btnKuotaSim1.setClickable(true);
                    balanceFragment.btnPulsaSim2.setClickable(true);
                    balanceFragment.btnKuotaSim2.setClickable(true);
                    // The same XOX pattern as SIM 1.
                    Pattern patternXox = Pattern.compile(balanceFragment.regexKuotaXox, Pattern.CASE_INSENSITIVE);
                    Matcher matcherXox = patternXox.matcher(balanceFragment.pendingBalance);
                    // Every match adds to the static XOX total.
                    while (matcherXox.find()) {
                        try {
                            int matchStartXox1 = matcherXox.start();
                            int matchEndXox1 = matcherXox.end();
                            String initQuota = balanceFragment.pendingBalance.subSequence(matchStartXox1, matchEndXox1).toString();
                            String initQuotaSplitString[] = initQuota.split("");
                            // Logs the unit letter before branching.
                            Log.v("initQuota", initQuotaSplitString[initQuotaSplitString.length - 2]);
                            if ("G".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                // G: 0.5GB gives 500.0.
                                balanceFragment.xoxMatchQuotaMb = Double.valueOf(initQuota.replaceAll("(?i)gb", "")
                                        .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) * 1000;
                            } else if ("K".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                // K: 4000 KB gives 4.0.
                                balanceFragment.xoxMatchQuotaMb = Double.valueOf(initQuota.replaceAll("(?i)gb", "")
                                        .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) / 1000;
                            } else {
                                balanceFragment.xoxMatchQuotaMb = Double.valueOf(initQuota.replaceAll("(?i)gb", "")
                                        .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", ""));
                            }
                            // The XOX total shared with SIM 1.
                            BalanceFragment.xoxQuotaTotalMb = BalanceFragment.xoxQuotaTotalMb + balanceFragment.xoxMatchQuotaMb;
                            // The end value is the total's text with the dots removed.
                            ValueAnimator quotaAnimation = ValueAnimator.ofInt(0, Integer.parseInt(String.valueOf(BalanceFragment.xoxQuotaTotalMb).replace(".", "")));
                            quotaAnimation.setDuration(1000);
                            quotaAnimation.addUpdateListener(new KuotaSim2DoubleNListener(this));
                            quotaAnimation.start();
                            // The marker is set last in the try.
                            balanceFragment.pendingSaldoMessage = matcherXox.group();
                        } catch (Exception e) {

                            e.printStackTrace();

                        }
                    }
                    // Reported with 2 in this branch, and only when the main pattern parsed a match.
                    if (!"".equalsIgnoreCase(balanceFragment.pendingSaldoMessage)) {
                        balanceFragment.sendBalanceRequest("", String.valueOf(BalanceFragment.xoxQuotaTotalMb) + " MB", 2);
                    }
                    // Reset whether or not a send happened.
                    BalanceFragment.xoxQuotaTotalMb = 0;
                    balanceFragment.tvSatuanKuota2.setText("MB");
                    // The fallback runs only when the first pass parsed nothing.
                    if ("".equalsIgnoreCase(balanceFragment.pendingSaldoMessage)) {
                        // The generic integer pattern.
                        Pattern patternXoxAlt = Pattern.compile("[\\d]+GB|[\\d]+MB|[\\d]+KB|[\\d]+ GB|[\\d]+ MB|[\\d]+ KB", Pattern.CASE_INSENSITIVE);
                        Matcher matcherXoxAlt = patternXoxAlt.matcher(balanceFragment.pendingBalance);
                        while (matcherXoxAlt.find()) {
                            try {
                                int matchStartXox1 = matcherXoxAlt.start();
                                int matchEndXox1 = matcherXoxAlt.end();
                                String dataQuota = balanceFragment.pendingBalance.subSequence(matchStartXox1, matchEndXox1).toString();
                                String initQuotaSplitString[] = dataQuota.split("");
                                Log.v("initQuota", initQuotaSplitString[initQuotaSplitString.length - 2]);
                                if ("G".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                    // 1 GB gives 1000.
                                    balanceFragment.xoxFallbackMatchMb = Integer.parseInt(dataQuota.replaceAll("(?i)gb", "")
                                            .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) * 1000;
                                } else if ("K".equalsIgnoreCase(initQuotaSplitString[initQuotaSplitString.length - 2])) {
                                    // Integer division: 2500 KB gives 2.
                                    balanceFragment.xoxFallbackMatchMb = Integer.parseInt(dataQuota.replaceAll("(?i)gb", "")
                                            .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) / 1000;
                                } else {
                                    balanceFragment.xoxFallbackMatchMb = Integer.parseInt(dataQuota.replaceAll("(?i)gb", "")
                                            .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", ""));
                                }
                                // The static XOX fallback total.
                                BalanceFragment.xoxFallbackTotalMb = BalanceFragment.xoxFallbackTotalMb + balanceFragment.xoxFallbackMatchMb;
                                // The integer total is the end value.
                                ValueAnimator quotaAnimation = ValueAnimator.ofInt(0, BalanceFragment.xoxFallbackTotalMb);
                                quotaAnimation.setDuration(1000);
                                quotaAnimation.addUpdateListener(new TvKuotaSim2IntListenerC(this));
                                quotaAnimation.start();
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                        // Sent with 2 whether or not the fallback matched.
                        balanceFragment.sendBalanceRequest("", String.valueOf(BalanceFragment.xoxFallbackTotalMb) + " MB", 2);
                        // Cleared after the send.
                        BalanceFragment.xoxFallbackTotalMb = 0;
                        balanceFragment.tvSatuanKuota2.setText("MB");
                    }
                    // The marker is cleared at the end of every SIM 2 XOX reply.
                    balanceFragment.pendingSaldoMessage = "";
                }
            }
        }
    }
}

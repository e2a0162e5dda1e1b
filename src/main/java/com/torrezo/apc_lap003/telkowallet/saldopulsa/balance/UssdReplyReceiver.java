/*
 * Turns each broadcast USSD reply into a credit balance or a data quota shown on a
 * RincianSaldoFragment. onReceive copies the "message" extra into the fragment's pendingSuffix,
 * then branches three ways: on ApiService.country (Indonesia or any other value), on the static
 * ussdSentFlag (pulsaText replies when true, kuotaText replies when false), and on the fragment's
 * operatorName. Each branch compares the reply with fixed operator texts or with a regex held by
 * the fragment. It turns the matched amounts into a number and updates the fragment's views,
 * buttons and preference editors. It passes the result to sendBalanceRequest and starts a
 * one-second ValueAnimator whose listener receives this receiver. Running totals and "something
 * matched" markers live in fragment fields or static fields, and the summing paths reset them
 * after reporting so the next reply starts from zero.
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
 * Broadcast receiver for USSD replies (Indonesian and Malaysian operators).
 */
class UssdReplyReceiver extends BroadcastReceiver {
    /**
     * The fragment that every branch of onReceive reads and writes: its text views, buttons,
     * preference editors, regex fields and running totals. The receiver keeps no state of its own,
     * so all intermediate values survive on this fragment between replies.
     */
    final RincianSaldoFragment fragment;

    /**
     * Stores the fragment as given. Its first use is at the top of onReceive, when the reply text
     * is copied into it.
     */
    UssdReplyReceiver(RincianSaldoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Handles one reply and returns only by reaching the end of the method. Results reach the user
     * through the fragment's text views and reach other code through preference editors and
     * sendBalanceRequest. Most parsing steps sit inside try blocks that print the exception and
     * carry on, so work done before a failing line stays done.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The reply is kept in pendingSuffix on the fragment rather than in a local variable, so
        // the fragment still holds the last reply text after this call returns. Every comparison
        // and regex below reads it from there.
        fragment.pendingSuffix = intent.getStringExtra("message");
        Log.d("receiver", "Got message: " + fragment.pendingSuffix);

        // Refreshes pendingPrefix from the "cek_pulsa" preference on every reply, with an empty
        // string as the default when the key is absent.
        fragment.pendingPrefix = fragment.aopPrefsAlt.getString("cek_pulsa", "");

        // The country is compared with "Indonesia" case-insensitively. Any other value, including
        // null, goes to the second half of the method, whose branches only match the maxis, digi,
        // celcom, umobile and xox operator spellings.
        if ("Indonesia".equalsIgnoreCase(ApiService.country)) {
            // The flag picks which view the reply fills. True leads to the branches that parse an
            // amount into pulsaText, and the branch further below handles the kuotaText replies.
            if (RincianSaldoFragment.ussdSentFlag) {
                // Each flag branch also requires ussdRetryFlag. When it is false, the reply is
                // still stored in pendingSuffix, but no view, preference or request is touched.
                if (RincianSaldoFragment.ussdRetryFlag) {
                    // The two known failure replies are matched whole and case-insensitively; they
                    // show the error string and re-enable both buttons. The check does not return,
                    // so the operator parsing below still runs on the same text. When its regex
                    // finds no amount, that parsing sets the same error state again.
                    if ("[Connection problem or invalid MMI code., OK]".equalsIgnoreCase(fragment.pendingSuffix) || "[service temporarily unavailable, OK]".equalsIgnoreCase(fragment.pendingSuffix)) {
                        fragment.pulsaText.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                        if (fragment.isAdded()) {
                            // getResources() needs the fragment to be attached, hence the
                            // isAdded() guard around it. getDimension returns pixels, which is why
                            // the unit passed is COMPLEX_UNIT_PX. The setText above is outside the
                            // guard and runs either way.
                            fragment.pulsaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize18));
                        }
                        fragment.pulsaButton.setClickable(true);
                        fragment.kuotaButton.setClickable(true);
                    }

                    // Smartfren credit replies use regexPulsaSmart and have grouping commas
                    // removed before parsing. Every other Indonesian operator goes to the else
                    // branch below.
                    if ("smartfren".equalsIgnoreCase(fragment.operatorName)) {

                        // The buttons are re-enabled before parsing, so on this path they end up
                        // clickable whether the amount parses or not.
                        fragment.pulsaButton.setClickable(true);
                        fragment.kuotaButton.setClickable(true);

                        // Only the first match is used, because find is called once rather than in
                        // a loop. A reply that lists several amounts therefore shows the first
                        // one.
                        Matcher matcher = Pattern.compile(fragment.regexPulsaSmart, Pattern.CASE_INSENSITIVE).matcher(fragment.pendingSuffix);
                        if (matcher.find()) {
                            try {
                                int start = matcher.start();
                                int end = matcher.end();
                                String res = fragment.pendingSuffix.subSequence(start, end).toString();
                                // Example: a matched "12,500" becomes "12500" and parses to
                                // 12500.0. The pattern #,###.## then formats it into ussdEmptyText
                                // as 12,500, using the default locale's grouping separator, with
                                // at most two fraction digits.
                                String res1 = res.replace(",", "");
                                RincianSaldoFragment.ussdEmptyText = new DecimalFormat("#,###.##").format(Double.parseDouble(res1));
                                // The rp_format string plus the formatted amount is written under
                                // both "pulsa" and "kirimpulsa". It is also passed as the first
                                // argument of sendBalanceRequest, with an empty second argument;
                                // the quota branches do the reverse.
                                fragment.pulsaEditor.putString("pulsa", fragment.getActivity().getString(R.string.rp_format) + RincianSaldoFragment.ussdEmptyText);
                                fragment.pulsaEditor.commit();
                                fragment.kirimPulsaEditor.putString("kirimpulsa", fragment.getActivity().getString(R.string.rp_format) + RincianSaldoFragment.ussdEmptyText);
                                fragment.kirimPulsaEditor.apply();
                                fragment.sendBalanceRequest(fragment.getActivity().getString(R.string.rp_format) + RincianSaldoFragment.ussdEmptyText, "", 1);
                                // The animation target is parsed from the comma-free text and only
                                // after the preferences and the request are done. A matched amount
                                // with a decimal point makes Integer.parseInt throw here, yet the
                                // amount is still stored and sent; only the count-up animation is
                                // lost to the catch.
                                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, Integer.parseInt(res1));
                                valueAnimator.setDuration(1000);
                                valueAnimator.addUpdateListener(new RupiahAmountUpdateListener(this));
                                valueAnimator.start();
                            } catch (Exception e) {
                                // Any failure in the block is printed and otherwise ignored.
                                // Getting a null activity from a detached fragment is one such
                                // case, as is an unparsable number.
                                e.printStackTrace();
                            }
                        } else {

                            // No amount was found in the reply, so pulsaText shows the error
                            // string at the smaller size and both buttons become clickable again.
                            fragment.pulsaText.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                            if (fragment.isAdded()) {
                                fragment.pulsaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize18));
                            }
                            fragment.pulsaButton.setClickable(true);
                            fragment.kuotaButton.setClickable(true);
                        }
                    } else {
                        // Any Indonesian operator other than smartfren is read with
                        // regexPulsaTelkomsel, whatever its name. Here the matched text is parsed
                        // without removing commas.
                        Matcher matcher = Pattern.compile(fragment.regexPulsaTelkomsel, Pattern.CASE_INSENSITIVE).matcher(fragment.pendingSuffix);
                        if (matcher.find()) {
                            try {
                                int start = matcher.start();
                                int end = matcher.end();
                                String res = fragment.pendingSuffix.subSequence(start, end).toString();
                                // The matched text must be plain digits with at most one dot,
                                // because a grouping comma makes Double.parseDouble throw. The
                                // catch then leaves the views and preferences as they were.
                                // Example: "25000" is formatted as 25,000 with the locale's
                                // grouping separator, then stored and sent.
                                RincianSaldoFragment.ussdEmptyText = new DecimalFormat("#,###.##").format(Double.parseDouble(res));
                                fragment.pulsaEditor.putString("pulsa", fragment.getActivity().getString(R.string.rp_format) + RincianSaldoFragment.ussdEmptyText);
                                fragment.pulsaEditor.commit();
                                fragment.kirimPulsaEditor.putString("kirimpulsa", fragment.getActivity().getString(R.string.rp_format) + RincianSaldoFragment.ussdEmptyText);
                                fragment.kirimPulsaEditor.apply();
                                fragment.sendBalanceRequest(fragment.getActivity().getString(R.string.rp_format) + RincianSaldoFragment.ussdEmptyText, "", 1);
                                // Integer.parseInt needs the same text to be a whole number. The
                                // preferences and the request have already been written when this
                                // line runs, so only the animation depends on it.
                                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, Integer.parseInt(res));
                                valueAnimator.setDuration(1000);
                                valueAnimator.addUpdateListener(new RupiahFormatUpdateListener(this));
                                valueAnimator.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {

                            fragment.pulsaText.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                            if (fragment.isAdded()) {
                                fragment.pulsaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize18));
                            }
                            fragment.pulsaButton.setClickable(true);
                            fragment.kuotaButton.setClickable(true);
                        }
                    }
                }
            } else if (!RincianSaldoFragment.ussdSentFlag) {
                // Quota replies. The enclosing condition is the exact opposite of the one above,
                // so this part acts as a plain else, and it also requires ussdRetryFlag.
                if (RincianSaldoFragment.ussdRetryFlag) {
                    // The same two failure texts as for credit, but the error goes to kuotaText at
                    // the larger textSize25. As before, the code continues into the operator
                    // checks afterwards.
                    if ("[Connection problem or invalid MMI code., OK]".equalsIgnoreCase(fragment.pendingSuffix) || "[service temporarily unavailable, OK]".equalsIgnoreCase(fragment.pendingSuffix)) {
                        fragment.kuotaText.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                        if (fragment.isAdded()) {
                            fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize25));
                        }
                        fragment.pulsaButton.setClickable(true);
                        fragment.kuotaButton.setClickable(true);
                    }

                    // Four Telkomsel spellings select this branch. The names are compared without
                    // regard to case but otherwise exactly. An operator name matching none of the
                    // Indonesian checks gets no quota display from this reply.
                    if ("telkomsel".equalsIgnoreCase(fragment.operatorName) || "t-sel".equalsIgnoreCase(fragment.operatorName) || "tsel".equalsIgnoreCase(fragment.operatorName) || "telkom".equalsIgnoreCase(fragment.operatorName)) {
                        fragment.pulsaButton.setClickable(true);
                        fragment.kuotaButton.setClickable(true);
                        // Four exact no-quota replies are compared whole, including their embedded
                        // line breaks. They differ only in a leading "Tips" entry and in the
                        // wording and order of the two trailing labels. A reply with even one
                        // extra character is not recognised and goes to the regex parsing instead.
                        if ("[Tips, Maaf Anda tidak memiliki kuota internet\n9.Back\n0.Home\n, Send, Cancel]".equalsIgnoreCase(fragment.pendingSuffix) || "[Maaf Anda tidak memiliki kuota internet\n9.Back\n0.Home\n, Send, Cancel]".equalsIgnoreCase(fragment.pendingSuffix) || "[Maaf Anda tidak memiliki kuota internet\n9.Back\n0.Home\n, Cancel, Send]".equalsIgnoreCase(fragment.pendingSuffix) || "[Maaf Anda tidak memiliki kuota internet\n9.Back\n0.Home\n, Batalkan, Mengirim]".equalsIgnoreCase(fragment.pendingSuffix)) {

                            if (fragment.isAdded()) {
                                fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize25));
                                // The colour change sits inside the attachment guard together with
                                // the size, while the text below is set either way.
                                fragment.kuotaText.setTextColor(Color.parseColor("#F73E25"));
                            }
                            // The fragment's no-quota message is shown and stored under
                            // "kirimkuota". It is also sent as the second argument of
                            // sendBalanceRequest, with an empty first argument.
                            fragment.kuotaText.setText(fragment.internetTidakAdaMessage);
                            fragment.kirimKuotaEditor.putString("kirimkuota", fragment.internetTidakAdaMessage);
                            fragment.kirimKuotaEditor.apply();
                            fragment.sendBalanceRequest("", fragment.internetTidakAdaMessage, 1);
                        } else if ("[Anda tidak memiliki account gratis ., OK]".equalsIgnoreCase(fragment.pendingSuffix)) {

                            // This exact reply takes the same no-quota path as the four texts
                            // above: the same message, colour, preference and request.
                            if (fragment.isAdded()) {
                                fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize25));
                                fragment.kuotaText.setTextColor(Color.parseColor("#F73E25"));
                            }
                            fragment.kuotaText.setText(fragment.internetTidakAdaMessage);
                            fragment.kirimKuotaEditor.putString("kirimkuota", fragment.internetTidakAdaMessage);
                            fragment.kirimKuotaEditor.apply();
                            fragment.sendBalanceRequest("", fragment.internetTidakAdaMessage, 1);
                        } else {

                            // Every match of regexKuotaTelkomsel is added to activeSlot, so a
                            // reply listing several packages shows their sum. Each match has its
                            // own try, so one bad match is skipped without losing the others.
                            Matcher matcher = Pattern.compile(fragment.regexKuotaTelkomsel, Pattern.CASE_INSENSITIVE).matcher(fragment.pendingSuffix);
                            while (matcher.find()) {
                                try {
                                    int start = matcher.start();
                                    int end = matcher.end();
                                    String res = fragment.pendingSuffix.subSequence(start, end).toString();
                                    String res1 = res;
                                    // The match is split on whitespace and its second token is
                                    // taken as the unit. A match without whitespace throws on
                                    // ussdArray[1] and is skipped by the catch.
                                    String[] ussdArray = res1.split("\\s");
                                    // kB values are converted by integer division. Example: "2500
                                    // kB" becomes "2" and "800 kB" becomes "0". "350 MB" keeps its
                                    // text, and the replace calls below strip " MB" to leave 350.
                                    if ("kB".equalsIgnoreCase(ussdArray[1])) {
                                        res1 = String.valueOf(Integer.parseInt(ussdArray[0]) / 1000);
                                    }
                                    // parseInt runs before activeSlot is updated, so a match whose
                                    // remaining text is not a plain integer leaves the total
                                    // unchanged. A decimal amount or a unit other than MB or kB
                                    // are such cases.
                                    fragment.activeSlot = fragment.activeSlot + Integer.parseInt(res1.replace(" MB", "").replace(" kB", ""));
                                    // Both markers are set only after the add succeeds. A
                                    // non-empty marker therefore means at least one amount was
                                    // counted.
                                    fragment.pendingMessage = matcher.group();
                                    fragment.pendingUssd = matcher.group();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Both markers still empty means no match was parsed. This relies on
                            // them being empty on entry, which the success path below restores
                            // after each report.
                            if ("".equalsIgnoreCase(fragment.pendingMessage) && "".equalsIgnoreCase(fragment.pendingUssd)) {

                                // The error state also clears the unit label, so no "MB" is left
                                // next to the error text.
                                fragment.kuotaText.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                                fragment.satuanKuotaText.setText("");
                                if (fragment.isAdded()) {
                                    fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize18));
                                }
                                fragment.pulsaButton.setClickable(true);
                                fragment.kuotaButton.setClickable(true);
                            } else {

                                // Example: matches "350 MB" and "2500 kB" give activeSlot 352. The
                                // counter animates from 0 to 352 over one second, and "352 MB" is
                                // stored and sent.
                                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, fragment.activeSlot);
                                valueAnimator.setDuration(1000);
                                valueAnimator.addUpdateListener(new PlainTextUpdateListener(this));
                                valueAnimator.start();
                                fragment.kirimKuotaEditor.putString("kirimkuota", fragment.activeSlot + " MB");
                                fragment.kirimKuotaEditor.apply();
                                fragment.satuanKuotaText.setText("MB");
                                fragment.sendBalanceRequest("", fragment.activeSlot + " MB", 1);
                                // The resets come only after the animator, the preference and the
                                // request have read the total; ofInt has already taken its target,
                                // and the strings are already built. Moving these resets earlier
                                // would report 0. Clearing the markers lets the empty check on the
                                // next reply work.
                                fragment.activeSlot = 0;
                                fragment.slotCount = 0;
                                fragment.slotIndex = 0;
                                fragment.pendingMessage = "";
                                fragment.pendingUssd = "";
                            }
                        }
                    } else if ("xl".equalsIgnoreCase(fragment.operatorName) || "xl 4g lte".equalsIgnoreCase(fragment.operatorName) || "xl axiata".equalsIgnoreCase(fragment.operatorName) || "xl lte".equalsIgnoreCase(fragment.operatorName) || "xl 4g".equalsIgnoreCase(fragment.operatorName)) {

                        // XL replies, selected by five name spellings. The buttons are re-enabled
                        // before any parsing.
                        fragment.pulsaButton.setClickable(true);
                        fragment.kuotaButton.setClickable(true);

                        // The whitespace tokens of the reply are kept in ussdKuotaList. Their
                        // second token later decides whether the reply is a quota listing.
                        fragment.ussdKuotaList = fragment.pendingSuffix.split("\\s");
                        // This exact information reply is compared whole and case-insensitively,
                        // and is treated as having no quota.
                        if ("[silahkan hubungi customer service kami di 817 untuk informasi layanan anda. cek *123# untuk pilihan promo paket hemat xl. info lengkap di www.xl.co.id, ok]".equalsIgnoreCase(fragment.pendingSuffix)) {
                            if (fragment.isAdded()) {
                                fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize25));
                                fragment.kuotaText.setTextColor(Color.parseColor("#F73E25"));
                            }
                            fragment.kuotaText.setText(fragment.internetTidakAdaMessage);
                            fragment.kirimKuotaEditor.putString("kirimkuota", fragment.internetTidakAdaMessage);
                            fragment.kirimKuotaEditor.apply();
                            fragment.sendBalanceRequest("", fragment.internetTidakAdaMessage, 1);

                        } else if ("[Success, OK]".equalsIgnoreCase(fragment.pendingSuffix)) {
                            // A bare "[Success, OK]" acknowledgement also takes the no-quota path,
                            // with the same message, colour, preference and request.
                            if (fragment.isAdded()) {
                                fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize25));
                                fragment.kuotaText.setTextColor(Color.parseColor("#F73E25"));
                            }
                            fragment.kuotaText.setText(fragment.internetTidakAdaMessage);
                            fragment.kirimKuotaEditor.putString("kirimkuota", fragment.internetTidakAdaMessage);
                            fragment.kirimKuotaEditor.apply();
                            fragment.sendBalanceRequest("", fragment.internetTidakAdaMessage, 1);
                        } else if (fragment.ussdKuotaList.length > 1 && ("Kuota".equalsIgnoreCase(fragment.ussdKuotaList[1]) || "[Sisa".equalsIgnoreCase(fragment.ussdKuotaList[1]))) {
                            // This is reached only when the second whitespace token is "Kuota" or
                            // "[Sisa"; the length check stops a one-word reply from indexing past
                            // the array. A reply that fits none of these three XL cases leaves the
                            // quota view unchanged.
                            try {
                                // Only the text between the first and second colon is searched. A
                                // reply without a colon has no ussdCodeList[1], and the exception
                                // goes to the outer catch, which shows the error state.
                                fragment.ussdCodeList = fragment.pendingSuffix.split(":");
                                Matcher matcher = Pattern.compile(fragment.regexKuotaXl, Pattern.CASE_INSENSITIVE).matcher(fragment.ussdCodeList[1]);
                                while (matcher.find()) {
                                    try {
                                        int start = matcher.start();
                                        int end = matcher.end();
                                        fragment.ussdResponseText = fragment.ussdCodeList[1].subSequence(start, end).toString();
                                        fragment.ussdOptions = fragment.ussdResponseText.split("\\s");
                                        // The first whitespace token of each match has its commas
                                        // and any "4G:" prefix removed before it is parsed as a
                                        // double.
                                        fragment.sisaPulsaAmount = Double.parseDouble(fragment.ussdOptions[0].replace(",", "").replace("4G:", ""));
                                        // Each amount is multiplied by 1000 and truncated before
                                        // it is added, whatever unit text follows it. Example:
                                        // "2.5 GB" adds 2500, and a second match "0.75 GB" brings
                                        // pendingSlot to 3250.
                                        fragment.pendingSlot += (int) (fragment.sisaPulsaAmount * 1000);
                                        fragment.pendingMessage = matcher.group();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // pendingMessage is set only after an amount is added, so an empty
                                // value means nothing was parsed. It must start empty, which the
                                // success path restores.
                                if ("".equalsIgnoreCase(fragment.pendingMessage)) {
                                    fragment.kuotaText.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                                    fragment.satuanKuotaText.setText("");
                                    if (fragment.isAdded()) {
                                        fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize18));
                                    }
                                    fragment.pulsaButton.setClickable(true);
                                    fragment.kuotaButton.setClickable(true);
                                } else {
                                    // The summed pendingSlot is animated, stored under
                                    // "kirimkuota" and sent with an " MB" suffix. It is then
                                    // cleared together with pendingMessage so the next reply
                                    // starts from zero.
                                    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, fragment.pendingSlot);
                                    valueAnimator.setDuration(1000);
                                    valueAnimator.addUpdateListener(new XlStringTextUpdateListener(this));
                                    valueAnimator.start();
                                    fragment.kirimKuotaEditor.putString("kirimkuota", fragment.pendingSlot + " MB");
                                    fragment.kirimKuotaEditor.apply();
                                    fragment.sendBalanceRequest("", fragment.pendingSlot + " MB", 1);
                                    fragment.pendingSlot = 0;
                                    fragment.pendingMessage = "";
                                    fragment.satuanKuotaText.setText("MB");
                                }
                            } catch (Exception e) {
                                // This catches failures outside the per-match tries, mainly the
                                // missing colon segment. It shows the same error state as a reply
                                // with no matches.
                                fragment.kuotaText.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                                fragment.satuanKuotaText.setText("");
                                if (fragment.isAdded()) {
                                    fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize18));
                                }
                                fragment.pulsaButton.setClickable(true);
                                fragment.kuotaButton.setClickable(true);
                            }
                        }
                    } else if ("axis".equalsIgnoreCase(fragment.operatorName) || "aksis".equalsIgnoreCase(fragment.operatorName) || "eksis".equalsIgnoreCase(fragment.operatorName) || "axix".equalsIgnoreCase(fragment.operatorName)) {
                        // Axis replies, selected by four name spellings. The buttons are
                        // re-enabled first, as in the XL branch.
                        fragment.pulsaButton.setClickable(true);
                        fragment.kuotaButton.setClickable(true);
                        // The whitespace tokens of the reply; they are used only for the
                        // package-name check below.
                        String[] ussdAxis = fragment.pendingSuffix.split("\\s");
                        // This exact information reply, compared whole and case-insensitively,
                        // takes the no-quota path.
                        if ("[silahkan hub axis di 838 dari hp-mu untuk informasi layanan yang dibutuhkan, atau cek *123# untuk ragam paket irit axis. info lengkap, kunjungi www.axisnet.id, ok]".equalsIgnoreCase(fragment.pendingSuffix)) {

                            if (fragment.isAdded()) {
                                fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize25));
                                fragment.kuotaText.setTextColor(Color.parseColor("#F73E25"));
                            }
                            fragment.kuotaText.setText(fragment.internetTidakAdaMessage);
                            fragment.kirimKuotaEditor.putString("kirimkuota", fragment.internetTidakAdaMessage);
                            fragment.kirimKuotaEditor.apply();
                            fragment.sendBalanceRequest("", fragment.internetTidakAdaMessage, 1);
                        } else if (ussdAxis.length > 2 && "PAKET KZL".equalsIgnoreCase(ussdAxis[1] + " " + ussdAxis[2])) {

                            // When tokens at indexes 1 and 2 read "PAKET KZL" in any case, a fixed
                            // literal message is shown in the highlight style. Unlike the other
                            // outcomes, nothing is stored and no request is sent.
                            if (fragment.isAdded()) {
                                fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize25));
                                fragment.kuotaText.setTextColor(Color.parseColor("#F73E25"));
                            }
                            fragment.kuotaText.setText("Maaf, Sisa kuota Anda tidak ditampilkan oleh Operator");
                        } else {
                            try {
                                // The amount search covers only the text after the first "kamu".
                                // Without that word the split leaves a single element,
                                // ussdCodeList[1] throws, and control moves to the fallback in the
                                // catch below.
                                fragment.ussdCodeList = fragment.pendingSuffix.split("kamu");
                                Matcher matcher = Pattern.compile(fragment.regexKuotaAxis, Pattern.CASE_INSENSITIVE).matcher(fragment.ussdCodeList[1]);
                                while (matcher.find()) {
                                    try {
                                        int start = matcher.start();
                                        int end = matcher.end();
                                        fragment.ussdResponseText = fragment.ussdCodeList[1].subSequence(start, end).toString();
                                        fragment.ussdOptions = fragment.ussdResponseText.split("\\s");
                                        fragment.sisaPulsaAmount = Double.parseDouble(fragment.ussdOptions[0].replace(",", "").replace("4G:", ""));
                                        // Amounts are added with no unit conversion, and the
                                        // running sum is truncated to int at each step. Example: a
                                        // token "1.5" then a token "700" gives (int)1.5 = 1, then
                                        // (int)(1 + 700.0) = 701.
                                        fragment.pendingSlot = (int) (fragment.pendingSlot + fragment.sisaPulsaAmount);
                                        fragment.pendingMessage = matcher.group();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // No Axis amount was parsed from the "kamu" segment, so the error
                                // state is shown rather than trying the broader pattern.
                                if ("".equalsIgnoreCase(fragment.pendingMessage)) {

                                    fragment.kuotaText.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                                    fragment.satuanKuotaText.setText("");
                                    if (fragment.isAdded()) {
                                        fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize18));
                                    }
                                    fragment.pulsaButton.setClickable(true);
                                    fragment.kuotaButton.setClickable(true);
                                } else {
                                    // The reporting and the reset of pendingSlot and
                                    // pendingMessage are the same as on the XL path.
                                    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, fragment.pendingSlot);
                                    valueAnimator.setDuration(1000);
                                    valueAnimator.addUpdateListener(new AxisStringTextUpdateListener(this));
                                    valueAnimator.start();
                                    fragment.kirimKuotaEditor.putString("kirimkuota", fragment.pendingSlot + " MB");
                                    fragment.kirimKuotaEditor.apply();
                                    fragment.sendBalanceRequest("", fragment.pendingSlot + " MB", 1);
                                    fragment.pendingSlot = 0;
                                    fragment.pendingMessage = "";
                                    fragment.satuanKuotaText.setText("MB");
                                }
                            } catch (Exception e) {

                                // This is the fallback search over the whole reply, with a long
                                // list of spacings and letter cases for MB, KB and GB. At each
                                // position the first alternative that matches wins. Only the text
                                // before the first whitespace is parsed next, so a match with the
                                // unit attached, such as "500MB", fails to parse and adds nothing.
                                Matcher matcher = Pattern.compile("[\\d]+\\sMB|[\\d]+\\sKB|[\\d]+\\sGB|[\\d]+MB|[\\d]+KB|[\\d]+GB|[\\d.\\d]+\\sMB|[\\d.\\d]+\\sKB|[\\d.\\d]+\\sGB|[\\d.,]+ MB|[\\d.,]+KB|[\\d.,]+GB|[\\d]+\\s mb|[\\d]+\\s kb|[\\d]+\\s\\ gb|[\\d]+mb|[\\d]+ kb|[\\d]+\\ gb|[\\d.,]+\\s mb|[\\d.,]+\\s kb|[\\d.,]+\\s\\ gb|[\\d.,]+ mb|[\\d.,]+kb|[\\d.,]+gb|[\\d]+\\s mB|[\\d]+\\s kB|[\\d]+\\s\\ gB|[\\d]+mB|[\\d]+ kB|[\\d]+\\ gB|[\\d.,]+\\s mB|[\\d.,]+\\s kB|[\\d.,]+\\s\\ gB|[\\d.,]+ mB|[\\d.,]+kB|[\\d.,]+gB|[\\d]+\\s Mb|[\\d]+\\s Kb|[\\d]+\\s\\Gb|[\\d]+Mb|[\\d]+ Kb|[\\d]+\\Gb|[\\d.,]+\\s Mb|[\\d.,]+\\s Kb|[\\d.,]+\\s\\Gb|[\\d.,]+ Mb|[\\d.,]+Kb|[\\d.,]+Gb", Pattern.CASE_INSENSITIVE).matcher(fragment.pendingSuffix);
                                while (matcher.find()) {
                                    try {

                                        int start = matcher.start();
                                        int end = matcher.end();
                                        fragment.ussdResponseText = fragment.pendingSuffix.subSequence(start, end).toString();
                                        fragment.ussdOptions = fragment.ussdResponseText.split("\\s");
                                        fragment.sisaPulsaAmount = Double.parseDouble(fragment.ussdOptions[0].replace(",", "").replace("4G:", ""));
                                        fragment.pendingSlot = (int) (fragment.pendingSlot + fragment.sisaPulsaAmount);
                                        fragment.pendingMessage = matcher.group();
                                    } catch (Exception f) {
                                        e.printStackTrace();
                                    }
                                }
                                // Still nothing parsed: the reply is searched for one fixed
                                // phrase. The search is case-sensitive because no flag is passed,
                                // and finding the phrase takes the no-quota path.
                                if ("".equalsIgnoreCase(fragment.pendingMessage)) {

                                    Matcher matcher1 = Pattern.compile("Saat ini Anda sedang berada dalam paket").matcher(fragment.pendingSuffix);
                                    while (matcher1.find()) {
                                        try {
                                            fragment.pendingMessage = matcher1.group();
                                        } catch (Exception g) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // The phrase was found, so the no-quota message is shown and
                                    // sent. Unlike the other no-quota outcomes, it is not written
                                    // to "kirimkuota". pendingMessage is cleared here because it
                                    // holds the phrase rather than an amount.
                                    if (!"".equalsIgnoreCase(fragment.pendingMessage)) {
                                        if (fragment.isAdded()) {
                                            fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize25));
                                            fragment.kuotaText.setTextColor(Color.parseColor("#F73E25"));
                                        }
                                        fragment.kuotaText.setText(fragment.internetTidakAdaMessage);
                                        fragment.sendBalanceRequest("", fragment.internetTidakAdaMessage, 1);
                                        fragment.pulsaButton.setClickable(true);
                                        fragment.kuotaButton.setClickable(true);
                                        fragment.pendingMessage = "";
                                    } else {
                                        // Neither an amount nor the phrase was found, so kuotaText
                                        // shows the error string at the smaller size and the unit
                                        // label is cleared.
                                        fragment.kuotaText.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                                        fragment.satuanKuotaText.setText("");
                                        if (fragment.isAdded()) {
                                            fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize18));
                                        }
                                        fragment.pulsaButton.setClickable(true);
                                        fragment.kuotaButton.setClickable(true);
                                    }
                                } else {
                                    // The fallback total is reported exactly as on the main Axis
                                    // path, then pendingSlot and pendingMessage are reset.
                                    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, fragment.pendingSlot);
                                    valueAnimator.setDuration(1000);
                                    valueAnimator.addUpdateListener(new AxisFallbackStringTextUpdateListener(this));
                                    valueAnimator.start();
                                    fragment.kirimKuotaEditor.putString("kirimkuota", fragment.pendingSlot + " MB");
                                    fragment.kirimKuotaEditor.apply();
                                    fragment.sendBalanceRequest("", fragment.pendingSlot + " MB", 1);
                                    fragment.pendingSlot = 0;
                                    fragment.pendingMessage = "";
                                    fragment.satuanKuotaText.setText("MB");
                                }
                            }
                        }
                    } else if ("smartfren".equalsIgnoreCase(fragment.operatorName)) {
                        // Smartfren quota. Amounts whose match ends in "gb" are scaled to MB, and
                        // every other amount is added as it stands.
                        fragment.pulsaButton.setClickable(true);
                        fragment.kuotaButton.setClickable(true);
                        Matcher matcher = Pattern.compile(fragment.regexKuotaSmart, Pattern.CASE_INSENSITIVE).matcher(fragment.pendingSuffix);
                        while (matcher.find()) {
                            try {
                                int start = matcher.start();
                                int end = matcher.end();
                                String res = fragment.pendingSuffix.subSequence(start, end).toString();
                                fragment.ussdOptions = res.split("\\s");
                                // Commas are removed before parsing, so "1,000 MB" reads as 1000.
                                fragment.smartfrenKuotaText = fragment.ussdOptions[0].replace(",", "");
                                fragment.smartfrenKuotaAmount = Double.parseDouble(fragment.smartfrenKuotaText);
                                // Example: "1.5 GB" parses to 1.5 and, since it ends in gb,
                                // becomes 1500; "750 MB" stays 750; together they give pendingSlot
                                // 2250. The check looks at the end of the whole match, so the unit
                                // must be the last thing in it.
                                if (res.toLowerCase().endsWith("gb")) {
                                    fragment.smartfrenKuotaAmount = fragment.smartfrenKuotaAmount * 1000;
                                }
                                fragment.pendingSlot += (int) fragment.smartfrenKuotaAmount;
                                fragment.pendingMessage = matcher.group();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The total is copied before the empty check, so smartfrenKuotaTotal is
                        // set even on the error path, to whatever pendingSlot held.
                        fragment.smartfrenKuotaTotal = fragment.pendingSlot;
                        if ("".equalsIgnoreCase(fragment.pendingMessage)) {
                            fragment.kuotaText.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                            fragment.satuanKuotaText.setText("");
                            if (fragment.isAdded()) {
                                fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize18));
                            }
                            fragment.pulsaButton.setClickable(true);
                            fragment.kuotaButton.setClickable(true);
                        } else {
                            // The preference is written before start() is called. The order does
                            // not change the value, because ofInt already holds the target.
                            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, fragment.smartfrenKuotaTotal);
                            valueAnimator.setDuration(1000);
                            valueAnimator.addUpdateListener(new StringTextUpdateListener(this));
                            fragment.kirimKuotaEditor.putString("kirimkuota", fragment.smartfrenKuotaTotal + " MB");
                            fragment.kirimKuotaEditor.apply();
                            valueAnimator.start();
                            fragment.sendBalanceRequest("", fragment.smartfrenKuotaTotal + " MB", 1);
                            fragment.pendingSlot = 0;
                            fragment.pendingMessage = "";
                            fragment.satuanKuotaText.setText("MB");
                        }
                    }
                }
            }
        } else {
            // Credit replies for operators outside Indonesia. Unlike the Indonesian credit paths,
            // these write no preferences and have no exact-text failure check. The amount goes
            // only to sendBalanceRequest, with an "RM " prefix, and to the animation.
            if (RincianSaldoFragment.ussdSentFlag) {
                if (RincianSaldoFragment.ussdRetryFlag) {
                    if ("maxis".equalsIgnoreCase(fragment.operatorName)) {

                        // Maxis credit: the first match of regexPulsaMaxis only. A successful
                        // parse leaves the buttons as they are, and a missing match re-enables
                        // them.
                        Matcher matcher = Pattern.compile(fragment.regexPulsaMaxis, Pattern.CASE_INSENSITIVE).matcher(fragment.pendingSuffix);
                        if (matcher.find()) {
                            try {
                                int start = matcher.start();
                                int end = matcher.end();
                                String res = fragment.pendingSuffix.subSequence(start, end).toString();
                                // Example, with a default locale that uses a dot for decimals: a
                                // match "RM 12.50" loses "RM" and the spaces, parses to 12.5, and
                                // the pattern #,###.## formats it as "12.5". The text sent is
                                // therefore "RM 12.5".
                                String res1 = new DecimalFormat("#,###.##").format(Double.parseDouble(res.replace("RM", "").replace(" ", "")));
                                fragment.sendBalanceRequest("RM " + res1, "", 1);
                                // The animation target removes the dot instead of parsing the
                                // number, so "RM 12.50" animates to 1250. An amount with no
                                // decimal part animates to its whole value.
                                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, Integer.parseInt(res.replace(".", "").replace("RM", "").replace(" ", "")));
                                valueAnimator.setDuration(1000);
                                valueAnimator.addUpdateListener(new RupiahScaledUpdateListener(this));
                                valueAnimator.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // No amount matched, so pulsaText shows the error string and both
                            // buttons become clickable again.
                            fragment.pulsaText.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                            if (fragment.isAdded()) {
                                fragment.pulsaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize18));
                            }
                            fragment.pulsaButton.setClickable(true);
                            fragment.kuotaButton.setClickable(true);
                        }
                    } else if ("digi".equalsIgnoreCase(fragment.operatorName)) {

                        // Digi credit. Apart from the text cleaning it works like the Maxis
                        // branch, using regexPulsaDigi.
                        Matcher matcher = Pattern.compile(fragment.regexPulsaDigi, Pattern.CASE_INSENSITIVE).matcher(fragment.pendingSuffix);
                        if (matcher.find()) {
                            try {
                                int start = matcher.start();
                                int end = matcher.end();
                                String res = fragment.pendingSuffix.subSequence(start, end).toString();
                                // Besides "RM", spaces and colons, the three letter-case forms of
                                // "Baki" and "Balance" are stripped so that only the number
                                // remains. Example: "Baki: RM5.20" becomes "5.20" and is sent as
                                // "RM 5.2".
                                String res1 = new DecimalFormat("#,###.##").format(Double.parseDouble(res.replace("RM", "").replace(" ", "").replace(":", "").replace("Baki", "").replace("baki", "").replace("BAKI", "").replace("Balance", "").replace("BALANCE", "").replace("balance", "")));
                                fragment.sendBalanceRequest("RM " + res1, "", 1);
                                // The same cleaning, with the dot also removed, gives the
                                // animation target. The "Baki: RM5.20" example animates to 520.
                                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, Integer.parseInt(res.replace(".", "").replace("RM", "").replace(" ", "").replace(":", "").replace("Baki", "").replace("baki", "").replace("BAKI", "").replace("Balance", "").replace("BALANCE", "").replace("balance", "")));
                                valueAnimator.setDuration(1000);
                                valueAnimator.addUpdateListener(new DigiRupiahScaledUpdateListener(this));
                                valueAnimator.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            fragment.pulsaText.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                            if (fragment.isAdded()) {
                                fragment.pulsaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize18));
                            }
                            fragment.pulsaButton.setClickable(true);
                            fragment.kuotaButton.setClickable(true);
                        }
                    } else if ("celcom".equalsIgnoreCase(fragment.operatorName)) {

                        // Celcom credit uses the same cleaning as Maxis, removing only "RM" and
                        // spaces, with regexPulsaCelcom.
                        Matcher matcher = Pattern.compile(fragment.regexPulsaCelcom, Pattern.CASE_INSENSITIVE).matcher(fragment.pendingSuffix);
                        if (matcher.find()) {
                            try {
                                int start = matcher.start();
                                int end = matcher.end();
                                String res = fragment.pendingSuffix.subSequence(start, end).toString();
                                String res1 = new DecimalFormat("#,###.##").format(Double.parseDouble(res.replace("RM", "").replace(" ", "")));
                                fragment.sendBalanceRequest("RM " + res1, "", 1);
                                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, Integer.parseInt(res.replace(".", "").replace("RM", "").replace(" ", "")));
                                valueAnimator.setDuration(1000);
                                valueAnimator.addUpdateListener(new RinggitAmountUpdateListener(this));
                                valueAnimator.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            fragment.pulsaText.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                            if (fragment.isAdded()) {
                                fragment.pulsaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize18));
                            }
                            fragment.pulsaButton.setClickable(true);
                            fragment.kuotaButton.setClickable(true);
                        }
                    } else if ("umobile".equalsIgnoreCase(fragment.operatorName) || "u mobile".equalsIgnoreCase(fragment.operatorName)) {

                        // umobile credit matches two spellings of the name and uses
                        // regexPulsaUmobile.
                        Matcher matcher = Pattern.compile(fragment.regexPulsaUmobile, Pattern.CASE_INSENSITIVE).matcher(fragment.pendingSuffix);
                        if (matcher.find()) {
                            try {
                                int start = matcher.start();
                                int end = matcher.end();
                                String res = fragment.pendingSuffix.subSequence(start, end).toString();
                                // Here the three letter-case forms of "Bal" are removed along with
                                // "RM", spaces and colons. Example: "Bal: RM3.00" becomes "3.00",
                                // is sent as "RM 3", and animates to 300.
                                String res1 = new DecimalFormat("#,###.##").format(Double.parseDouble(res.replace("RM", "").replace(" ", "").replace(":", "").replace("Bal", "").replace("bal", "").replace("BAL", "")));
                                fragment.sendBalanceRequest("RM " + res1, "", 1);
                                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, Integer.parseInt(res.replace(".", "").replace("RM", "").replace(" ", "").replace(":", "").replace("Bal", "").replace("bal", "").replace("BAL", "")));
                                valueAnimator.setDuration(1000);
                                valueAnimator.addUpdateListener(new UmobileRinggitAmountUpdateListener(this));
                                valueAnimator.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            fragment.pulsaText.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                            if (fragment.isAdded()) {
                                fragment.pulsaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize18));
                            }
                            fragment.pulsaButton.setClickable(true);
                            fragment.kuotaButton.setClickable(true);
                        }
                    } else if ("xox".equalsIgnoreCase(fragment.operatorName) || "xox mobile".equalsIgnoreCase(fragment.operatorName) || "xoxmobile".equalsIgnoreCase(fragment.operatorName)) {

                        // xox credit matches three spellings of the name and uses regexPulsaXox.
                        Matcher matcher = Pattern.compile(fragment.regexPulsaXox, Pattern.CASE_INSENSITIVE).matcher(fragment.pendingSuffix);
                        if (matcher.find()) {
                            try {
                                int start = matcher.start();
                                int end = matcher.end();
                                String res = fragment.pendingSuffix.subSequence(start, end).toString();
                                // Strips the same words as the umobile branch, plus the three
                                // letter-case forms of "Balance", before parsing and formatting.
                                String res1 = new DecimalFormat("#,###.##").format(Double.parseDouble(res.replace("RM", "").replace(" ", "").replace(":", "").replace("Bal", "").replace("bal", "").replace("BAL", "").replace("Balance", "").replace("balance", "").replace("BALANCE", "")));
                                fragment.sendBalanceRequest("RM " + res1, "", 1);
                                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, Integer.parseInt(res.replace(".", "").replace("RM", "").replace(" ", "").replace(":", "").replace("Bal", "").replace("bal", "").replace("BAL", "").replace("Balance", "").replace("balance", "").replace("BALANCE", "")));
                                valueAnimator.setDuration(1000);
                                valueAnimator.addUpdateListener(new XoxRinggitAmountUpdateListener(this));
                                valueAnimator.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            fragment.pulsaText.setText(R.string.ada_kendala_ketika_pengecekan_enter);
                            if (fragment.isAdded()) {
                                fragment.pulsaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize18));
                            }
                            fragment.pulsaButton.setClickable(true);
                            fragment.kuotaButton.setClickable(true);
                        }
                    }
                }
            } else if (!RincianSaldoFragment.ussdSentFlag) {
                // Quota replies for operators outside Indonesia. Each operator sums its regex
                // matches in MB in a static double and reports the total. If nothing matched, it
                // tries a whole-number pattern whose total goes to a separate static int. Both
                // statics are zeroed after each report.
                if (RincianSaldoFragment.ussdRetryFlag) {
                    if ("maxis".equalsIgnoreCase(fragment.operatorName)) {

                        // The buttons are re-enabled before parsing, so they stay clickable
                        // whatever the reply holds.
                        fragment.pulsaButton.setClickable(true);
                        fragment.kuotaButton.setClickable(true);

                        Matcher matcher = Pattern.compile(fragment.regexKuotaMaxis, Pattern.CASE_INSENSITIVE).matcher(fragment.pendingSuffix);
                        while (matcher.find()) {
                            try {
                                int start = matcher.start();
                                int end = matcher.end();
                                String ussdPrefix = fragment.pendingSuffix.subSequence(start, end).toString();
                                // split("") yields one element per character, so the element at
                                // length-2 is the second-to-last character. "1.5GB" gives "G",
                                // "500 MB" gives "M" and "800KB" gives "K". Each match must
                                // therefore end in a two-letter unit.
                                String[] unitCheckList = ussdPrefix.split("");
                                if ("G".equalsIgnoreCase(unitCheckList[unitCheckList.length - 2])) {
                                    // After the unit letters and spaces are stripped, G multiplies
                                    // by 1000, K divides by 1000, and anything else is taken as
                                    // MB. Example: "1.5GB" gives 1500.0, "800KB" gives 0.8 and
                                    // "200 MB" gives 200.0.
                                    fragment.pulsaRemainAmount = Double.parseDouble(ussdPrefix.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) * 1000;
                                } else if ("K".equalsIgnoreCase(unitCheckList[unitCheckList.length - 2])) {
                                    fragment.pulsaRemainAmount = Double.parseDouble(ussdPrefix.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) / 1000;
                                } else {
                                    fragment.pulsaRemainAmount = Double.parseDouble(ussdPrefix.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", ""));
                                }
                                // pulsaBalanceValue is a static running total. It persists across
                                // matches and is zeroed only after the loop.
                                RincianSaldoFragment.pulsaBalanceValue = RincianSaldoFragment.pulsaBalanceValue + fragment.pulsaRemainAmount;
                                // The animation target is the double's decimal string with the dot
                                // removed, not its rounded value. Example: a total of 1500.0
                                // prints as "1500.0" and animates to 15000; 1700.8 animates to
                                // 17008. Each match starts its own animator toward the total so
                                // far.
                                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, Integer.parseInt(String.valueOf(RincianSaldoFragment.pulsaBalanceValue).replace(".", "")));
                                valueAnimator.setDuration(1000);
                                valueAnimator.addUpdateListener(new ScaledBalanceUpdateListener(this));
                                valueAnimator.start();
                                // Records that a match parsed. It is checked after the loop to
                                // decide whether the fallback pattern runs.
                                fragment.pendingOperatorName = matcher.group();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The total is sent after the loop whether or not anything matched. The
                        // double is printed as it is, so a 1500.0 total sends "1500.0 MB", and no
                        // match sends "0.0 MB".
                        fragment.sendBalanceRequest("", RincianSaldoFragment.pulsaBalanceValue + " MB", 1);
                        RincianSaldoFragment.pulsaBalanceValue = 0;
                        fragment.satuanKuotaText.setText("MB");

                        // Fallback when nothing parsed: whole numbers directly followed by GB, MB
                        // or KB, with at most one space between them, are summed as ints.
                        if ("".equalsIgnoreCase(fragment.pendingOperatorName)) {

                            Matcher matcher1 = Pattern.compile("[\\d]+GB|[\\d]+MB|[\\d]+KB|[\\d]+ GB|[\\d]+ MB|[\\d]+ KB", Pattern.CASE_INSENSITIVE).matcher(fragment.pendingSuffix);
                            while (matcher1.find()) {
                                try {
                                    int start = matcher1.start();
                                    int end = matcher1.end();
                                    String ussdPrefix = fragment.pendingSuffix.subSequence(start, end).toString();
                                    String[] unitCheckList = ussdPrefix.split("");
                                    if ("G".equalsIgnoreCase(unitCheckList[unitCheckList.length - 2])) {
                                        // Integer arithmetic: "2GB" adds 2000, and "1500 KB" adds
                                        // 1 by integer division.
                                        fragment.simCountPending = Integer.parseInt(ussdPrefix.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) * 1000;
                                    } else if ("K".equalsIgnoreCase(unitCheckList[unitCheckList.length - 2])) {
                                        fragment.simCountPending = Integer.parseInt(ussdPrefix.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) / 1000;
                                    } else {
                                        fragment.simCountPending = Integer.parseInt(ussdPrefix.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", ""));
                                    }
                                    // ussdRetryCount holds this fallback's running total. It is
                                    // animated directly, with no dot removal, because it is
                                    // already an int.
                                    RincianSaldoFragment.ussdRetryCount = RincianSaldoFragment.ussdRetryCount + fragment.simCountPending;
                                    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, RincianSaldoFragment.ussdRetryCount);
                                    valueAnimator.setDuration(1000);
                                    valueAnimator.addUpdateListener(new MaxisIntegerTextUpdateListener(this));
                                    valueAnimator.start();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // The fallback total is sent as a second request after the one above,
                            // then zeroed.
                            fragment.sendBalanceRequest("", RincianSaldoFragment.ussdRetryCount + " MB", 1);
                            RincianSaldoFragment.ussdRetryCount = 0;
                            fragment.satuanKuotaText.setText("MB");
                        }
                        // Cleared so that the check on the next reply starts from empty, whichever
                        // path ran.
                        fragment.pendingOperatorName = "";

                    } else if ("digi".equalsIgnoreCase(fragment.operatorName)) {

                        // Digi quota follows the Maxis flow with regexKuotaDigi.
                        // kuotaRemainAmountGb holds each converted amount, and kuotaRemainValue
                        // and kuotaStepCount hold the two totals.
                        Matcher matcher = Pattern.compile(fragment.regexKuotaDigi, Pattern.CASE_INSENSITIVE).matcher(fragment.pendingSuffix);
                        while (matcher.find()) {
                            try {
                                int start = matcher.start();
                                int end = matcher.end();
                                String ussdPrefix = fragment.pendingSuffix.subSequence(start, end).toString();
                                String[] unitCheckList = ussdPrefix.split("");
                                // Logs the character read as the unit, so the conversion each
                                // match takes can be traced.
                                Log.v("initQuota", unitCheckList[unitCheckList.length - 2]);
                                if ("G".equalsIgnoreCase(unitCheckList[unitCheckList.length - 2])) {
                                    fragment.kuotaRemainAmountGb = Double.parseDouble(ussdPrefix.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) * 1000;
                                } else if ("K".equalsIgnoreCase(unitCheckList[unitCheckList.length - 2])) {
                                    fragment.kuotaRemainAmountGb = Double.parseDouble(ussdPrefix.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) / 1000;
                                } else {
                                    fragment.kuotaRemainAmountGb = Double.parseDouble(ussdPrefix.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", ""));
                                }
                                // Converted amounts build up in the static kuotaRemainValue across
                                // the loop. As in the Maxis branch, the animation target removes
                                // the dot from the double's string, so 1500.0 animates to 15000.
                                RincianSaldoFragment.kuotaRemainValue = RincianSaldoFragment.kuotaRemainValue + fragment.kuotaRemainAmountGb;
                                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, Integer.parseInt(String.valueOf(RincianSaldoFragment.kuotaRemainValue).replace(".", "")));
                                valueAnimator.setDuration(1000);
                                valueAnimator.addUpdateListener(new DigiDoubleTextUpdateListener(this));
                                valueAnimator.start();
                                fragment.pendingOperatorName = matcher.group();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Sent after the loop whether or not anything matched, then zeroed for the
                        // next reply.
                        fragment.sendBalanceRequest("", RincianSaldoFragment.kuotaRemainValue + " MB", 1);
                        RincianSaldoFragment.kuotaRemainValue = 0;
                        fragment.satuanKuotaText.setText("MB");

                        // Fallback to whole numbers with a two-letter unit, used when no
                        // regexKuotaDigi match parsed.
                        if ("".equalsIgnoreCase(fragment.pendingOperatorName)) {

                            Matcher matcher1 = Pattern.compile("[\\d]+GB|[\\d]+MB|[\\d]+KB|[\\d]+ GB|[\\d]+ MB|[\\d]+ KB", Pattern.CASE_INSENSITIVE).matcher(fragment.pendingSuffix);
                            while (matcher1.find()) {
                                try {
                                    int start = matcher1.start();
                                    int end = matcher1.end();
                                    String ussdPrefix = fragment.pendingSuffix.subSequence(start, end).toString();
                                    String[] unitCheckList = ussdPrefix.split("");
                                    Log.v("initQuota", unitCheckList[unitCheckList.length - 2]);
                                    if ("G".equalsIgnoreCase(unitCheckList[unitCheckList.length - 2])) {
                                        // lastUssdCode holds each fallback amount as an int,
                                        // converted the same way with integer division, before it
                                        // is added to kuotaStepCount.
                                        fragment.lastUssdCode = Integer.parseInt(ussdPrefix.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) * 1000;
                                    } else if ("K".equalsIgnoreCase(unitCheckList[unitCheckList.length - 2])) {
                                        fragment.lastUssdCode = Integer.parseInt(ussdPrefix.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) / 1000;
                                    } else {
                                        fragment.lastUssdCode = Integer.parseInt(ussdPrefix.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", ""));
                                    }
                                    RincianSaldoFragment.kuotaStepCount = RincianSaldoFragment.kuotaStepCount + fragment.lastUssdCode;
                                    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, RincianSaldoFragment.kuotaStepCount);
                                    valueAnimator.setDuration(1000);
                                    valueAnimator.addUpdateListener(new IntegerTextUpdateListener(this));
                                    valueAnimator.start();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Reports the fallback total with an " MB" suffix and zeroes
                            // kuotaStepCount.
                            fragment.sendBalanceRequest("", RincianSaldoFragment.kuotaStepCount + " MB", 1);
                            RincianSaldoFragment.kuotaStepCount = 0;
                            fragment.satuanKuotaText.setText("MB");
                        }
                        // Cleared so that the next reply's no-match check starts from empty.
                        fragment.pendingOperatorName = "";
                    } else if ("umobile".equalsIgnoreCase(fragment.operatorName) || "u mobile".equalsIgnoreCase(fragment.operatorName)) {
                        // umobile quota follows the same flow with regexKuotaUmobile.
                        // kuotaUsedAmount holds each converted amount, and kuotaValueMb and
                        // ussdRetryLimit hold the two totals.
                        Matcher matcher = Pattern.compile(fragment.regexKuotaUmobile, Pattern.CASE_INSENSITIVE).matcher(fragment.pendingSuffix);
                        while (matcher.find()) {
                            try {
                                int start = matcher.start();
                                int end = matcher.end();
                                String ussdPrefix = fragment.pendingSuffix.subSequence(start, end).toString();
                                String[] unitCheckList = ussdPrefix.split("");
                                if ("G".equalsIgnoreCase(unitCheckList[unitCheckList.length - 2])) {
                                    fragment.kuotaUsedAmount = Double.parseDouble(ussdPrefix.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) * 1000;
                                } else if ("K".equalsIgnoreCase(unitCheckList[unitCheckList.length - 2])) {
                                    fragment.kuotaUsedAmount = Double.parseDouble(ussdPrefix.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) / 1000;
                                } else {
                                    fragment.kuotaUsedAmount = Double.parseDouble(ussdPrefix.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", ""));
                                }
                                // Converted amounts build up in the static kuotaValueMb. The
                                // animation target below is that double's string with the dot
                                // removed.
                                RincianSaldoFragment.kuotaValueMb = RincianSaldoFragment.kuotaValueMb + fragment.kuotaUsedAmount;
                                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, Integer.parseInt(String.valueOf(RincianSaldoFragment.kuotaValueMb).replace(".", "")));
                                valueAnimator.setDuration(1000);
                                valueAnimator.addUpdateListener(new DoubleTextUpdateListener(this));
                                valueAnimator.start();
                                fragment.pendingOperatorName = matcher.group();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Sent after the loop even when nothing matched, then zeroed.
                        fragment.sendBalanceRequest("", RincianSaldoFragment.kuotaValueMb + " MB", 1);
                        RincianSaldoFragment.kuotaValueMb = 0;
                        fragment.satuanKuotaText.setText("MB");

                        // Fallback to whole numbers with a two-letter unit, used when no
                        // regexKuotaUmobile match parsed.
                        if ("".equalsIgnoreCase(fragment.pendingOperatorName)) {

                            Matcher matcher1 = Pattern.compile("[\\d]+GB|[\\d]+MB|[\\d]+KB|[\\d]+ GB|[\\d]+ MB|[\\d]+ KB", Pattern.CASE_INSENSITIVE).matcher(fragment.pendingSuffix);
                            while (matcher1.find()) {
                                try {
                                    int start = matcher1.start();
                                    int end = matcher1.end();
                                    String ussdPrefix = fragment.pendingSuffix.subSequence(start, end).toString();
                                    String[] unitCheckList = ussdPrefix.split("");
                                    if ("G".equalsIgnoreCase(unitCheckList[unitCheckList.length - 2])) {
                                        // ussdRequestCode holds each fallback amount as an int: G
                                        // multiplies by 1000 and K divides by 1000 with integer
                                        // division.
                                        fragment.ussdRequestCode = Integer.parseInt(ussdPrefix.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) * 1000;
                                    } else if ("K".equalsIgnoreCase(unitCheckList[unitCheckList.length - 2])) {
                                        fragment.ussdRequestCode = Integer.parseInt(ussdPrefix.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) / 1000;
                                    } else {
                                        fragment.ussdRequestCode = Integer.parseInt(ussdPrefix.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", ""));
                                    }
                                    // ussdRetryLimit builds up the fallback total, which is
                                    // animated directly as an int.
                                    RincianSaldoFragment.ussdRetryLimit = RincianSaldoFragment.ussdRetryLimit + fragment.ussdRequestCode;
                                    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, RincianSaldoFragment.ussdRetryLimit);
                                    valueAnimator.setDuration(1000);
                                    valueAnimator.addUpdateListener(new BalanceIntegerUpdateListener(this));
                                    valueAnimator.start();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Reports the fallback total and zeroes ussdRetryLimit for the next
                            // reply.
                            fragment.sendBalanceRequest("", RincianSaldoFragment.ussdRetryLimit + " MB", 1);
                            RincianSaldoFragment.ussdRetryLimit = 0;
                            fragment.satuanKuotaText.setText("MB");
                        }
                        // Cleared so that the next reply's no-match check starts from empty.
                        fragment.pendingOperatorName = "";
                    } else if ("xox".equalsIgnoreCase(fragment.operatorName) || "xox mobile".equalsIgnoreCase(fragment.operatorName) || "xoxmobile".equalsIgnoreCase(fragment.operatorName)) {

                        // xox quota follows the same flow with regexKuotaXox. kuotaLimitAmount
                        // holds each converted amount, and kuotaTotalValue and pulsaStepCount hold
                        // the two totals.
                        Matcher matcher = Pattern.compile(fragment.regexKuotaXox, Pattern.CASE_INSENSITIVE).matcher(fragment.pendingSuffix);
                        while (matcher.find()) {
                            try {
                                int start = matcher.start();
                                int end = matcher.end();
                                String ussdPrefix = fragment.pendingSuffix.subSequence(start, end).toString();
                                String[] unitCheckList = ussdPrefix.split("");
                                Log.v("initQuota", unitCheckList[unitCheckList.length - 2]);
                                if ("G".equalsIgnoreCase(unitCheckList[unitCheckList.length - 2])) {
                                    fragment.kuotaLimitAmount = Double.parseDouble(ussdPrefix.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) * 1000;
                                } else if ("K".equalsIgnoreCase(unitCheckList[unitCheckList.length - 2])) {
                                    fragment.kuotaLimitAmount = Double.parseDouble(ussdPrefix.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) / 1000;
                                } else {
                                    fragment.kuotaLimitAmount = Double.parseDouble(ussdPrefix.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", ""));
                                }
                                // Converted amounts build up in the static kuotaTotalValue. The
                                // animation target below removes the dot from the double's string.
                                RincianSaldoFragment.kuotaTotalValue = RincianSaldoFragment.kuotaTotalValue + fragment.kuotaLimitAmount;
                                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, Integer.parseInt(String.valueOf(RincianSaldoFragment.kuotaTotalValue).replace(".", "")));
                                valueAnimator.setDuration(1000);
                                valueAnimator.addUpdateListener(new ScaledCaUpdateListener(this));
                                valueAnimator.start();
                                fragment.pendingOperatorName = matcher.group();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Sent after the loop even when nothing matched, then zeroed.
                        fragment.sendBalanceRequest("", RincianSaldoFragment.kuotaTotalValue + " MB", 1);
                        RincianSaldoFragment.kuotaTotalValue = 0;
                        fragment.satuanKuotaText.setText("MB");

                        // Fallback to whole numbers with a two-letter unit, used when no
                        // regexKuotaXox match parsed.
                        if ("".equalsIgnoreCase(fragment.pendingOperatorName)) {

                            Matcher matcher1 = Pattern.compile("[\\d]+GB|[\\d]+MB|[\\d]+KB|[\\d]+ GB|[\\d]+ MB|[\\d]+ KB", Pattern.CASE_INSENSITIVE).matcher(fragment.pendingSuffix);
                            while (matcher1.find()) {
                                try {
                                    int start = matcher1.start();
                                    int end = matcher1.end();
                                    String ussdPrefix = fragment.pendingSuffix.subSequence(start, end).toString();
                                    String[] unitCheckList = ussdPrefix.split("");
                                    Log.v("initQuota", unitCheckList[unitCheckList.length - 2]);
                                    if ("G".equalsIgnoreCase(unitCheckList[unitCheckList.length - 2])) {
                                        // ussdResponseCode holds each fallback amount as an int
                                        // after the same G and K scaling.
                                        fragment.ussdResponseCode = Integer.parseInt(ussdPrefix.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) * 1000;
                                    } else if ("K".equalsIgnoreCase(unitCheckList[unitCheckList.length - 2])) {
                                        fragment.ussdResponseCode = Integer.parseInt(ussdPrefix.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", "")) / 1000;
                                    } else {
                                        fragment.ussdResponseCode = Integer.parseInt(ussdPrefix.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "").replaceAll("(?i)kb", "").replace(" ", ""));
                                    }
                                    // pulsaStepCount builds up the fallback total, which is
                                    // animated directly as an int.
                                    RincianSaldoFragment.pulsaStepCount = RincianSaldoFragment.pulsaStepCount + fragment.ussdResponseCode;
                                    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, RincianSaldoFragment.pulsaStepCount);
                                    valueAnimator.setDuration(1000);
                                    valueAnimator.addUpdateListener(new XoxStringTextUpdateListener(this));
                                    valueAnimator.start();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Reports the fallback total with an " MB" suffix and zeroes
                            // pulsaStepCount.
                            fragment.sendBalanceRequest("", RincianSaldoFragment.pulsaStepCount + " MB", 1);
                            RincianSaldoFragment.pulsaStepCount = 0;
                            fragment.satuanKuotaText.setText("MB");
                        }
                        // Cleared so that the next reply's no-match check starts from empty.
                        fragment.pendingOperatorName = "";
                    }
                }
            }
        }
    }
}

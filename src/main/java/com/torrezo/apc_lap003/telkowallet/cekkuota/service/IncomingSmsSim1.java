/*
 * Receives incoming SMS broadcasts, joins the message parts and, depending on the sender short
 * code and ApiService.country, pulls data-quota or balance figures out of the text with regular
 * expressions and posts one result string through RincianSaldoFragment.getInstance().postToUi. The
 * quota regexes come from the AOP_CONFIG_USSD preferences, with built-in defaults. The Indonesia
 * regexes are loaded only when the country is Indonesia, and the Celcom regex is loaded otherwise.
 * Instance fields serve as scratch space and running totals, while the two static Malaysia fields
 * are shared by all receiver instances in the process. An exception outside the per-match catches
 * is logged and ends processing of that message.
 */
package com.torrezo.apc_lap003.telkowallet.cekkuota.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.balance.RincianSaldoFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IncomingSmsSim1 extends BroadcastReceiver {

    final SmsManager smsManager = SmsManager.getDefault();

    /**
     * Scratch values and running totals for onReceive; the numeric totals start at zero for a new
     * instance and are only ever added to inside onReceive.
     */
    String remainingValue, matchedText, quantityText, indosatQuotaRegex, triQuotaRegex, celcomQuotaRegex;
    String[] messageWords, sisaParts, regexAlternatives;

    double parsedQuantity, parsedValue, malaysiaParsedValue = 0.0, malaysiaTotal = 0.0;
    int parsedInt, totalQuota, quotaGb, totalMb, totalGbInMb, malaysiaParsedMb = 0;
    /**
     * Static, so the integer-path Malaysia total is shared by every instance of this receiver in
     * the process, and onReceive adds to it.
     */
    static int malaysiaQuotaMb;

    /**
     * An empty string means no GB or MB value has been parsed yet; the Indonesia check further
     * down relies on this sentinel to choose between the no-package text and the sum.
     */
    String lastGbMatch = "";
    String lastMbMatch = "";
    String[] matchParts = new String[0];

    /**
     * Stays empty unless a decimal Celcom match parses, which decides whether the integer fallback
     * pass runs.
     */
    String lastMalaysiaMatch = "";
    /**
     * Static text form of malaysiaTotal, posted when the decimal pass found something.
     */
    static String malaysiaQuotaText;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        SmsMessage[] msgs;

        // Stored regexes under the regex_kuota_* keys override the defaults below, so operators'
        // formats can be changed without touching this code.
        prefs = context.getSharedPreferences("AOP_CONFIG_USSD", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        if("Indonesia".equalsIgnoreCase(ApiService.country)) {
            // The default matches digits, an optional part of any single character followed by
            // more digits (the dot is unescaped), an optional whitespace character and a KB, MB or
            // GB unit, for example "500 MB" or "1.5GB".
            indosatQuotaRegex = prefs.getString("regex_kuota_indosat", "[\\d]+\\sMB|[\\d]+\\sKB|[\\d]+\\sGB|[\\d]+.[\\d]+\\sMB|[\\d]+.[\\d]+\\sKB|[\\d]+.[\\d]+\\sGB|[\\d]+MB|[\\d]+KB|[\\d]+GB|[\\d]+.[\\d]+MB|[\\d]+.[\\d]+KB|[\\d]+.[\\d]+GB");
            triQuotaRegex = prefs.getString("regex_kuota_tri", "[\\d]+\\sMB|[\\d]+\\sKB|[\\d]+\\sGB|[\\d]+.[\\d]+\\sMB|[\\d]+.[\\d]+\\sKB|[\\d]+.[\\d]+\\sGB|[\\d]+MB|[\\d]+KB|[\\d]+GB|[\\d]+.[\\d]+MB|[\\d]+.[\\d]+KB|[\\d]+.[\\d]+GB");

            regexAlternatives = indosatQuotaRegex.split("\\|");
        } else {
            // The Celcom default needs a literal decimal point, such as "1.50GB" or "300.00 MB";
            // whole numbers are left to the fallback pass at the end.
            celcomQuotaRegex = prefs.getString("regex_kuota_celcom", "[\\d]+\\.[\\d]+GB|[\\d]+\\.[\\d]+MB|[\\d]+\\.[\\d]+KB|[\\d]+\\.[\\d]+ GB|[\\d]+\\.[\\d]+ MB|[\\d]+\\.[\\d]+ KB");
        }
        try {
            // A null bundle means nothing is parsed or posted.
            if (bundle != null) {
                // ---retrieve the SMS message received---
                Object[] pdus = (Object[]) bundle.get("pdus");
                // A long SMS arrives as several PDUs, and their bodies are joined in order into
                // one message; a missing "pdus" extra ends in the outer catch.
                msgs = new SmsMessage[pdus.length];
                StringBuilder messageBuilder = new StringBuilder();

                for (int i = 0; i < pdus.length; i++) {
                    msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    messageBuilder.append(msgs[i].getMessageBody());
                }

                // The sender is read from the first part only, and it selects the parsing branch
                // below.
                String senderNum = msgs[0].getOriginatingAddress();
                String message = messageBuilder.toString();
                // The words are used only by the 363 branch to tell its two message styles apart.
                messageWords = message.split("\\s");

                Log.i("SmsReceiver", "senderNum: " + senderNum + "; message: " + message);

                // Senders are matched as exact strings, and each branch posts one value to
                // RincianSaldoFragment.
                if ("363".equals(senderNum)) {
                    // Whole-message, case-insensitive comparisons against the operator's fixed
                    // "not registered for an internet package" replies.
                    if ("Kamu belum trdaftar di Paket Internet. Untuk kenyamanan&menghindari tarif internet perKB, Daftar FREEDOM COMBO! Tekan*123# atau http://mycare.indosatooredoo.com"
                            .equalsIgnoreCase(message) || "Kamu belum trdaftar di Pkt Internet.Utk mnghindari tarif internet perKB, Aktifkan FREEDOMCOMBO! UNLIMITED4G,STREAM ON,UNLIMITED Nelp&SMS di*123# atau im3.do/mc"
                            .equalsIgnoreCase(message)) {

                        RincianSaldoFragment.getInstance().postToUi(context.getString(R.string.tidak_ada_paket));
                    } else {
                        // Needs at least two words, or the index fails and the outer catch ends
                        // processing; the else branch runs when the first word is "Terus" or the
                        // second is "internetan".
                        if (!"Terus".equalsIgnoreCase(messageWords[0]) && !"internetan".equalsIgnoreCase(messageWords[1])) {
                            // Only the text between the first and the second case-sensitive "Sisa"
                            // is scanned; a message without "Sisa" has no index 1 and ends in the
                            // outer catch.
                            sisaParts = message.split("Sisa");
                            // The GB pass: every unit is matched, but only GB values survive the
                            // parse below.
                            Matcher gbItems = Pattern.compile(indosatQuotaRegex, Pattern.CASE_INSENSITIVE).matcher(sisaParts[1]);

                            while (gbItems.find()) {
                                try {
                                    int start = gbItems.start();
                                    int end = gbItems.end();

                                    CharSequence charSequence = sisaParts[1].subSequence(start, end);
                                    matchedText = charSequence.toString();
                                    // Splitting on "G" keeps the number before the unit, so "1.5
                                    // GB" gives "1.5 " and Double.parseDouble ignores the trailing
                                    // space; an MB or KB match keeps its letters, fails to parse,
                                    // and is skipped by the catch.
                                    matchParts = matchedText.split("G");

                                    parsedValue = Double.parseDouble(matchParts[0].replace(",", "").replace("4G:", "").replace("GB.", ""));
                                    // One GB counts as 1000 MB here, so 1.5 becomes 1500.
                                    int valueMb = (int) (parsedValue * 1000);

                                    totalGbInMb += valueMb;
                                    // This is set only after a successful parse, so it marks that
                                    // at least one GB value was counted.
                                    lastGbMatch = gbItems.group();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // The MB pass is case-sensitive; splitting on "M" turns "500 MB" into
                            // 500, while GB and KB matches fail to parse and are skipped, so KB
                            // amounts never reach the total.
                            Matcher mbItems = Pattern.compile(indosatQuotaRegex).matcher(sisaParts[1]);
                            while (mbItems.find()) {
                                try {
                                    int start = mbItems.start();
                                    int end = mbItems.end();

                                    CharSequence mbCharSequence = sisaParts[1].subSequence(start, end);
                                    matchedText = mbCharSequence.toString();
                                    matchParts = matchedText.split("M");

                                    parsedValue = Double.parseDouble(matchParts[0].replace(",", "").replace("4G:", "").replace("GB.", ""));

                                    // A fractional MB value is truncated, for example 2.7 MB adds
                                    // 2.
                                    totalMb += (int) parsedValue;
                                    lastMbMatch = mbItems.group();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // For example, "Sisa 1.5GB dan 500MB" gives 1500 + 500 = 2000, posted
                            // in MB.
                            totalQuota = totalGbInMb + totalMb;

                            // If neither pass parsed a value, the no-package string is posted
                            // instead of 0.
                            if ("".equals(lastMbMatch) && "".equals(lastGbMatch)) {
                                RincianSaldoFragment.getInstance().postToUi(context.getString(R.string.tidak_ada_paket));
                            } else {
                                RincianSaldoFragment.getInstance().postToUi(String.valueOf(totalQuota));
                            }
                        } else {
                            // Same GB and MB passes as above, but there is no sentinel check, so a
                            // total of 0 is posted as "0".
                            sisaParts = message.split("Sisa");

                            Matcher gbItems = Pattern.compile(indosatQuotaRegex, Pattern.CASE_INSENSITIVE).matcher(sisaParts[1]);
                            while (gbItems.find()) {
                                try {
                                    int start = gbItems.start();
                                    int end = gbItems.end();

                                    CharSequence charSequence = sisaParts[1].subSequence(start, end);
                                    matchedText = charSequence.toString();
                                    matchParts = matchedText.split("G");

                                    parsedValue = Double.parseDouble(matchParts[0].replace(",", "").replace("4G:", "").replace("GB.", ""));
                                    int valueMb = (int) (parsedValue * 1000);

                                    totalGbInMb += valueMb;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Re-splitting the same message gives the same parts as before.
                            sisaParts = message.split("Sisa");

                            Matcher mbItems = Pattern.compile(indosatQuotaRegex).matcher(sisaParts[1]);
                            while (mbItems.find()) {
                                try {
                                    int start = mbItems.start();
                                    int end = mbItems.end();

                                    CharSequence charSequence = sisaParts[1].subSequence(start, end);
                                    matchedText = charSequence.toString();
                                    matchParts = matchedText.split("M");

                                    parsedValue = Double.parseDouble(matchParts[0].replace(",", "").replace("4G:", "").replace("GB.", ""));
                                    totalMb += (int) parsedValue;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            totalQuota = totalGbInMb + totalMb;

                            RincianSaldoFragment.getInstance().postToUi(String.valueOf(totalQuota));
                        }
                    }
                } else if("234".equals(senderNum)) {
                    // An exact, case-insensitive match of the "not registered" reply from sender
                    // 234.
                    if("Kamu belum terdaftar dalam paket internet ini. Cek *123# untuk mendapatkan paket menarik dari 3"
                            .equalsIgnoreCase(message)) {

                        RincianSaldoFragment.getInstance().postToUi(context.getString(R.string.tidak_ada_paket));
                    } else {
                        // The whole message is scanned, with no "Sisa" cut.
                        Matcher mQuotaIndosat = Pattern.compile(triQuotaRegex, Pattern.CASE_INSENSITIVE).matcher(message);
                        while (mQuotaIndosat.find()) {
                            try {
                                int start = mQuotaIndosat.start();
                                int end = mQuotaIndosat.end();

                                CharSequence charSequence = message.subSequence(start, end);
                                matchedText = charSequence.toString();
                                // Only the integer before the first whitespace is used, and the
                                // unit is not read: "500 MB" adds 500, while "500MB" or "1.5 GB"
                                // fail to parse and are skipped.
                                matchParts = matchedText.split("\\s");
                                parsedInt = Integer.parseInt(matchParts[0]);

                                totalMb = totalMb+parsedInt;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The sum is posted even when nothing matched, which gives "0".
                        RincianSaldoFragment.getInstance().postToUi(String.valueOf(totalMb));
                    }
                } else if("999".equals(senderNum)) {
                    // Longer comma-grouped alternatives come first, so "1,250,000" is taken whole
                    // rather than as "1".
                    String regex = "[\\d]+,[\\d]+,[\\d]+,[\\d]+,[\\d]+" + "|" +
                            "[\\d]+,[\\d]+,[\\d]+,[\\d]+" + "|" +
                            "[\\d]+,[\\d]+,[\\d]+" + "|" +
                            "[\\d]+,[\\d]+" + "|" +
                            "[\\d]+";
                    Matcher mSaldo = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(message);
                    // Only the first number in the message is used.
                    if (mSaldo.find()) {
                        try {
                            int start = mSaldo.start();
                            int end = mSaldo.end();

                            CharSequence charSequence = message.subSequence(start, end);
                            matchedText = charSequence.toString();

                            // The thousands separators are removed, so "1,250,000" becomes
                            // "1250000".
                            remainingValue = matchedText.replace(",", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // When nothing matched, remainingValue is not assigned here, and
                    // String.valueOf posts whatever it currently holds.
                    RincianSaldoFragment.getInstance().postToUi(String.valueOf(remainingValue));
                } else if("995".equals(senderNum)) {
                    String[] smsSplit = message.split("\\.");
                    // The second sentence is checked; a message without a "." has no index 1 and
                    // ends in the outer catch.
                    String chkMessage = smsSplit[1];
                    String[] chkSplit = chkMessage.split("\\s");

                    // Splitting a sentence that starts with a space yields an empty first token,
                    // so this test only passes when "paket berlangganan" follows the period
                    // directly.
                    if ("paket".equalsIgnoreCase(chkSplit[0]) && "berlangganan".equalsIgnoreCase(chkSplit[1])) {
                        RincianSaldoFragment.getInstance().postToUi(String.valueOf("Paket IU"));
                    }
                    else {
                        // Broad, case-insensitive alternatives for digits, with optional dots or
                        // commas, then an optional space and a KB, MB or GB unit.
                        String msisdnRegex = "[\\d]+\\sMB|[\\d]+,[\\d]+,[\\d]+,[\\d]+\\sKB|[\\d]+," +
                                "[\\d]+,[\\d]+\\sKB|[\\d]+,[\\d]+\\sKB|[\\d]+\\sKB|[\\d]+\\sGB|" +
                                "[\\d]+MB|[\\d]+KB|[\\d]+GB|" +
                                "[\\d.\\d]+\\sMB|[\\d.\\d]+\\sKB|[\\d.\\d]+\\sGB|" +
                                "[\\d.,]+ MB|[\\d.,]+KB|[\\d.,]+GB|" +
                                "[\\d]+\\s mb|[\\d]+\\s kb|[\\d]+\\s\\ gb|[\\d]+mb|[\\d]+ kb|[\\d]+\\ gb|" +
                                "[\\d.,]+\\s mb|[\\d.,]+\\s kb|[\\d.,]+\\s\\ gb|[\\d.,]+ mb|" +
                                "[\\d.,]+kb|[\\d.,]+gb" + "|" +
                                "[\\d]+\\s mB|[\\d]+\\s kB|[\\d]+\\s\\ gB|[\\d]+mB|[\\d]+ kB|[\\d]+\\ gB|" +
                                "[\\d.,]+\\s mB|[\\d.,]+\\s kB|[\\d.,]+\\s\\ gB|[\\d.,]+ mB|" +
                                "[\\d.,]+kB|[\\d.,]+gB" + "|" +
                                "[\\d]+\\s Mb|[\\d]+\\s Kb|[\\d]+\\s\\Gb|[\\d]+Mb|[\\d]+ Kb|[\\d]+\\Gb|" +
                                "[\\d.,]+\\s Mb|[\\d.,]+\\s Kb|[\\d.,]+\\s\\Gb|[\\d.,]+ Mb|" +
                                "[\\d.,]+Kb|[\\d.,]+Gb";

                        Matcher mQuotaTsel = Pattern.compile(msisdnRegex, Pattern.CASE_INSENSITIVE).matcher(message);

                        while (mQuotaTsel.find()) {
                            try {
                                int start = mQuotaTsel.start();
                                int end = mQuotaTsel.end();

                                CharSequence charSequence = message.subSequence(start, end);
                                matchedText = charSequence.toString();
                                // The first whitespace-separated token has its commas removed and
                                // is parsed, so "1,024 MB" adds 1024; a match with no space, such
                                // as "1.5GB", does not parse and is skipped.
                                matchParts = matchedText.split("\\s");

                                quantityText = matchParts[0].replace(",", "");
                                parsedQuantity = Double.parseDouble(quantityText);

                                // Values are added as MB whatever their unit, and fractions are
                                // truncated.
                                totalMb += (int) parsedQuantity;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Integer division by 1000 converts to whole GB, for example 3072 MB
                        // becomes 3.
                        quotaGb = totalMb/1000;

                        RincianSaldoFragment.getInstance().postToUi(String.valueOf(quotaGb));
                    }
                } else if("28882".equals(senderNum) && "Malaysia"
                        .equalsIgnoreCase(ApiService.country)) {

                    // celcomQuotaRegex is set whenever the country is not Indonesia, so it is
                    // loaded for this Malaysia-only branch.
                    Matcher mQuota = Pattern.compile(celcomQuotaRegex, Pattern.CASE_INSENSITIVE).matcher(message);

                    while (mQuota.find()) {
                        try {
                            int start = mQuota.start();
                            int end = mQuota.end();

                            CharSequence charSequence = message.subSequence(start, end);
                            matchedText = charSequence.toString();
                            // Splitting on the empty pattern gives one string per character, so
                            // the second-to-last element is the unit's first letter: "G" in
                            // "1.50GB".
                            matchParts = matchedText.split("");

                            Log.v("initQuota", matchParts[matchParts.length - 2]);

                            if ("G".equalsIgnoreCase(matchParts[matchParts.length - 2])) {
                                matchedText = matchedText.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "")
                                        .replaceAll("(?i)kb", "").replace(" ", "");

                                // The unit letters and spaces are removed before parsing; a G unit
                                // is multiplied into MB, for example 1.50 GB becomes 1500.0.
                                malaysiaParsedValue = Double.parseDouble(matchedText) * 1000;
                            } else if ("K".equalsIgnoreCase(matchParts[matchParts.length - 2])) {
                                matchedText = matchedText.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "")
                                        .replaceAll("(?i)kb", "").replace(" ", "");

                                // A K unit is divided into MB, for example 512.00 KB becomes
                                // 0.512.
                                malaysiaParsedValue = Double.parseDouble(matchedText) / 1000;
                            } else {
                                matchedText = matchedText.replaceAll("(?i)gb", "")
                                        .replaceAll("(?i)mb", "").replaceAll("(?i)kb", "")
                                        .replace(" ", "");

                                malaysiaParsedValue = Double.parseDouble(matchedText);
                            }

                            // String.valueOf on the double gives decimal text, and replace then
                            // removes the dot from it.
                            malaysiaTotal = malaysiaTotal + malaysiaParsedValue;
                            malaysiaQuotaText = String.valueOf(malaysiaTotal).replace(".", "");

                            // This marks that a decimal value was parsed, so the integer fallback
                            // pass below is not needed.
                            lastMalaysiaMatch = mQuota.group();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The fallback pass runs only when no decimal value was parsed, and it matches
                    // whole numbers such as "2GB" or "500 MB".
                    if ("".equalsIgnoreCase(lastMalaysiaMatch)) {
                        Matcher mMalaysiaMbItems = Pattern.compile("[\\d]+GB|[\\d]+MB|[\\d]+KB|[\\d]+ GB|" +
                                "[\\d]+ MB|[\\d]+ KB", Pattern.CASE_INSENSITIVE).matcher(message);

                        while (mMalaysiaMbItems.find()) {
                            try {
                                int start = mMalaysiaMbItems.start();
                                int end = mMalaysiaMbItems.end();

                                CharSequence charSequence = message.subSequence(start, end);
                                matchedText = charSequence.toString();
                                matchParts = matchedText.split("");

                                Log.v("initQuota", matchParts[matchParts.length - 2]);

                                if ("G".equalsIgnoreCase(matchParts[matchParts.length - 2])) {
                                    matchedText = matchedText.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "")
                                            .replaceAll("(?i)kb", "").replace(" ", "");

                                    // The same unit selection as the decimal pass, but in int
                                    // arithmetic: 2 GB becomes 2000.
                                    malaysiaParsedMb = Integer.parseInt(matchedText) * 1000;
                                } else if ("K".equalsIgnoreCase(matchParts[matchParts.length - 2])) {
                                    matchedText = matchedText.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "")
                                            .replaceAll("(?i)kb", "").replace(" ", "");

                                    // Integer division means anything under 1000 KB adds 0.
                                    malaysiaParsedMb = Integer.parseInt(matchedText) / 1000;
                                } else {
                                    matchedText = matchedText.replaceAll("(?i)gb", "").replaceAll("(?i)mb", "")
                                            .replaceAll("(?i)kb", "").replace(" ", "");

                                    malaysiaParsedMb = Integer.parseInt(matchedText);
                                }

                                // This adds to the static total, so the value carries over between
                                // receiver instances in the process.
                                malaysiaQuotaMb = malaysiaQuotaMb + malaysiaParsedMb;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The fallback pass posts the integer MB total, while the decimal pass
                        // posts its dot-stripped text.
                        RincianSaldoFragment.getInstance().postToUi(String.valueOf(malaysiaQuotaMb));
                    } else {
                        RincianSaldoFragment.getInstance().postToUi(malaysiaQuotaText);
                    }
                }
            }
        } catch (Exception e) {
            // Catches failures outside the per-match catches, such as missing array indexes or
            // null regexes and PDUs; the message is logged and nothing further is posted for it.
            Log.e("SmsReceiver", "Exception smsReceiver" + e);
        }
    }

}

/*
 * Reads each incoming SMS broadcast, joins its PDU bodies into one text, and extracts data quota
 * or balance figures with regular expressions. The sender short code, and for one branch the
 * country held by ApiService, decides which parsing branch runs. Patterns come from the
 * "AOP_CONFIG_USSD" preferences, with built-in defaults. Each branch sums the amounts it can parse
 * into fields of this receiver and passes the result as text to
 * BalanceFragment.getInstance().showMessage. A match that fails to parse is logged and skipped;
 * any other exception ends the branch and is only logged by the outer handler.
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
import com.torrezo.apc_lap003.telkowallet.saldopulsa.balance.BalanceFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IncomingSms extends BroadcastReceiver {
  /**
   * Static, so both are shared by every instance of this receiver in the process; they carry the
   * Malaysian branch's decimal total text and its whole-number fallback total.
   */
  static String quotaText;
  static int totalMb;
  String[] sisaSplit;
  /**
   * Stays empty until a match of the decimal Celcom pattern parses, and the emptiness check after
   * that loop chooses the whole-number fallback.
   */
  String lastMatch = "";
  final SmsManager smsManager = SmsManager.getDefault();
  String sampleMessage =
    "Terus internetan diJaringan data tercepat! SisaKuota 2.81GB. Beli EXTRAkuota/Upgrade Pkt lain utk kebebasan lebih.Tekan*123# atau im3.do/mc";
  String[] words, parts = new String[0];
  /**
   * Totals in MB: gbQuota gets GB figures times 1000, mbQuota gets MB figures (and the plain
   * numbers of the Tri and 995 branches), and totalQuota is their sum for the Indosat branch.
   */
  int totalQuota, gbQuota, mbQuota;
  SharedPreferences prefs;
  SharedPreferences.Editor prefsEditor;
  String kuotaRegexIndosat,
    kuotaRegexTri,
    kuotaRegexCelcom,
    numberText,
    matchedNumber,
    matchText;
  String[] regexParts;
  double quotaValue, totalValue, parsedValue;
  int mbValue, parsedInt;
  double parsedNumber;

  @Override
  public void onReceive(Context context, Intent intent) {
    // Get the SMS message.
    Bundle bundle = intent.getExtras();

    // The regex defaults below apply only when these keys are absent from this preferences file.
    prefs = context.getSharedPreferences("AOP_CONFIG_USSD", Context.MODE_PRIVATE);
    prefsEditor = prefs.edit();

    // The literal on the left keeps the check null-safe; only this branch fills the Indosat and
    // Tri patterns and only the other fills the Celcom pattern, so the 28882 branch can parse only
    // when the country is not Indonesia.
    if ("Indonesia".equalsIgnoreCase(ApiService.country)) {
      kuotaRegexIndosat = prefs.getString("regex_kuota_indosat",
        "[\\d]+\\sMB|[\\d]+\\sKB|[\\d]+\\sGB|[\\d]+.[\\d]+\\sMB|[\\d]+.[\\d]+\\sKB|[\\d]+.[\\d]+\\sGB|[\\d]+MB|[\\d]+KB|[\\d]+GB|[\\d]+.[\\d]+MB|[\\d]+.[\\d]+KB|[\\d]+.[\\d]+GB");
      kuotaRegexTri = prefs.getString("regex_kuota_tri",
        "[\\d]+\\sMB|[\\d]+\\sKB|[\\d]+\\sGB|[\\d]+.[\\d]+\\sMB|[\\d]+.[\\d]+\\sKB|[\\d]+.[\\d]+\\sGB|[\\d]+MB|[\\d]+KB|[\\d]+GB|[\\d]+.[\\d]+MB|[\\d]+.[\\d]+KB|[\\d]+.[\\d]+GB");
      // Splitting on the alternation bar gives one pattern per number format; with the default
      // pattern index 9 is the decimal-number-plus-"MB" form used by the MB loop below, and a
      // stored pattern with fewer than ten alternatives makes that lookup throw into the outer
      // catch.
      regexParts = kuotaRegexIndosat.split("\\|");
    } else {
      kuotaRegexCelcom = prefs.getString("regex_kuota_celcom",
        "[\\d]+\\.[\\d]+GB|[\\d]+\\.[\\d]+MB|[\\d]+\\.[\\d]+KB|[\\d]+\\.[\\d]+ GB|[\\d]+\\.[\\d]+ MB|[\\d]+\\.[\\d]+ KB");
    }

    try {
      // A bundle without "pdus" makes pdus.length throw, and the message is then only logged by
      // the outer catch.
      if (bundle != null) {
        // Retrieve the SMS message received.
        Object[] pdus = (Object[]) bundle.get("pdus");
        final SmsMessage[] msgArr = new SmsMessage[pdus.length];

        StringBuilder smsBuilder = new StringBuilder();

        // A long message arrives as several PDUs; their bodies are appended in order so patterns
        // can match across part boundaries.
        for (int i = 0; i < msgArr.length; i++) {
          msgArr[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
          smsBuilder.append(msgArr[i].getMessageBody());
        }

        // The sender of the first part stands for the whole message and selects the parsing branch
        // below.
        String senderNum = msgArr[0].getOriginatingAddress();
        String message = smsBuilder.toString();
        // Whitespace tokens, used only to test whether the Indosat text opens with "Terus
        // internetan".
        words = message.split("\\s");

        Log.i("SmsReceiver", "senderNum: " + senderNum + "; message: " + message);

        // Indosat Bedasarkan No/Sender
        if ("363".equals(senderNum)) {
          // An exact, case-insensitive match of the no-package reply shows the localized
          // no-package string instead of a number.
          if ("Kamu belum trdaftar di Paket Internet. Untuk kenyamanan&menghindari tarif internet perKB, Daftar FREEDOM COMBO! Tekan*123# atau http://mycare.indosatooredoo.com".equalsIgnoreCase(
            message)) {
            BalanceFragment.getInstance().showMessage(context.getString(R.string.tidak_ada_paket));
          } else if (!"Terus".equalsIgnoreCase(words[0]) && !"internetan".equalsIgnoreCase(words[1])) {

            // Keeps the text between the first "Sisa" and any next one; a message without "Sisa"
            // has no index 1 and ends in the outer catch.
            sisaSplit = message.split("Sisa");
            Matcher matcher = Pattern.compile(kuotaRegexIndosat,
              Pattern.CASE_INSENSITIVE).matcher(sisaSplit[1]);
            while (matcher.find()) {
              try {
                int start = matcher.start();
                int end = matcher.end();
                matchText = sisaSplit[1].subSequence(start, end).toString();
                // Only GB figures survive this step: "2.81GB" splits to "2.81", which is scaled to
                // 2810 MB, while a match such as "500MB" keeps its letters, fails parseDouble and
                // is skipped.
                parts = matchText.split("G");
                parsedValue = Double.parseDouble(
                  parts[0].replace(",", "").replace("4G:", "").replace("GB.", ""));
                // The cast truncates after scaling, so 1.2345 GB adds 1234.
                gbQuota += (int) (parsedValue * 1000.0);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }

            sisaSplit = message.split("Sisa");
            // Case-sensitive and limited to regexParts[9], so with the default pattern only forms
            // like "1.5MB" count here, adding the truncated value 1.
            Matcher matcher1 = Pattern.compile(regexParts[9]).matcher(sisaSplit[1]);
            while (matcher1.find()) {
              try {
                int start = matcher1.start();
                int end = matcher1.end();
                matchText = sisaSplit[1].subSequence(start, end).toString();
                parts = matchText.split("M");
                parsedValue = Double.parseDouble(
                  parts[0].replace(",", "").replace("4G:", "").replace("GB.", ""));
                mbQuota += (int) parsedValue;
              } catch (Exception e) {
                e.printStackTrace();
              }
            }

            totalQuota = gbQuota + mbQuota;

            BalanceFragment.getInstance().showMessage(String.valueOf(totalQuota));
          } else {

            // Menhilangkan kata sisa
            sisaSplit = message.split("Sisa");
            // Same GB summing as above; for text like sampleMessage the part after "Sisa" is
            // "Kuota 2.81GB. …", which gives gbQuota 2810 and, with no MB figure, a shown total of
            // 2810.
            Matcher matcher = Pattern.compile(kuotaRegexIndosat,
              Pattern.CASE_INSENSITIVE).matcher(sisaSplit[1]);
            while (matcher.find()) {
              try {
                int start = matcher.start();
                int end = matcher.end();
                matchText = sisaSplit[1].subSequence(start, end).toString();
                parts = matchText.split("G");
                parsedValue = Double.parseDouble(
                  parts[0].replace(",", "").replace("4G:", "").replace("GB.", ""));
                gbQuota += (int) (parsedValue * 1000.0);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }

            // Menhilangkan kata sisa
            sisaSplit = message.split("Sisa");
            // This uses the whole pattern without CASE_INSENSITIVE; GB matches fail to parse after
            // the split on "M", so "300MB" adds 300, and "300 MB" also adds 300 because
            // parseDouble ignores the trailing space.
            Matcher matcher1 = Pattern.compile(kuotaRegexIndosat).matcher(sisaSplit[1]);
            while (matcher1.find()) {
              try {
                int start = matcher1.start();
                int end = matcher1.end();
                matchText = sisaSplit[1].subSequence(start, end).toString();
                parts = matchText.split("M");
                parsedValue = Double.parseDouble(
                  parts[0].replace(",", "").replace("4G:", "").replace("GB.", ""));
                mbQuota += (int) parsedValue;
              } catch (Exception e) {
                e.printStackTrace();
              }
            }

            totalQuota = gbQuota + mbQuota;

            BalanceFragment.getInstance().showMessage(String.valueOf(totalQuota));
          }
        } else if ("234".equals(senderNum)) {
          if ("Kamu belum terdaftar dalam paket internet ini. Cek *123# untuk mendapatkan paket menarik dari 3".equalsIgnoreCase(
            message)) {
            BalanceFragment.getInstance().showMessage(context.getString(R.string.tidak_ada_paket));
          } else {
            Matcher matcher = Pattern.compile(kuotaRegexTri,
              Pattern.CASE_INSENSITIVE).matcher(message);
            while (matcher.find()) {
              try {
                int start = matcher.start();
                int end = matcher.end();
                matchText = message.subSequence(start, end).toString();
                // With a split on whitespace and Integer.parseInt, only a whole number followed by
                // a space counts: "500 MB" adds 500, while "500MB" or "1.5 GB" throws and is
                // skipped.
                parts = matchText.split("\\s");
                parsedInt = Integer.parseInt(parts[0]);
                mbQuota += parsedInt;
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            BalanceFragment.getInstance().showMessage(String.valueOf(mbQuota));
          }
        } else if ("999".equals(senderNum)) {

          // The alternatives run from most commas to none, so a grouped number such as "12,500" is
          // taken whole rather than stopping at "12".
          Matcher matcher = Pattern.compile(
            "[\\d]+,[\\d]+,[\\d]+,[\\d]+,[\\d]+|[\\d]+,[\\d]+,[\\d]+,[\\d]+|[\\d]+,[\\d]+,[\\d]+|[\\d]+,[\\d]+|[\\d]+",
            Pattern.CASE_INSENSITIVE).matcher(message);
          // Only the first match is used, with its commas removed, so "12,500" is shown as
          // "12500".
          if (matcher.find()) {
            try {
              int start = matcher.start();
              int end = matcher.end();
              matchText = message.subSequence(start, end).toString();
              matchedNumber = matchText.replace(",", "");
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          BalanceFragment.getInstance().showMessage(String.valueOf(matchedNumber));
        } else if ("995".equals(senderNum)) {

          // The text between the first and second period decides the case; a message with no
          // period has no index 1 and ends in the outer catch.
          String[] newmessage = message.split("\\.");
          String[] paket_iu = newmessage[1].split("\\s");

          if ("paket".equalsIgnoreCase(paket_iu[0]) && "berlangganan".equalsIgnoreCase(
            paket_iu[1])) {
            BalanceFragment.getInstance().showMessage(String.valueOf("Paket IU"));
          } else {
            // Matches a figure with a unit in many spacings; after the split on whitespace, commas
            // are dropped and the number is truncated, so "1,500 MB" adds 1500, while an unspaced
            // "500MB" fails parseDouble and is skipped.
            Matcher matcher = Pattern.compile(
              "[\\d]+\\sMB|[\\d]+,[\\d]+,[\\d]+,[\\d]+\\sKB|[\\d]+\\sKB|[\\d]+,[\\d]+\\sKB|[\\d]+,[\\d]+,[\\d]+\\sKB|[\\d]+\\sGB|[\\d]+MB|[\\d]+KB|[\\d]+GB|[\\d.\\d]+\\sMB|[\\d.\\d]+\\sKB|[\\d.\\d]+\\sGB|[\\d.,]+ MB|[\\d.,]+KB|[\\d.,]+GB|[\\d]+\\s mb|[\\d]+\\s kb|[\\d]+\\s\\ gb|[\\d]+mb|[\\d]+ kb|[\\d]+\\ gb|[\\d.,]+\\s mb|[\\d.,]+\\s kb|[\\d.,]+\\s\\ gb|[\\d.,]+ mb|[\\d.,]+kb|[\\d.,]+gb|[\\d]+\\s mB|[\\d]+\\s kB|[\\d]+\\s\\ gB|[\\d]+mB|[\\d]+ kB|[\\d]+\\ gB|[\\d.,]+\\s mB|[\\d.,]+\\s kB|[\\d.,]+\\s\\ gB|[\\d.,]+ mB|[\\d.,]+kB|[\\d.,]+gB|[\\d]+\\s Mb|[\\d]+\\s Kb|[\\d]+\\s\\Gb|[\\d]+Mb|[\\d]+ Kb|[\\d]+\\Gb|[\\d.,]+\\s Mb|[\\d.,]+\\s Kb|[\\d.,]+\\s\\Gb|[\\d.,]+ Mb|[\\d.,]+Kb|[\\d.,]+Gb",
              Pattern.CASE_INSENSITIVE).matcher(message);
            while (matcher.find()) {
              try {
                int start = matcher.start();
                int end = matcher.end();
                parts = message.subSequence(start, end).toString().split("\\s");
                numberText = parts[0].replace(",", "");
                parsedNumber = Double.parseDouble(numberText);
                mbQuota += (int) parsedNumber;
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            BalanceFragment.getInstance().showMessage(String.valueOf(mbQuota));
          }
        } else if ("28882".equals(senderNum) && "Malaysia".equalsIgnoreCase(ApiService.country)) {

          // Every default alternative needs a decimal point, e.g. "2.5GB" or "512.00 MB".
          Matcher matcher = Pattern.compile(kuotaRegexCelcom,
            Pattern.CASE_INSENSITIVE).matcher(message);

          while (matcher.find()) {
            try {
              int start = matcher.start();
              int end = matcher.end();
              String convert = message.subSequence(start, end).toString();

              // split("") yields single characters, so the second-to-last one is the unit's first
              // letter: for "2.5GB" it is "G" and 2.5 becomes 2500.0 MB, a "K" divides by 1000,
              // and anything else is taken as MB.
              String[] string = convert.split("");
              Log.v("initQuota", string[string.length - 2]);
              if ("G".equalsIgnoreCase(string[string.length - 2])) {
                quotaValue = Double.parseDouble(
                  convert.replaceAll("(?i)gb", "")
                    .replaceAll("(?i)mb", "")
                    .replaceAll("(?i)kb", "")
                    .replace(" ", "")) * 1000;
              } else if ("K".equalsIgnoreCase(string[string.length - 2])) {
                quotaValue = Double.parseDouble(
                  convert.replaceAll("(?i)gb", "")
                    .replaceAll("(?i)mb", "")
                    .replaceAll("(?i)kb", "")
                    .replace(" ", "")) / 1000;
              } else {
                quotaValue = Double.parseDouble(
                  convert.replaceAll("(?i)gb", "")
                    .replaceAll("(?i)mb", "")
                    .replaceAll("(?i)kb", "")
                    .replace(" ", ""));
              }

              totalValue += quotaValue;
              quotaText = String.valueOf(totalValue).replace(".", "");

              lastMatch = matcher.group();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          // The fallback counts whole-number figures such as "3GB" only when no decimal figure
          // parsed; its integer division makes "500KB" add 0, while "3GB" adds 3000 to totalMb.
          if ("".equalsIgnoreCase(lastMatch)) {
            Matcher matcher1 = Pattern.compile(
              "[\\d]+GB|[\\d]+MB|[\\d]+KB|[\\d]+ GB|[\\d]+ MB|[\\d]+ KB",
              Pattern.CASE_INSENSITIVE).matcher(message);
            while (matcher1.find()) {
              try {
                int start = matcher1.start();
                int end = matcher1.end();
                String convert = message.subSequence(start, end).toString();
                String[] string = convert.split("");
                if ("G".equalsIgnoreCase(string[string.length - 2])) {
                  mbValue = Integer.parseInt(convert.replaceAll("(?i)gb", "")
                    .replaceAll("(?i)mb", "")
                    .replaceAll("(?i)kb", "")
                    .replace(" ", "")) * 1000;
                } else if ("K".equalsIgnoreCase(string[string.length - 2])) {
                  mbValue = Integer.parseInt(convert.replaceAll("(?i)gb", "")
                    .replaceAll("(?i)mb", "")
                    .replaceAll("(?i)kb", "")
                    .replace(" ", "")) / 1000;
                } else {
                  mbValue = Integer.parseInt(convert.replaceAll("(?i)gb", "")
                    .replaceAll("(?i)mb", "")
                    .replaceAll("(?i)kb", "")
                    .replace(" ", ""));
                }
                totalMb += mbValue;
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            BalanceFragment.getInstance().showMessage(String.valueOf(totalMb));
          } else {
            // Shows the text built from the decimal running total in the loop above.
            BalanceFragment.getInstance().showMessage(quotaText);
          }
        }
      }
    } catch (Exception e) {
      // Catches everything from missing PDUs to out-of-range split indexes, so a failed parse is
      // only logged.
      Log.e("SmsReceiver", "Exception smsReceiver" + e);
    }
  }
}

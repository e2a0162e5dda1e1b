/*
 * Converts amount strings between a display form and plain digits, choosing the currency by
 * ApiService.country: "Rp " when it equals Indonesia ignoring case, and "RM " otherwise.
 * formatAmount strips spaces, a trailing ".00" or ".0", minus signs, the prefix and commas, then
 * regroups the digits in threes with commas. stripFormatting removes the same decorations without
 * regrouping. Both write the shared static fields, so each call overwrites the previous call's
 * intermediate values. AmountTextWatcher uses both on each edit, and the deposit screen strips the
 * field text before parsing it as a number.
 */
package com.torrezo.apc_lap003.telkowallet.isipulsa.deposit;

import android.text.TextWatcher;
import android.widget.EditText;

import com.torrezo.apc_lap003.telkowallet.api.ApiService;

public class AmountFormatter {


    private static String wholeAmount = "";
    private static String rawAmount ="";
    private static String currencyPrefix = "";


    public static TextWatcher amountWatcher(EditText editText) {
        return new AmountTextWatcher(editText);
    }


    public static String formatAmount(String amount) {
        rawAmount = amount;
        String trimmed = rawAmount.replace(" ", "");
        rawAmount = trimmed;

        if (trimmed.endsWith(".00")) {
            wholeAmount = trimmed.substring(0, trimmed.length()-3);
            rawAmount = wholeAmount;
        }

        if (trimmed.endsWith(".0")) {
            wholeAmount = trimmed.substring(0, trimmed.length()-2);
            rawAmount = wholeAmount;
        }

        String grouped = "";
        String formatted = "";
        int counter = 1;

        // Putting the constant first means a null country falls to the RM branch instead of
        // throwing.
        if ("Indonesia".equalsIgnoreCase(ApiService.country)) {
            currencyPrefix = "Rp ";

            rawAmount = rawAmount.replace("-", "");
            rawAmount = rawAmount.replace("Rp ", "");
            rawAmount = rawAmount.replace("Rp", "");
            rawAmount = rawAmount.replace(".00", "");
            rawAmount = rawAmount.replace(",", "");

            // walk digits from the right, inserting a comma every three digits
            for (int i = rawAmount.length() - 1; i >= 0; i--) {
                grouped = rawAmount.charAt(i) + grouped;
                // Traced for "1234567": commas go in before the fourth and seventh digits from the
                // right, giving "1,234,567". The i != 0 test stops a leading comma when the length
                // is a multiple of three, so "123456" stays "123,456".
                if (counter % 3 == 0 && i != 0) {
                    grouped = "," + grouped;
                }
                counter++;
            }
        } else {
            currencyPrefix = "RM ";

            rawAmount = rawAmount.replace("-", "");
            rawAmount = rawAmount.replace("RM ", "");
            rawAmount = rawAmount.replace("RM", "");
            rawAmount = rawAmount.replace(".00", "");
            rawAmount = rawAmount.replace(",", "");

            for (int i = rawAmount.length() - 1; i >= 0; i--) {
                grouped = rawAmount.charAt(i) + grouped;
                if (counter % 3 == 0 && i != 0) {
                    grouped = "," + grouped;
                }
                counter++;
            }
        }

        formatted = currencyPrefix + grouped;
        return formatted;
    }

    /**
     * For example, with the Indonesia branch "Rp 15,000" becomes "15000"; spaces are removed
     * before the prefix is stripped.
     */
    public static String stripFormatting(String amount) {

        try {
            rawAmount = amount;
            rawAmount = rawAmount.replace(" ", "");

            if ("Indonesia".equalsIgnoreCase(ApiService.country)) {
                rawAmount = rawAmount.replace("-", "");
                rawAmount = rawAmount.replace("Rp ", "");
                rawAmount = rawAmount.replace("Rp", "");
                rawAmount = rawAmount.replace(".00", "");
                rawAmount = rawAmount.replace(",", "");
            } else {
                rawAmount = rawAmount.replace("-", "");
                rawAmount = rawAmount.replace("RM ", "");
                rawAmount = rawAmount.replace("RM", "");
                rawAmount = rawAmount.replace(".00", "");
                rawAmount = rawAmount.replace(",", "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rawAmount;
    }

}

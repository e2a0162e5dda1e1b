/*
 * Click handler for the first balance button of the Malaysia variant: it logs an analytics event,
 * sets both static USSD flags to true, hides cekPulsaArrow, empties pulsaText and dials the
 * ussdPulsa* code that matches operatorName. Every branch passes 0 as the second argument of
 * dialUssdOnSlot.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.net.Uri;
import android.view.View;

class MalaysiaBalanceClickListener implements View.OnClickListener {
    final RincianSaldoFragment fragment;

    MalaysiaBalanceClickListener(RincianSaldoFragment mBCL) {
        fragment = mBCL;
    }

    @Override
    public void onClick(View v) {
        fragment.sendAnalyticsEvent("Cek Pulsa", "Cek Pulsa SIM 1", "Cek Pulsa Malaysia App");
        RincianSaldoFragment.ussdRetryFlag = true;
        RincianSaldoFragment.ussdSentFlag = true;
        fragment.cekPulsaArrow.setVisibility(View.INVISIBLE);
        fragment.pulsaText.setText("");
        // Matching ignores case and works with a null operatorName, because the literal is the
        // receiver. An unmatched name dials nothing, but the display stays cleared. Uri.encode
        // appends the '#' as '%23'.
        if ("maxis".equalsIgnoreCase(fragment.operatorName)) {
            fragment.dialUssdOnSlot(fragment.ussdPulsaMaxis + Uri.encode("#"), 0);
        } else if ("digi".equalsIgnoreCase(fragment.operatorName)) {
            fragment.dialUssdOnSlot(fragment.ussdPulsaDigi + Uri.encode("#"), 0);
        } else if ("celcom".equalsIgnoreCase(fragment.operatorName)) {
            fragment.dialUssdOnSlot(fragment.ussdPulsaCelcom + Uri.encode("#"), 0);
        } else if ("umobile".equalsIgnoreCase(fragment.operatorName) ||
                "u mobile".equalsIgnoreCase(fragment.operatorName)) {
            fragment.dialUssdOnSlot(fragment.ussdPulsaUmobile + Uri.encode("#"), 0);
        } else if ("xox".equalsIgnoreCase(fragment.operatorName) ||
                "xox mobile".equalsIgnoreCase(fragment.operatorName) ||
                "xoxmobile".equalsIgnoreCase(fragment.operatorName)) {
            fragment.dialUssdOnSlot(fragment.ussdPulsaXox + Uri.encode("#"), 0);
        }
    }
}

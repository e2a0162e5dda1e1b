/*
 * Click handler for the first balance-check button: it logs an analytics event, sets two static
 * flags on RincianSaldoFragment, clears the pulsa display and dials a USSD code chosen by the
 * fragment's operatorName. Each recognised alias group maps to one ussdPulsa* field, and every
 * dial goes through dialUssdOnSlot with 0 as the second argument.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.net.Uri;
import android.view.View;

class BalanceCheckClickListener implements View.OnClickListener {
    final RincianSaldoFragment fragment;

    BalanceCheckClickListener(RincianSaldoFragment rSF) {
        fragment = rSF;
    }

    @Override
    public void onClick(View v) {
        fragment.sendAnalyticsEvent("Cek Pulsa", "Cek Pulsa SIM 1", "Cek Pulsa Indonesia App");
        // Both flags are static, so every RincianSaldoFragment instance shares them. This listener
        // sets ussdSentFlag to true while QuotaCheckClickListener sets it to false, so the last
        // click decides its value.
        RincianSaldoFragment.ussdRetryFlag = true;
        RincianSaldoFragment.ussdSentFlag = true;
        fragment.cekPulsaArrow.setVisibility(View.INVISIBLE);
        fragment.pulsaText.setText("");
        //send ussd Reguler telkomsel
        if ("telkomsel".equalsIgnoreCase(fragment.operatorName) ||
                "t-sel".equalsIgnoreCase(fragment.operatorName) ||
                "tsel".equalsIgnoreCase(fragment.operatorName) ||
                "telkom".equalsIgnoreCase(fragment.operatorName)) {
            // The literals sit on the left of equalsIgnoreCase, so a null operatorName matches no
            // group and nothing is dialed. A name that matches no alias also dials nothing, yet
            // the arrow stays hidden and the text stays empty. Uri.encode turns '#' into '%23'
            // before it is appended.
            fragment.dialUssdOnSlot(fragment.ussdPulsaTelkomsel + Uri.encode("#"), 0);
        } else if ("indosat".equalsIgnoreCase(fragment.operatorName) ||
                "indosat ooredoo".equalsIgnoreCase(fragment.operatorName) ||
                "indosatooredoo".equalsIgnoreCase(fragment.operatorName) ||
                "im3".equalsIgnoreCase(fragment.operatorName) ||
                "mentari".equalsIgnoreCase(fragment.operatorName)) {
            //ussd reguler
            fragment.dialUssdOnSlot(fragment.ussdPulsaIndosat + Uri.encode("#"), 0);
        } else if ("xl".equalsIgnoreCase(fragment.operatorName) ||
                "xl 4g lte".equalsIgnoreCase(fragment.operatorName) ||
                "xl axiata".equalsIgnoreCase(fragment.operatorName) ||
                "xl lte".equalsIgnoreCase(fragment.operatorName) ||
                "xl 4g".equalsIgnoreCase(fragment.operatorName)) {
            fragment.dialUssdOnSlot(fragment.ussdPulsaXl + Uri.encode("#"), 0);
        } else if ("3".equalsIgnoreCase(fragment.operatorName) ||
                "three".equalsIgnoreCase(fragment.operatorName) ||
                "tri".equalsIgnoreCase(fragment.operatorName) ||
                "thre".equalsIgnoreCase(fragment.operatorName)) {

            fragment.dialUssdOnSlot(fragment.ussdPulsaTri + Uri.encode("#"), 0);
        } else if ("axis".equalsIgnoreCase(fragment.operatorName) ||
                "aksis".equalsIgnoreCase(fragment.operatorName) ||
                "eksis".equalsIgnoreCase(fragment.operatorName) ||
                "axix".equalsIgnoreCase(fragment.operatorName)) {
            fragment.dialUssdOnSlot(fragment.ussdPulsaAxis + Uri.encode("#"), 0);

        } else if ("smartfren".equalsIgnoreCase(fragment.operatorName)) {
            fragment.dialUssdOnSlot(fragment.ussdPulsaSmart + Uri.encode("#"), 0);
        }
    }
}

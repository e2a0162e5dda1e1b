/*
 * Click handler for the first quota-check button: it logs an analytics event, sets the shared
 * static flags (ussdSentFlag to false), clears kuotaText and satuanKuotaText, resets the text
 * colour to black and then starts a quota query chosen by operatorName. Five of the six alias
 * groups dial a ussdKuota* code through dialUssdOnSlot with 0 as the second argument, while the
 * fourth group sends an SMS instead. The second and fourth groups also lock pulsaButton and
 * kuotaButton and show the menunggu_sms string at the textSize18 dimension.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.graphics.Color;
import android.net.Uri;
import android.telephony.SmsManager;
import android.util.TypedValue;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

class QuotaCheckClickListener implements View.OnClickListener {
    final RincianSaldoFragment fragment;

    QuotaCheckClickListener(RincianSaldoFragment rSF) {
        fragment = rSF;
    }

    @Override
    public void onClick(View v) {
        fragment.sendAnalyticsEvent("Cek Kuota", "Cek Kuota SIM 1", "Cek Kuota Indonesia App");
        RincianSaldoFragment.ussdRetryFlag = true;
        RincianSaldoFragment.ussdSentFlag = false;
        fragment.cekKuotaArrow.setVisibility(View.INVISIBLE);
        fragment.kuotaText.setText("");
        fragment.satuanKuotaText.setText("");
        fragment.kuotaText.setTextColor(Color.parseColor("#000000"));
        //send ussd Reguler telkomsel
        if ("telkomsel".equalsIgnoreCase(fragment.operatorName) ||
                "t-sel".equalsIgnoreCase(fragment.operatorName) ||
                "tsel".equalsIgnoreCase(fragment.operatorName) ||
                "telkom".equalsIgnoreCase(fragment.operatorName)) {
            // A null or unrecognised operatorName matches no group, so after the reset above
            // nothing is sent. Matching ignores case.
            fragment.dialUssdOnSlot(fragment.ussdKuotaTelkomsel + Uri.encode("#"), 0);
        } else if ("indosat".equalsIgnoreCase(fragment.operatorName) ||
                "indosat ooredoo".equalsIgnoreCase(fragment.operatorName) ||
                "indosatooredoo".equalsIgnoreCase(fragment.operatorName) ||
                "im3".equalsIgnoreCase(fragment.operatorName) ||
                "mentari".equalsIgnoreCase(fragment.operatorName)) {
            //ussd reguler
            fragment.dialUssdOnSlot(fragment.ussdKuotaIndosat + Uri.encode("#"), 0);
            // Unlike the first group, this one leaves both buttons unclickable after dialing, and
            // nothing in this listener makes them clickable again.
            fragment.pulsaButton.setClickable(false);
            fragment.kuotaButton.setClickable(false);
            fragment.kuotaText.setText(R.string.menunggu_sms);
            fragment.satuanKuotaText.setText("");
            if (fragment.isAdded()) {
                fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize18));
            }
        } else if ("xl".equalsIgnoreCase(fragment.operatorName) ||
                "xl 4g lte".equalsIgnoreCase(fragment.operatorName) ||
                "xl axiata".equalsIgnoreCase(fragment.operatorName) ||
                "xl lte".equalsIgnoreCase(fragment.operatorName) ||
                "xl 4g".equalsIgnoreCase(fragment.operatorName)) {
            fragment.dialUssdOnSlot(fragment.ussdKuotaXl + Uri.encode("#"), 0);
        } else if ("3".equalsIgnoreCase(fragment.operatorName) ||
                "three".equalsIgnoreCase(fragment.operatorName) ||
                "tri".equalsIgnoreCase(fragment.operatorName) ||
                "thre".equalsIgnoreCase(fragment.operatorName)) {
            //SMS
            fragment.kuotaText.setText(R.string.menunggu_sms);
            fragment.pulsaButton.setClickable(false);
            fragment.kuotaButton.setClickable(false);
            // SmsManager.getDefault() sends through the default SMS subscription and needs the
            // SEND_SMS permission, otherwise sendTextMessage throws SecurityException. The
            // destination is the ussdKuotaTri field and no sent or delivery intents are given.
            // Because the waiting text and the locked buttons are set first, they stay that way if
            // the send throws.
            SmsManager smsManager = SmsManager.getDefault();
            smsManager.sendTextMessage(fragment.ussdKuotaTri, null, "INFO DATA", null, null);
            fragment.satuanKuotaText.setText("");
            // getResources() throws IllegalStateException on a detached support Fragment, hence
            // the isAdded() check.
            if (fragment.isAdded()) {
                float textSize = fragment.getResources().getDimension(R.dimen.textSize18);
                fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        } else if ("axis".equalsIgnoreCase(fragment.operatorName) ||
                "aksis".equalsIgnoreCase(fragment.operatorName) ||
                "eksis".equalsIgnoreCase(fragment.operatorName) ||
                "axix".equalsIgnoreCase(fragment.operatorName)) {
            fragment.dialUssdOnSlot(fragment.ussdKuotaAxis + Uri.encode("#"), 0);

        } else if ("smartfren".equalsIgnoreCase(fragment.operatorName)) {
            fragment.dialUssdOnSlot(fragment.ussdKuotaSmart + Uri.encode("#"), 0);
        }
    }
}

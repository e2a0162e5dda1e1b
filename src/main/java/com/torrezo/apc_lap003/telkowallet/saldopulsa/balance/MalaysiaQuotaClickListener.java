/*
 * Click handler for the first quota button of the Malaysia variant: after an analytics event it
 * sets ussdRetryFlag to true and ussdSentFlag to false, clears both quota texts, resets kuotaText
 * to black and dials the ussdKuota* code for operatorName.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

class MalaysiaQuotaClickListener implements View.OnClickListener {
    final RincianSaldoFragment fragment;

    MalaysiaQuotaClickListener(RincianSaldoFragment mQCL) {
        fragment = mQCL;
    }

    @Override
    public void onClick(View v) {
        fragment.sendAnalyticsEvent("Cek Kuota", "Cek Kuota SIM 1", "Cek Kuota Malaysia App");
        RincianSaldoFragment.ussdRetryFlag = true;
        // The static ussdSentFlag is false after a quota click and true after a balance click, and
        // the most recent click wins.
        RincianSaldoFragment.ussdSentFlag = false;
        fragment.cekKuotaArrow.setVisibility(View.INVISIBLE);
        fragment.kuotaText.setText("");
        fragment.satuanKuotaText.setText("");
        fragment.kuotaText.setTextColor(Color.parseColor("#000000"));
        if ("maxis".equalsIgnoreCase(fragment.operatorName)) {
            fragment.dialUssdOnSlot(fragment.ussdKuotaMaxis + Uri.encode("#"), 0);
        } else if ("digi".equalsIgnoreCase(fragment.operatorName)) {
            fragment.dialUssdOnSlot(fragment.ussdKuotaDigi + Uri.encode("#"), 0);
        } else if ("celcom".equalsIgnoreCase(fragment.operatorName)) {
            fragment.dialUssdOnSlot(fragment.ussdKuotaCelcom + Uri.encode("#"), 0);
            // Only this third branch also makes pulsaButton and kuotaButton unclickable and puts
            // the menunggu_sms string into kuotaText. No line in this listener makes the buttons
            // clickable again.
            fragment.pulsaButton.setClickable(false);
            fragment.kuotaButton.setClickable(false);
            fragment.kuotaText.setText(R.string.menunggu_sms);
            fragment.satuanKuotaText.setText("");
            // The smaller textSize18 dimension is read only while the fragment is attached, since
            // getResources() on a detached support Fragment throws IllegalStateException. When
            // detached, kuotaText keeps its current size.
            if (fragment.isAdded()) {
                float dfc = fragment.getResources().getDimension(R.dimen.textSize18);
                fragment.kuotaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dfc);
            }
        } else if ("umobile".equalsIgnoreCase(fragment.operatorName) ||
                "u mobile".equalsIgnoreCase(fragment.operatorName)) {
            fragment.dialUssdOnSlot(fragment.ussdKuotaUmobile + Uri.encode("#"), 0);
        } else if ("xox".equalsIgnoreCase(fragment.operatorName) ||
                "xox mobile".equalsIgnoreCase(fragment.operatorName) ||
                "xoxmobile".equalsIgnoreCase(fragment.operatorName)) {
            fragment.dialUssdOnSlot(fragment.ussdKuotaXox + Uri.encode("#"), 0);
        }
    }
}

/*
 * Starts a data quota check on SIM 1 when its button is tapped. onClick logs analytics, saves
 * appState, sets kuotaRequested true and pulsaRequested false, hides the SIM 1 quota arrow and
 * clears tvKuotaSim1. It then acts by operatorSim1Name: most operators get a USSD dial with index
 * 0, Indosat also gets a waiting screen, and Tri gets an SMS instead of a dial. In the Indosat and
 * Tri branches all four check buttons stop taking clicks, and nothing in this class makes them
 * clickable again.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.net.Uri;
import android.telephony.SmsManager;
import android.util.TypedValue;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

class QuotaSim1ClickListener implements View.OnClickListener {

    /**
     * Fragment holding the SIM 1 and SIM 2 buttons, the quota views, the flags and the codes; set
     * in the constructor.
     */
    final BalanceFragment fragment;

    QuotaSim1ClickListener(BalanceFragment balanceFragment) {

        this.fragment = balanceFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.sendAnalyticsEvent("Cek Kuota", "Cek Kuota SIM 1", "Cek Kuota Indonesia App");
        fragment.appState = "dDalamAplikasi";
        // Saved under the key diluarAplikasi; apply() writes it asynchronously.
        fragment.diluarEditor.putString("diluarAplikasi", fragment.appState);
        fragment.diluarEditor.apply();
        fragment.kuotaRequested = true;
        fragment.pulsaRequested = false;
        fragment.arrowCekkuotaSim1.setVisibility(View.INVISIBLE);
        fragment.tvKuotaSim1.setText("");
        // Case-insensitive match; a null operatorSim1Name takes no branch and nothing is sent.
        if ("telkomsel".equalsIgnoreCase(fragment.operatorSim1Name) || "t-sel".equalsIgnoreCase(fragment.operatorSim1Name) || "tsel".equalsIgnoreCase(fragment.operatorSim1Name)
                || "telkom".equalsIgnoreCase(fragment.operatorSim1Name)) {
            // Telkomsel only dials; the view keeps the empty text set above.
            fragment.dialUssd(fragment.ussdKuotaTelkomsel + Uri.encode("#"), 0);
        } else if ("indosat".equalsIgnoreCase(fragment.operatorSim1Name) || "indosat ooredoo".equalsIgnoreCase(fragment.operatorSim1Name) ||
                "indosatooredoo".equalsIgnoreCase(fragment.operatorSim1Name) || "im3".equalsIgnoreCase(fragment.operatorSim1Name) ||
                "mentari".equalsIgnoreCase(fragment.operatorSim1Name)) {
            // After the dial, all four buttons are blocked and tvKuotaSim1 shows the menunggu_sms
            // string. The unit label tvSatuanKuota1 is cleared so no old unit stays beside it.
            fragment.dialUssd(fragment.ussdKuotaIndosat + Uri.encode("#"), 0);
            fragment.btnPulsaSim1.setClickable(false);
            fragment.btnKuotaSim1.setClickable(false);
            fragment.btnPulsaSim2.setClickable(false);
            fragment.btnKuotaSim2.setClickable(false);
            fragment.tvKuotaSim1.setText(R.string.menunggu_sms);
            fragment.tvSatuanKuota1.setText("");
            // getResources() throws while the fragment is detached, hence the isAdded() check.
            // The pixel unit matches getDimension().
            if (fragment.isAdded()) {
                fragment.tvKuotaSim1.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize18));
            }
        } else if ("xl".equalsIgnoreCase(fragment.operatorSim1Name) || "xl 4g lte".equalsIgnoreCase(fragment.operatorSim1Name) ||
                "xl axiata".equalsIgnoreCase(fragment.operatorSim1Name) || "xl lte".equalsIgnoreCase(fragment.operatorSim1Name) ||
                "xl 4g".equalsIgnoreCase(fragment.operatorSim1Name)) {
            fragment.dialUssd(fragment.ussdKuotaXl + Uri.encode("#"), 0);
        } else if ("3".equalsIgnoreCase(fragment.operatorSim1Name) || "three".equalsIgnoreCase(fragment.operatorSim1Name)
                || "tri".equalsIgnoreCase(fragment.operatorSim1Name) || "thre".equalsIgnoreCase(fragment.operatorSim1Name)
                ) {
            // The waiting text and blocked buttons are set before the SMS is sent, so they are
            // already showing when sendTextMessage runs.
            fragment.tvKuotaSim1.setText(R.string.menunggu_sms);
            fragment.btnPulsaSim1.setClickable(false);
            fragment.btnKuotaSim1.setClickable(false);
            fragment.btnPulsaSim2.setClickable(false);
            fragment.btnKuotaSim2.setClickable(false);
            // Tri reports the quota by SMS reply instead of USSD
            SmsManager.getDefault().sendTextMessage(fragment.ussdKuotaTri, null, "INFO DATA", null, null);
            fragment.tvSatuanKuota1.setText("");
            if (fragment.isAdded()) {
                // The 18 size fits the menunggu_sms text; it is applied only while the fragment is
                // added, because resources are needed.
                fragment.tvKuotaSim1.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize18));
            }
        } else if ("axis".equalsIgnoreCase(fragment.operatorSim1Name) || "aksis".equalsIgnoreCase(fragment.operatorSim1Name)
                || "eksis".equalsIgnoreCase(fragment.operatorSim1Name) || "axix".equalsIgnoreCase(fragment.operatorSim1Name)) {
            fragment.dialUssd(fragment.ussdKuotaAxis + Uri.encode("#"), 0);
        } else if ("smartfren".equalsIgnoreCase(fragment.operatorSim1Name)) {
            // Smartfren is the last branch; an operator name outside every list leaves the cleared
            // text and hidden arrow with no request sent.
            fragment.dialUssd(fragment.ussdKuotaSmart + Uri.encode("#"), 0);
        }
    }
}

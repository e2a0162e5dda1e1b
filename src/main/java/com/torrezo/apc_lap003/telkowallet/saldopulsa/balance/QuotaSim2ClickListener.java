/*
 * Starts a data quota check on SIM 2 when its button is tapped, in the same shape as the SIM 1
 * quota handler but with operatorSim2Name, the SIM 2 views and index 1 for fragment.dialUssd. Both
 * request flags are set false here. The Tri branch looks up the active subscriptions, stores the
 * id of the last one in fragment.triSmsSubscriptionId and sends the SMS through the SmsManager for
 * that id. Unlike the SIM 1 handler, this one has no smartfren branch, so that name, like any
 * other unmatched one, sends nothing.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

class QuotaSim2ClickListener implements View.OnClickListener {

    /**
     * Fragment with the shared buttons, the SIM 2 quota views, the flags, the codes and
     * triSmsSubscriptionId; set in the constructor.
     */
    final BalanceFragment fragment;

    QuotaSim2ClickListener(BalanceFragment balanceFragment) {
        this.fragment = balanceFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.sendAnalyticsEvent("Cek Kuota", "Cek Kuota SIM 2", "Cek Kuota Indonesia App");
        fragment.appState = "dDalamAplikasi";
        // Stored under diluarAplikasi; apply() commits in the background.
        fragment.diluarEditor.putString("diluarAplikasi", fragment.appState);
        fragment.diluarEditor.apply();
        // Both flags end up false after a SIM 2 quota tap, whereas the SIM 1 quota tap sets
        // kuotaRequested true.
        fragment.kuotaRequested = false;
        fragment.pulsaRequested = false;
        fragment.arrowCekkuotaSim2.setVisibility(View.INVISIBLE);
        fragment.tvKuotaSim2.setText("");
        // Case-insensitive match on operatorSim2Name; null matches nothing.
        if ("telkomsel".equalsIgnoreCase(fragment.operatorSim2Name) || "t-sel".equalsIgnoreCase(fragment.operatorSim2Name) || "tsel".equalsIgnoreCase(fragment.operatorSim2Name) ||
                "telkom".equalsIgnoreCase(fragment.operatorSim2Name)) {
            // Index 1 goes with each SIM 2 dial, and the # is sent as %23.
            fragment.dialUssd(fragment.ussdKuotaTelkomsel + Uri.encode("#"), 1);
        } else if ("indosat".equalsIgnoreCase(fragment.operatorSim2Name) || "indosat ooredoo".equalsIgnoreCase(fragment.operatorSim2Name) ||
                "indosatooredoo".equalsIgnoreCase(fragment.operatorSim2Name) || "im3".equalsIgnoreCase(fragment.operatorSim2Name) ||
                "mentari".equalsIgnoreCase(fragment.operatorSim2Name)) {
            // The dial goes out first. Then tvKuotaSim2 shows the menunggu_sms text, all four
            // buttons stop taking clicks and the unit label is cleared.
            fragment.dialUssd(fragment.ussdKuotaIndosat + Uri.encode("#"), 1);
            fragment.tvKuotaSim2.setText(R.string.menunggu_sms);
            fragment.btnPulsaSim1.setClickable(false);
            fragment.btnKuotaSim1.setClickable(false);
            fragment.btnPulsaSim2.setClickable(false);
            fragment.btnKuotaSim2.setClickable(false);
            fragment.tvSatuanKuota2.setText("");
            // getResources() throws while the fragment is detached. The pixel unit matches
            // getDimension().
            if (fragment.isAdded()) {
                fragment.tvKuotaSim2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize18));
            }
        } else if ("xl".equalsIgnoreCase(fragment.operatorSim2Name) || "xl 4g lte".equalsIgnoreCase(fragment.operatorSim2Name) ||
                "xl axiata".equalsIgnoreCase(fragment.operatorSim2Name) || "xl lte".equalsIgnoreCase(fragment.operatorSim2Name) || "xl 4g".equalsIgnoreCase(fragment.operatorSim2Name)) {
            fragment.dialUssd(fragment.ussdKuotaXl + Uri.encode("#"), 1);
        } else if ("3".equalsIgnoreCase(fragment.operatorSim2Name) || "three".equalsIgnoreCase(fragment.operatorSim2Name)
                || "tri".equalsIgnoreCase(fragment.operatorSim2Name) || "thre".equalsIgnoreCase(fragment.operatorSim2Name)) {
            // Waiting text, blocked buttons, cleared unit and the 18 size are all set before the
            // subscription lookup and the SMS send.
            fragment.tvKuotaSim2.setText(R.string.menunggu_sms);
            fragment.btnPulsaSim1.setClickable(false);
            fragment.btnKuotaSim1.setClickable(false);
            fragment.btnPulsaSim2.setClickable(false);
            fragment.btnKuotaSim2.setClickable(false);
            fragment.tvSatuanKuota2.setText("");
            if (fragment.isAdded()) {
                fragment.tvKuotaSim2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.textSize18));
            }
            // The SMS goes out through the last active subscription
            SubscriptionManager subscriptionManager = SubscriptionManager.from(fragment.getActivity());
            // Each pass overwrites triSmsSubscriptionId, so the last subscription in the list wins. On an
            // empty list the previous value is kept.
            for (SubscriptionInfo subscriptionInfo : subscriptionManager.getActiveSubscriptionInfoList()) {
                fragment.triSmsSubscriptionId = subscriptionInfo.getSubscriptionId();
                Log.d("apipas", "subscriptionId:" + fragment.triSmsSubscriptionId);
            }
            // ussdKuotaTri is the destination number, sent with the text INFO DATA. With null sent
            // and delivery intents, the result of the send is not reported back to this code.
            SmsManager.getSmsManagerForSubscriptionId(fragment.triSmsSubscriptionId).sendTextMessage(fragment.ussdKuotaTri, null, "INFO DATA", null, null);
        } else if ("axis".equalsIgnoreCase(fragment.operatorSim2Name) || "aksis".equalsIgnoreCase(fragment.operatorSim2Name)
                || "eksis".equalsIgnoreCase(fragment.operatorSim2Name) || "axix".equalsIgnoreCase(fragment.operatorSim2Name)) {
            // Axis is the last branch here; smartfren and unknown names leave the cleared view
            // with nothing sent.
            fragment.dialUssd(fragment.ussdKuotaAxis + Uri.encode("#"), 1);
        }
    }
}

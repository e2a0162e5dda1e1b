/*
 * On a tap, records an analytics event, sets both static request flags, hides the SIM 1 arrow and
 * clears tvPulsaDual. It then dials the balance USSD code that matches the SIM 1 operator name,
 * compared without regard to case. Any other name, or null, dials nothing, but the flags and view
 * changes still apply.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.net.Uri;
import android.view.View;

class Sim1PulsaClickListenerMy implements View.OnClickListener {
    final BalanceFragment fragment;

    Sim1PulsaClickListenerMy(BalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.sendAnalyticsEvent("Cek Pulsa", "Cek Pulsa SIM 1", "Cek Pulsa Malaysia App");
        // Both flags are static and set before any dial, so every BalanceFragment instance sees
        // them.
        BalanceFragment.kuotaRequested = true;
        BalanceFragment.pulsaRequested = true;
        // View.INVISIBLE hides the arrow but keeps its layout space.
        this.fragment.arrowCekpulsaSim1.setVisibility(View.INVISIBLE);
        this.fragment.tvPulsaDual.setText("");
        if ("maxis".equalsIgnoreCase(this.fragment.operatorSim1Name)) {
            // Uri.encode turns "#" into "%23", which keeps the hash from cutting off the code in
            // the dial string.
            this.fragment.dialUssd(this.fragment.ussdPulsaMaxis + Uri.encode("#"), 0);
        } else if ("digi".equalsIgnoreCase(this.fragment.operatorSim1Name)) {
            this.fragment.dialUssd(this.fragment.ussdPulsaDigi + Uri.encode("#"), 0);
        } else if ("celcom".equalsIgnoreCase(this.fragment.operatorSim1Name)) {
            this.fragment.dialUssd(this.fragment.ussdPulsaCelcom + Uri.encode("#"), 0);
        } else if ("umobile".equalsIgnoreCase(this.fragment.operatorSim1Name) || "u mobile".equalsIgnoreCase(this.fragment.operatorSim1Name)) {
            this.fragment.dialUssd(this.fragment.ussdPulsaUmobile + Uri.encode("#"), 0);
        } else if ("xox".equalsIgnoreCase(this.fragment.operatorSim1Name) || "xox mobile".equalsIgnoreCase(this.fragment.operatorSim1Name) || "xoxmobile".equalsIgnoreCase(this.fragment.operatorSim1Name)) {
            this.fragment.dialUssd(this.fragment.ussdPulsaXox + Uri.encode("#"), 0);
        }
    }
}

/*
 * Starts a pulsa balance check on SIM 2 when its button is tapped, in the same steps as the SIM 1
 * handler. It differs in reading operatorSim2Name, hiding arrowCekpulsaSim2, clearing tvPulsaSim2,
 * setting kuotaRequested to false and passing 1 to fragment.dialUssd.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.net.Uri;
import android.view.View;

class BalanceSim2ClickListener implements View.OnClickListener {

    /**
     * Fragment that holds the SIM 2 views, the shared editor, the request flags and the USSD
     * codes; set once in the constructor.
     */
    final BalanceFragment fragment;

    BalanceSim2ClickListener(BalanceFragment balanceFragment) {
        this.fragment = balanceFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.sendAnalyticsEvent("Cek Pulsa", "Cek Pulsa SIM 2", "Cek Pulsa Indonesia App");
        fragment.appState = "dDalamAplikasi";
        // The state goes under the key diluarAplikasi and apply() commits it in the background.
        fragment.diluarEditor.putString("diluarAplikasi", fragment.appState);
        fragment.diluarEditor.apply();
        // After this tap kuotaRequested is false and pulsaRequested is true, unlike the SIM 1
        // balance tap, which sets both true.
        fragment.kuotaRequested = false;
        fragment.pulsaRequested = true;
        fragment.arrowCekpulsaSim2.setVisibility(View.INVISIBLE);
        fragment.tvPulsaSim2.setText("");
        // Case-insensitive match on operatorSim2Name. A null name falls through every branch,
        // because equalsIgnoreCase returns false for null.
        if ("telkomsel".equalsIgnoreCase(fragment.operatorSim2Name) || "t-sel".equalsIgnoreCase(fragment.operatorSim2Name) || "tsel".equalsIgnoreCase(fragment.operatorSim2Name) ||
                "telkom".equalsIgnoreCase(fragment.operatorSim2Name)) {
            // The # is sent as %23 by Uri.encode, and 1 is the index the SIM 2 handlers pass where
            // the SIM 1 handlers pass 0.
            fragment.dialUssd(fragment.ussdPulsaTelkomsel + Uri.encode("#"), 1);
            return;
        } else if ("indosat".equalsIgnoreCase(fragment.operatorSim2Name) || "indosat ooredoo".equalsIgnoreCase(fragment.operatorSim2Name) ||
                "indosatooredoo".equalsIgnoreCase(fragment.operatorSim2Name) || "im3".equalsIgnoreCase(fragment.operatorSim2Name) ||
                "mentari".equalsIgnoreCase(fragment.operatorSim2Name)) {
            fragment.dialUssd(fragment.ussdPulsaIndosat + Uri.encode("#"), 1);
            return;
        } else if ("xl".equalsIgnoreCase(fragment.operatorSim2Name) || "xl 4g lte".equalsIgnoreCase(fragment.operatorSim2Name) || "xl axiata".equalsIgnoreCase(fragment.operatorSim2Name)
                || "xl lte".equalsIgnoreCase(fragment.operatorSim2Name) || "xl 4g".equalsIgnoreCase(fragment.operatorSim2Name)) {
            fragment.dialUssd(fragment.ussdPulsaXl + Uri.encode("#"), 1);
            return;
        } else if ("3".equalsIgnoreCase(fragment.operatorSim2Name) || "three".equalsIgnoreCase(fragment.operatorSim2Name)
                || "tri".equalsIgnoreCase(fragment.operatorSim2Name) || "thre".equalsIgnoreCase(fragment.operatorSim2Name)) {
            fragment.dialUssd(fragment.ussdPulsaTri + Uri.encode("#"), 1);
            return;
        } else if ("axis".equalsIgnoreCase(fragment.operatorSim2Name) || "aksis".equalsIgnoreCase(fragment.operatorSim2Name)
                || "eksis".equalsIgnoreCase(fragment.operatorSim2Name) || "axix".equalsIgnoreCase(fragment.operatorSim2Name)) {
            fragment.dialUssd(fragment.ussdPulsaAxis + Uri.encode("#"), 1);
            return;
        } else if ("smartfren".equalsIgnoreCase(fragment.operatorSim2Name)) {
            fragment.dialUssd(fragment.ussdPulsaSmart + Uri.encode("#"), 1);
            return;
        }
        // For an unknown operator nothing is dialed, though the earlier steps still changed the UI
        // and saved state.
        return;
    }
}

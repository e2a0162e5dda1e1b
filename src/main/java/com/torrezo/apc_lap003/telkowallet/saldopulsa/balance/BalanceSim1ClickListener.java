/*
 * Starts a pulsa balance check on SIM 1 when its button is tapped. onClick logs an analytics
 * event, saves fragment.appState through diluarEditor, sets the fragment's request flags, hides
 * the SIM 1 arrow and clears tvPulsaDual. It then picks a USSD code by operatorSim1Name and passes
 * it to fragment.dialUssd with 0.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.net.Uri;
import android.view.View;

class BalanceSim1ClickListener implements View.OnClickListener {
    /**
     * Fragment whose views, preference editor, flags and USSD codes onClick reads and changes; it
     * is set once in the constructor.
     */
    final BalanceFragment fragment;

    BalanceSim1ClickListener(BalanceFragment balanceFragment) {
        this.fragment = balanceFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.sendAnalyticsEvent("Cek Pulsa", "Cek Pulsa SIM 1", "Cek Pulsa Indonesia App");
        fragment.appState = "dDalamAplikasi";
        // The state is stored under the key diluarAplikasi, and apply() writes it to storage
        // asynchronously.
        fragment.diluarEditor.putString("diluarAplikasi", fragment.appState);
        fragment.diluarEditor.apply();
        // A SIM 1 balance tap leaves both kuotaRequested and pulsaRequested true, while the SIM 2
        // balance tap sets kuotaRequested false.
        fragment.kuotaRequested = true;
        fragment.pulsaRequested = true;
        fragment.arrowCekpulsaSim1.setVisibility(View.INVISIBLE);
        fragment.tvPulsaDual.setText("");
        // Names match case-insensitively, so "TSEL" picks this branch. A null operatorSim1Name
        // matches no branch, because equalsIgnoreCase on a literal returns false for null.
        if ("telkomsel".equalsIgnoreCase(fragment.operatorSim1Name) || "t-sel".equalsIgnoreCase(fragment.operatorSim1Name) || "tsel".equalsIgnoreCase(fragment.operatorSim1Name) ||
                "telkom".equalsIgnoreCase(fragment.operatorSim1Name)) {
            // Uri.encode turns the trailing # into %23, so the dialed string never holds a raw #,
            // which a URI would read as the start of its fragment.
            fragment.dialUssd(fragment.ussdPulsaTelkomsel + Uri.encode("#"), 0);
            return;
        } else if ("indosat".equalsIgnoreCase(fragment.operatorSim1Name) || "indosat ooredoo".equalsIgnoreCase(fragment.operatorSim1Name) ||
                "indosatooredoo".equalsIgnoreCase(fragment.operatorSim1Name) || "im3".equalsIgnoreCase(fragment.operatorSim1Name) ||
                "mentari".equalsIgnoreCase(fragment.operatorSim1Name)) {
            fragment.dialUssd(fragment.ussdPulsaIndosat + Uri.encode("#"), 0);
            return;
        } else if ("xl".equalsIgnoreCase(fragment.operatorSim1Name) || "xl 4g lte".equalsIgnoreCase(fragment.operatorSim1Name) || "xl axiata".equalsIgnoreCase(fragment.operatorSim1Name)
                || "xl lte".equalsIgnoreCase(fragment.operatorSim1Name) || "xl 4g".equalsIgnoreCase(fragment.operatorSim1Name)) {
            fragment.dialUssd(fragment.ussdPulsaXl + Uri.encode("#"), 0);
            return;
        } else if ("3".equalsIgnoreCase(fragment.operatorSim1Name) || "three".equalsIgnoreCase(fragment.operatorSim1Name)
                || "tri".equalsIgnoreCase(fragment.operatorSim1Name) || "thre".equalsIgnoreCase(fragment.operatorSim1Name)) {
            fragment.dialUssd(fragment.ussdPulsaTri + Uri.encode("#"), 0);
            return;
        } else if ("axis".equalsIgnoreCase(fragment.operatorSim1Name) || "aksis".equalsIgnoreCase(fragment.operatorSim1Name)
                || "eksis".equalsIgnoreCase(fragment.operatorSim1Name) || "axix".equalsIgnoreCase(fragment.operatorSim1Name)) {
            fragment.dialUssd(fragment.ussdPulsaAxis + Uri.encode("#"), 0);
            return;
        } else if ("smartfren".equalsIgnoreCase(fragment.operatorSim1Name)) {
            fragment.dialUssd(fragment.ussdPulsaSmart + Uri.encode("#"), 0);
            return;

        }
        // An operator name outside every list dials nothing, but the analytics event, saved state,
        // hidden arrow and cleared text above have already taken effect.
        return;

    }
}

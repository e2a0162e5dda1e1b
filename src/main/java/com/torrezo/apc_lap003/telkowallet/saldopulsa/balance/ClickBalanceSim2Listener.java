/*
 * Handles a tap on the SIM 2 balance check. It logs an analytics event, sets the shared flags for
 * a balance result on SIM 2, clears the old balance text and dials the balance USSD code chosen by
 * operatorSim2Name. ShowResultRunnable later reads the flags to decide where the reply goes.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.net.Uri;
import android.view.View;

class ClickBalanceSim2Listener implements View.OnClickListener {
    final BalanceFragment balanceFragment;

    ClickBalanceSim2Listener(BalanceFragment fragment) {
        balanceFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        balanceFragment.sendAnalyticsEvent("Cek Pulsa", "Cek Pulsa SIM 2", "Cek Pulsa Malaysia App");
        // kuotaRequested false routes the reply to ShowResultRunnable's SIM 2 branch, and
        // pulsaRequested true selects its balance display there.
        BalanceFragment.kuotaRequested = false;
        BalanceFragment.pulsaRequested = true;
        balanceFragment.arrowCekpulsaSim2.setVisibility(View.INVISIBLE);
        balanceFragment.tvPulsaSim2.setText("");

        // Uri.encode turns '#' into "%23". A null or unmatched name dials nothing, though the text
        // and arrow stay cleared.
        if ("maxis".equalsIgnoreCase(balanceFragment.operatorSim2Name))
        {
            balanceFragment.dialUssd(balanceFragment.ussdPulsaMaxis + Uri.encode("#"), 1);
        }
        else if ("digi".equalsIgnoreCase(balanceFragment.operatorSim2Name))
        {
            balanceFragment.dialUssd(balanceFragment.ussdPulsaDigi + Uri.encode("#"), 1);
        }
        else if ("celcom".equalsIgnoreCase(balanceFragment.operatorSim2Name))
        {
            balanceFragment.dialUssd(balanceFragment.ussdPulsaCelcom + Uri.encode("#"), 1);
        }
        else if ("umobile".equalsIgnoreCase(balanceFragment.operatorSim2Name) || "u mobile".equalsIgnoreCase(balanceFragment.operatorSim2Name))
        {
            balanceFragment.dialUssd(balanceFragment.ussdPulsaUmobile + Uri.encode("#"), 1);
        }
        else if ("xox".equalsIgnoreCase(balanceFragment.operatorSim2Name) || "xox mobile".equalsIgnoreCase(balanceFragment.operatorSim2Name) || "xoxmobile".equalsIgnoreCase(balanceFragment.operatorSim2Name))
        {
            balanceFragment.dialUssd(balanceFragment.ussdPulsaXox + Uri.encode("#"), 1);
        }
    }
}

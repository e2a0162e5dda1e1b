/*
 * Handles a tap on SIM 2's quota check. It records an analytics event, clears both request flags,
 * blanks the SIM 2 quota number and unit, and dials the quota USSD code chosen by
 * operatorSim2Name. For Celcom it also locks both SIM 2 buttons and shows a waiting-for-SMS text
 * until ShowResultRunnable re-enables them.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

class ClickQuotaSim2Listener implements View.OnClickListener {
    final BalanceFragment balanceFragment;

    ClickQuotaSim2Listener(BalanceFragment fragment) {
        balanceFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        balanceFragment.sendAnalyticsEvent("Cek Kuota", "Cek Kuota SIM 2", "Cek Kuota Malaysia App");
        // With both flags false, the reply goes to ShowResultRunnable's SIM 2 branch and, for
        // smartfren, to its quota path rather than the balance path.
        BalanceFragment.kuotaRequested = false;
        BalanceFragment.pulsaRequested = false;
        balanceFragment.arrowCekkuotaSim2.setVisibility(View.INVISIBLE);
        balanceFragment.tvKuotaSim2.setText("");
        balanceFragment.tvSatuanKuota2.setText("");
        balanceFragment.tvKuotaSim2.setTextColor(Color.parseColor("#000000"));

        // The literal comes first, so a null operatorSim2Name matches no case and nothing is
        // dialed. Uri.encode sends '#' as "%23", and 1 is the SIM 2 argument.
        if ("maxis".equalsIgnoreCase(balanceFragment.operatorSim2Name))
        {
            balanceFragment.dialUssd(balanceFragment.ussdKuotaMaxis + Uri.encode("#"), 1);
        }
        else if ("digi".equalsIgnoreCase(balanceFragment.operatorSim2Name))
        {
            balanceFragment.dialUssd(balanceFragment.ussdKuotaDigi + Uri.encode("#"), 1);
        }
        else if ("celcom".equalsIgnoreCase(balanceFragment.operatorSim2Name))
        {
            balanceFragment.dialUssd(balanceFragment.ussdKuotaCelcom + Uri.encode("#"), 1);
            // These stay unclickable until ShowResultRunnable.run sets every button clickable
            // again.
            balanceFragment.btnPulsaSim2.setClickable(false);
            balanceFragment.btnKuotaSim2.setClickable(false);
            balanceFragment.tvKuotaSim2.setText(R.string.menunggu_sms);
            balanceFragment.tvSatuanKuota2.setText("");
            // getResources needs an attached fragment, so the resize is skipped when it is
            // detached.
            if (balanceFragment.isAdded()) {
                balanceFragment.tvKuotaSim2.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize18));
            }
        }
        else if ("umobile".equalsIgnoreCase(balanceFragment.operatorSim2Name) || "u mobile".equalsIgnoreCase(balanceFragment.operatorSim2Name))
        {
            balanceFragment.dialUssd(balanceFragment.ussdKuotaUmobile + Uri.encode("#"), 1);
        }
        else if ("xox".equalsIgnoreCase(balanceFragment.operatorSim2Name) || "xox mobile".equalsIgnoreCase(balanceFragment.operatorSim2Name) || "xoxmobile".equalsIgnoreCase(balanceFragment.operatorSim2Name))
        {
            balanceFragment.dialUssd(balanceFragment.ussdKuotaXox + Uri.encode("#"), 1);
        }
    }
}

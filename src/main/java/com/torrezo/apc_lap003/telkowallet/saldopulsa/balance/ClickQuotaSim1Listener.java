/*
 * Handles a tap on SIM 1's quota check. It records an analytics event, flags a quota request for
 * SIM 1, blanks the quota number and unit, and dials the quota USSD code chosen by
 * operatorSim1Name. For Celcom it also locks both SIM 1 buttons and shows a waiting-for-SMS text
 * until ShowResultRunnable re-enables them.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

class ClickQuotaSim1Listener implements View.OnClickListener {
    final BalanceFragment balanceFragment;

    ClickQuotaSim1Listener(BalanceFragment fragment) {
        balanceFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        balanceFragment.sendAnalyticsEvent("Cek Kuota", "Cek Kuota SIM 1", "Cek Kuota Malaysia App");
        // kuotaRequested true routes the reply into ShowResultRunnable's SIM 1 branch, and
        // pulsaRequested false makes a smartfren reply count as quota.
        BalanceFragment.kuotaRequested = true;
        BalanceFragment.pulsaRequested = false;
        balanceFragment.arrowCekkuotaSim1.setVisibility(View.INVISIBLE);
        balanceFragment.tvKuotaSim1.setText("");
        balanceFragment.tvSatuanKuota1.setText("");
        balanceFragment.tvKuotaSim1.setTextColor(Color.parseColor("#000000"));

        // Names are compared case-insensitively with the literal first, so a null name matches
        // nothing and nothing is dialed. The second dialUssd argument is 0 here and 1 in both SIM
        // 2 listeners.
        if ("maxis".equalsIgnoreCase(balanceFragment.operatorSim1Name))
        {
            balanceFragment.dialUssd(balanceFragment.ussdKuotaMaxis + Uri.encode("#"), 0);
        }
        else if ("digi".equalsIgnoreCase(balanceFragment.operatorSim1Name))
        {
            balanceFragment.dialUssd(balanceFragment.ussdKuotaDigi + Uri.encode("#"), 0);
        }
        else if ("celcom".equalsIgnoreCase(balanceFragment.operatorSim1Name))
        {
            balanceFragment.dialUssd(balanceFragment.ussdKuotaCelcom + Uri.encode("#"), 0);
            // The buttons stay unclickable until ShowResultRunnable.run makes all four clickable
            // again.
            balanceFragment.btnPulsaSim1.setClickable(false);
            balanceFragment.btnKuotaSim1.setClickable(false);
            balanceFragment.tvKuotaSim1.setText(R.string.menunggu_sms);
            balanceFragment.tvSatuanKuota1.setText("");
            // getResources needs the fragment attached to an activity, so the size change is
            // skipped when it is not.
            if (balanceFragment.isAdded()) {
                balanceFragment.tvKuotaSim1.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceFragment.getResources().getDimension(R.dimen.textSize18));
            }
        }
        else if ("umobile".equalsIgnoreCase(balanceFragment.operatorSim1Name) || "u mobile".equalsIgnoreCase(balanceFragment.operatorSim1Name))
        {
            balanceFragment.dialUssd(balanceFragment.ussdKuotaUmobile + Uri.encode("#"), 0);
        }
        else if ("xox".equalsIgnoreCase(balanceFragment.operatorSim1Name) || "xox mobile".equalsIgnoreCase(balanceFragment.operatorSim1Name) || "xoxmobile".equalsIgnoreCase(balanceFragment.operatorSim1Name))
        {
            balanceFragment.dialUssd(balanceFragment.ussdKuotaXox + Uri.encode("#"), 0);
        }
    }
}

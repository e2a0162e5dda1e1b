// Stand-in for the com.dualsim operator reader: SIM 1 from TelephonyManager, SIM 2 from SubscriptionManager (API 22+), else null.
package com.dualsim.operator.core;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

public final class DualSimOperator {

    private final Context context;

    private DualSimOperator(Context context) {
        this.context = context;
    }

    public static DualSimOperator getInstance(Context context) {
        return new DualSimOperator(context.getApplicationContext());
    }

    public String getOperatorNameSim1() {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
    }

    /**
     * Null when the device has no second SIM, or when it cannot be read (below API 22, or no
     * phone state permission).
     */
    public String getOperatorNameSim2() {
        if (Build.VERSION.SDK_INT < 22) {
            return null;
        }
        try {
            SubscriptionInfo info = SubscriptionManager.from(context).getActiveSubscriptionInfoForSimSlotIndex(1);
            return info == null ? null : String.valueOf(info.getCarrierName());
        } catch (SecurityException e) {
            return null;
        }
    }
}

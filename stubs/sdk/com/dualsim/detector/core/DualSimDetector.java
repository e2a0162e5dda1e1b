// Stand-in for the com.dualsim detector: always supported, as DualSimOperator answers from TelephonyManager and SubscriptionManager.
package com.dualsim.detector.core;

public final class DualSimDetector {

    public static boolean isSupported() {
        return true;
    }
}

/*
 * Gathers telephony facts once per process: device ids for two SIM slots, a primary and a
 * secondary operator name, and whether each slot's SIM is ready. getInstance builds the single
 * cached instance on its first call. It first takes the standard TelephonyManager values, then
 * overwrites them through reflective per-slot calls. Each group of values tries a chain of method
 * names and moves to the next name when a call throws ReflectiveCallException. invokeStringMethod
 * and invokeSimStateMethod make those calls, and the getters only read the cached fields.
 */
package com.torrezo.apc_lap003.telkowallet.device.info;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;

public final class DeviceInfo {

    /**
     * Set by the first getInstance call and never reset, so the values reflect the device state at
     * that moment.
     */
    private static DeviceInfo instance;

    private static String[] simOperatorMethods = {"getSimOperatorNameGemini", "getSimOperatorName"};

    private String deviceId;

    private boolean simReady = false;

    private String deviceIdSlot2;

    private boolean simReadySlot2 = false;

    private String networkOperatorName;

    private String secondaryOperatorName;

    private DeviceInfo() {
    }

    /**
     * Only the first call uses context; later calls return the cached instance whatever context
     * they pass.
     */
    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The plain getDeviceId() result is only a default; a successful reflective call below
            // replaces it, even with null.
            instance.deviceId = telephonyManager.getDeviceId();
            instance.deviceIdSlot2 = null;
            // Vendor-specific dual-SIM methods are tried first, then the per-slot standard ones
            try {
                // If the slot 0 call succeeds but slot 1 throws, deviceId keeps the slot 0 value
                // unless the fallback pair below overwrites it.
                instance.deviceId = invokeStringMethod(context, "getDeviceIdGemini", 0);
                instance.deviceIdSlot2 = invokeStringMethod(context, "getDeviceIdGemini", 1);
            } catch (ReflectiveCallException e) {
                e.printStackTrace();
                try {
                    instance.deviceId = invokeStringMethod(context, "getDeviceId", 0);
                    instance.deviceIdSlot2 = invokeStringMethod(context, "getDeviceId", 1);
                } catch (ReflectiveCallException e2) {
                    e2.printStackTrace();
                }
            }
            // The operator name is tried with four method names in turn. An exception anywhere
            // inside a branch, including inside its loop, moves on to the next name, which
            // overwrites networkOperatorName again.
            instance.networkOperatorName = telephonyManager.getNetworkOperatorName();
            instance.secondaryOperatorName = null;
            try {
                instance.networkOperatorName = invokeStringMethod(context, "getNetworkOperatorNameGemini", 0);
                // Example: slot 0 returns "A" and slot 1 returns "B". At slot 0 the name equals
                // the primary, so the secondary is set from slot 1 to "B". At slot 1 "B" differs,
                // so the loop stops. If every slot matches or returns null, the loop runs to slot
                // 20 and the secondary ends as the slot 21 result.
                for (int slot = 0; slot <= 20; slot++) {
                    String name = invokeStringMethod(context, "getNetworkOperatorNameGemini", slot);
                    if (name != null && !name.equals(instance.networkOperatorName)) {
                        break;
                    }
                    // Each pass overwrites secondaryOperatorName, so the value kept comes from the
                    // slot after the last one that matched the primary or returned null.
                    instance.secondaryOperatorName = invokeStringMethod(context, "getNetworkOperatorNameGemini", slot + 1);
                }
            } catch (ReflectiveCallException e3) {
                e3.printStackTrace();
                try {
                    instance.networkOperatorName = invokeStringMethod(context, "getNetworkOperatorName", 0);
                    for (int slot = 0; slot <= 20; slot++) {
                        String name = invokeStringMethod(context, "getNetworkOperatorName", slot);
                        if (name != null && !name.equals(instance.networkOperatorName)) {
                            break;
                        }
                        instance.secondaryOperatorName = invokeStringMethod(context, "getNetworkOperatorName", slot + 1);
                    }
                } catch (ReflectiveCallException e4) {
                    e4.printStackTrace();
                    try {
                        instance.networkOperatorName = invokeStringMethod(context, "getSimOperatorNameGemini", 0);
                        for (int slot = 0; slot <= 20; slot++) {
                            // This variant compares slot, like the others, against the slot 0 name.
                            String name = invokeStringMethod(context, "getSimOperatorNameGemini", slot);
                            if (name != null && !name.equals(instance.networkOperatorName)) {
                                break;
                            }
                            instance.secondaryOperatorName = invokeStringMethod(context, "getSimOperatorNameGemini", slot + 1);
                        }
                    } catch (ReflectiveCallException e5) {
                        e5.printStackTrace();
                        try {
                            instance.networkOperatorName = invokeStringMethod(context, "getSimOperatorName", 0);
                            for (int slot = 0; slot <= 20; slot++) {
                                String name = invokeStringMethod(context, "getSimOperatorName", slot);
                                if (name != null && !name.equals(instance.networkOperatorName)) {
                                    break;
                                }
                                instance.secondaryOperatorName = invokeStringMethod(context, "getSimOperatorName", slot + 1);
                            }
                        } catch (ReflectiveCallException e6) {
                            e6.printStackTrace();
                        }
                    }
                }
            }
            // A state of 5 counts as ready for the default SIM; the reflective calls below replace
            // this default.
            instance.simReady = telephonyManager.getSimState() == 5;
            instance.simReadySlot2 = false;
            try {
                // As with the device ids, a failure on slot 1 after slot 0 succeeded leaves the
                // slot 0 result in simReady.
                instance.simReady = invokeSimStateMethod(context, "getSimStateGemini", 0);
                instance.simReadySlot2 = invokeSimStateMethod(context, "getSimStateGemini", 1);
            } catch (ReflectiveCallException e8) {
                e8.printStackTrace();
                try {
                    instance.simReady = invokeSimStateMethod(context, "getSimState", 0);
                    instance.simReadySlot2 = invokeSimStateMethod(context, "getSimState", 1);
                } catch (ReflectiveCallException e9) {
                    e9.printStackTrace();
                }
            }
        }
        return instance;
    }

    /**
     * Looks up a public method that takes one int on the runtime TelephonyManager class, calls it
     * for slot i and returns the result's toString(), or null for a null result. Any failure, such
     * as a missing method or a call that throws, is printed and rethrown as
     * ReflectiveCallException carrying the method name.
     */
    private static String invokeStringMethod(Context context, String str, int i) throws ReflectiveCallException {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Class<?> cls = telephonyManager.getClass();
        try {
            Method method = Class.forName(cls.getName()).getMethod(str, Integer.TYPE);
            // The bound is the length of a one-element array, so this always calls slots 0 and 1,
            // whatever i is, and logs only whether each result is non-null. If either call throws,
            // the whole lookup fails, even when i is 0.
            for (int slot = 0; slot <= new Object[]{Integer.valueOf(i)}.length; slot++) {
                Object result = method.invoke(telephonyManager, Integer.valueOf(slot));
                Log.v("gegeimei " + slot, " " + (result != null));
            }
            // The call for the requested slot runs after the probe calls, so the returned value
            // comes from a separate invocation.
            Object value = method.invoke(telephonyManager, new Object[]{Integer.valueOf(i)});
            if (value != null) {
                return value.toString();
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            throw new ReflectiveCallException(str);
        }
    }

    /**
     * Calls the named per-slot method as invokeStringMethod does, but without the probe calls, and
     * reports readiness from the numeric result.
     */
    private static boolean invokeSimStateMethod(Context context, String str, int i) throws ReflectiveCallException {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Class<?> cls = telephonyManager.getClass();
        try {
            Object state = Class.forName(cls.getName()).getMethod(str, Integer.TYPE).invoke(telephonyManager, Integer.valueOf(i));
            // Null, or any value other than 5, gives false. A result whose text is not an integer
            // throws NumberFormatException, which the catch turns into ReflectiveCallException.
            if (state == null || Integer.parseInt(state.toString()) != 5) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            throw new ReflectiveCallException(str);
        }
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getNetworkOperatorName() {
        return this.networkOperatorName;
    }

    public String getSecondaryOperatorName() {
        return this.secondaryOperatorName;
    }

    public String getDeviceIdSlot2() {
        return this.deviceIdSlot2;
    }

    public boolean isSimReady() {
        return this.simReady;
    }

    public boolean isSimReadySlot2() {
        return this.simReadySlot2;
    }
}

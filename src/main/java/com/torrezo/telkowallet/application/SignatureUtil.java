/*
 * Builds request signatures by encoding a string of device and time values with keys read from
 * string resources. Each build method first calls prepareParams, which loads the device id,
 * records the phone number, stamps the current time, and cuts the id and phone down to their
 * trailing characters. All of these are kept in shared static fields that the build method then
 * reads, so a build uses whatever the latest prepareParams call left there.
 */
package com.torrezo.telkowallet.application;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.device.info.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SignatureUtil {

    static String appKey;
    static String storeKey;

    private static String timestamp;
    private static String deviceId;
    private static String imeiSuffix;
    private static String phoneSuffix;
    private static String phoneNumber;

    private static XorBase64Encoder hashUtil = new XorBase64Encoder();

    public static String buildSignature(Context con) {
        prepareParams(con, "");

        String key = con.getString(R.string.key_sig);
        // The input is the five-character device suffix followed by the timestamp; a suffix 12345
        // plus the 14-digit timestamp gives a 19-character string.
        String signature = hashUtil.encode(imeiSuffix + timestamp, key);
        return signature;
    }

    public static String buildSignatureWithPhone(Context con, String phone) {
        prepareParams(con, phone);

        String key = con.getString(R.string.key_sig);
        Log.v("signatureRerString", "imei:" + imeiSuffix + "" + "np:" + phoneSuffix + "" + "time:" + timestamp);
        // The last four phone characters sit between the device suffix and the timestamp; a phone
        // ending in 7890 contributes 7890.
        String signature = hashUtil.encode(imeiSuffix + phoneSuffix + timestamp, key);
        return signature;
    }

    public static String buildAppSignature(Context con) {
        prepareParams(con, "");
        try {
            appKey = con.getString(R.string.key_app);
            storeKey = con.getString(R.string.key_store);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the full device id rather than its suffix, places the store key between it and the
        // timestamp, and encodes the result with the app key.
        String signature = hashUtil.encode(deviceId + storeKey + timestamp, appKey);
        return signature;
    }

    public static void prepareParams(Context con, String nphone) {
        loadDeviceIds(con);  // deviceId set

        try {
            phoneNumber = nphone;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // yyyyMMddHHmmss gives a 14-digit local time with no separators, taken fresh on each call.
        timestamp = sdf.format(cal.getTime());

        try {
            // Ids of five or more characters keep their last five. For a shorter id both branches
            // are skipped, and imeiSuffix keeps its earlier value, which is null on the first
            // call.
            if (deviceId.length() == 5) {
                imeiSuffix = deviceId;
            } else if (deviceId.length() > 5) {
                imeiSuffix = deviceId.substring(deviceId.length() - 5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The phone follows the same rule with four characters. The empty string passed by the
        // other builders leaves phoneSuffix unchanged.
        try {
            if (phoneNumber.length() == 4) {
                phoneSuffix = phoneNumber;
            } else if (phoneNumber.length() > 4) {
                phoneSuffix = phoneNumber.substring(phoneNumber.length() - 4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * From Android M on, the id is read only when READ_PHONE_STATE is granted (0 is
     * PERMISSION_GRANTED). Otherwise an alert is shown and deviceId keeps its previous value. The
     * second SIM slot is tried whenever the first returns null.
     */
    private static void loadDeviceIds(Context con) {
        int hasReadPermission;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasReadPermission = con.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (hasReadPermission == 0) {
                DeviceInfo info = DeviceInfo.getInstance(con);
                deviceId = info.getDeviceId();
                if (deviceId == null) {
                    deviceId = info.getDeviceIdSlot2();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(con);
                builder.setTitle(R.string.permission_alert);
                builder.setNegativeButton(R.string.button_dialog_tutup, new
                        CancelDialogListener()
                );
                AlertDialog alert = builder.create();
                alert.show();
            }
        } else {
            DeviceInfo info = DeviceInfo.getInstance(con);
            deviceId = info.getDeviceId();
            if (deviceId == null) {
                deviceId = info.getDeviceIdSlot2();
            }
        }
    }

}

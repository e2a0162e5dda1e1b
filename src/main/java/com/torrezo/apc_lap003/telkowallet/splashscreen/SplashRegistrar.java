/*
 * Registers the device with the server without an activity, using static state shared with
 * RegisterCallback. initRegistration must run first: it reads the device number, opens three
 * preference files and loads the saved ids. Only then may it call sendRegistration, whose request
 * carries the device number and the local OneSignal id. RegisterCallback writes the reply back
 * into these static fields and through appPrefsEditor, so the editors must be set before a reply
 * arrives.
 */
package com.torrezo.apc_lap003.telkowallet.splashscreen;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;
import com.torrezo.telkowallet.application.HeaderLanguage;
import com.torrezo.telkowallet.application.RetrofitProvider;
import com.torrezo.telkowallet.application.SignatureUtil;
import com.torrezo.apc_lap003.telkowallet.device.info.DeviceInfo;
import com.torrezo.apc_lap003.telkowallet.user.session.UserProfile;

public class SplashRegistrar {
    /**
     * One request object is reused for every send; only imei and playersId are set on it here.
     */
    static UserProfile registerRequest = new UserProfile();
    static RetrofitProvider apiClient = new SplashApiHolder();
    static SharedPreferences appPrefs, accPrefs, onesignalPrefs;
    static Editor appPrefsEditor, accPrefsEditor, onesignalPrefsEditor;
    static String oneSignalServerId, referralCode, authToken,
            providerName, phoneNumber;
    private static String oneSignalId, deviceNumber, storedAuthToken, storedServerId;
    static int userId;

    public static void initRegistration(Context context) {
        fetchDeviceNumber(context);
        onesignalPrefs = context.getSharedPreferences("AOP_PREFS1", Context.MODE_PRIVATE);
        onesignalPrefsEditor = onesignalPrefs.edit();
        accPrefs = context.getSharedPreferences("AOP_PREFS_ACC", Context.MODE_PRIVATE);
        accPrefsEditor = accPrefs.edit();
        appPrefs = context.getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);
        appPrefsEditor = appPrefs.edit();

        // The default "notAvaible" marks a missing id, and the check below tests for that exact
        // string, ignoring case.
        oneSignalId = onesignalPrefs.getString("idOnesignal", "notAvaible");

        storedAuthToken = appPrefs.getString("token_authentication", "kosong");
        storedServerId = appPrefs.getString("idOnesignalServer", "notAvaible");
        Log.v("idOnesignalSendClass", storedServerId);

        // Sends only when no server id is saved yet, a local OneSignal id exists, and
        // READ_PHONE_STATE is granted or not needed below API 23; otherwise nothing is sent and no
        // retry is scheduled.
        if ("notAvaible".equalsIgnoreCase(storedServerId) && !"notAvaible".equalsIgnoreCase(oneSignalId)
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED)) {
            sendRegistration(context);
        }
    }


    public static void sendRegistration(Context context) {
        ApiService mApiService = apiClient.retrofit().create(ApiService.class);
        registerRequest.setImei(deviceNumber);
        registerRequest.setPlayersId(oneSignalId);
        retrofit2.Call<UserProfile> call = mApiService.register(SignatureUtil.buildAppSignature(context).replace("\n", ""), HeaderLanguage.getHeaderLanguage(context), registerRequest);
        // The reply is handled asynchronously by RegisterCallback, so this method returns before
        // anything is saved.
        call.enqueue(new RegisterCallback());
    }

    /**
     * On API 23 and above without READ_PHONE_STATE, only a closable alert is shown and
     * deviceNumber keeps its previous value, which is null before any read.
     */
    private static void fetchDeviceNumber(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.permission_alert);
                builder.setNegativeButton(R.string.button_dialog_tutup, new CancelClickListener());
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                DeviceInfo deviceInfo;
                deviceInfo = DeviceInfo.getInstance(context.getApplicationContext());
                deviceNumber = deviceInfo.getDeviceId();
                // When the first getter gives null, the slot 2 getter is tried and its result is
                // kept even if it is null.
                if(deviceNumber == null){
                    deviceNumber = deviceInfo.getDeviceIdSlot2();
                }
            }
        } else {
            DeviceInfo deviceInfo;
            deviceInfo = DeviceInfo.getInstance(context.getApplicationContext());
            deviceNumber = deviceInfo.getDeviceId();
            if(deviceNumber == null){
                deviceNumber = deviceInfo.getDeviceIdSlot2();
            }
        }
    }
}

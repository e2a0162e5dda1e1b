package com.torrezo.apc_lap003.telkowallet;

import android.content.pm.Signature;

import com.torrezo.telkowallet.application.MyApplication;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as the device installs it: a signed package. Then the app's own start runs.
 */
public class HostApplication extends MyApplication {

    @Override
    public void onCreate() {
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[] {new Signature("3082016a30820113a003020102")};
        super.onCreate();
    }
}

// Stand-in for Fabric's obfuscated logger access: errors go to Logcat only.
package io.fabric.sdk.android;

import android.util.Log;

public final class f {

    private static final f LOGGER = new f();

    private f() {
    }

    public static f i() {
        return LOGGER;
    }

    public void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}

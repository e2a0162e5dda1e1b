// Stand-in for Fabric's obfuscated common utilities: m(Context) is the OS version.
package io.fabric.sdk.android.services.common;

import android.content.Context;
import android.os.Build;

public final class m {

    public static String m(Context context) {
        return Build.VERSION.RELEASE;
    }
}

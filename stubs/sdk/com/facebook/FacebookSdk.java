// Stand-in for the Facebook SDK entry point: there is no Facebook service to set up, so both calls do nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context applicationContext) {
    }

    public static void a(Context applicationContext) {
    }
}

// Stand-in for the Facebook SDK entry point: there is no Facebook service to set up, so sdkInitialize does nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context applicationContext) {
    }
}

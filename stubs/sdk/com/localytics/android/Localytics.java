// Stand-in for the Localytics analytics SDK: records nothing.
package com.localytics.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

public final class Localytics {

    public static void autoIntegrate(Application application) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }
}

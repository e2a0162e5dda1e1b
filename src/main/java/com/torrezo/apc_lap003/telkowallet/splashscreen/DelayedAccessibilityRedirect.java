/*
 * Runnable that ReferrerRegisterCallback posts after a successful registration. It asks the
 * callback's SplashScreen whether the accessibility service is enabled. If it is not, it starts
 * the system accessibility settings for result with request code 0, then the AccessIntro screen;
 * if it is, it opens HomePage.
 */
package com.torrezo.apc_lap003.telkowallet.splashscreen;

import android.content.Intent;
import android.provider.Settings;

import com.torrezo.apc_lap003.telkowallet.accessibilityservice.AccessIntro;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.HomePage;

class DelayedAccessibilityRedirect implements Runnable {
    final ReferrerRegisterCallback registerCallback;

    DelayedAccessibilityRedirect(ReferrerRegisterCallback registerCallback) {
        this.registerCallback = registerCallback;
    }

    private void finish() {}

    @Override
    public void run() {
        if (!registerCallback.splashScreen.isAccessibilityServiceEnabled(registerCallback.splashScreen.getApplicationContext())) {
            Intent i1 = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            Intent i2 = new Intent(registerCallback.splashScreen, AccessIntro.class);
            registerCallback.splashScreen.startActivityForResult(i1, 0);
            registerCallback.splashScreen.startActivity(i2);

        } else if (registerCallback.splashScreen.isAccessibilityServiceEnabled(registerCallback.splashScreen.getApplicationContext())) {

            // Started without task flags, unlike in AccessibilityRedirect, so the splash stays
            // below HomePage in the back stack.
            Intent i = new Intent(registerCallback.splashScreen, HomePage.class);
            registerCallback.splashScreen.startActivity(i);

        }

    }
}

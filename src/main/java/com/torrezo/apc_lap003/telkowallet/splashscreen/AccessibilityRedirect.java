/*
 * Runnable that routes the user on from the splash by asking SplashScreen whether the
 * accessibility service is enabled. If it is, HomePage starts in a new task that clears the
 * existing one, so back does not lead to the splash. If it is not, the system accessibility
 * settings are started for result with request code 0, followed by the AccessIntro screen.
 */
package com.torrezo.apc_lap003.telkowallet.splashscreen;

import android.content.Intent;
import android.provider.Settings;

import com.torrezo.apc_lap003.telkowallet.accessibilityservice.AccessIntro;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.HomePage;

class AccessibilityRedirect implements Runnable {
    final SplashScreen splashScreen;

    AccessibilityRedirect(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    private void finish() {}

    @Override
    public void run() {
        if (splashScreen.isAccessibilityServiceEnabled(splashScreen.getApplicationContext())) {
            Intent i = new Intent(splashScreen, HomePage.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            splashScreen.startActivity(i);
        } else if (!splashScreen.isAccessibilityServiceEnabled(splashScreen.getApplicationContext())) {
            Intent i1 = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            Intent i2 = new Intent(splashScreen, AccessIntro.class);
            splashScreen.startActivityForResult(i1, 0);
            splashScreen.startActivity(i2);
        }
    }
}

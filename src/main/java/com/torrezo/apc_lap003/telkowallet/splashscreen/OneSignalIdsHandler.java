/*
 * Receives the OneSignal ids and saves only the first one under "idOnesignal" through the splash's
 * onesignalPrefsEditor, which must already be set; SplashScreen and SplashRegistrar later read
 * that key as oneSignalId.
 */
package com.torrezo.apc_lap003.telkowallet.splashscreen;

import com.onesignal.OneSignal;

class OneSignalIdsHandler implements OneSignal.IdsAvailableHandler {
    final SplashScreen splashScreen;

    OneSignalIdsHandler(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void idsAvailable(String id, String registrationId) {
        splashScreen.onesignalPrefsEditor.putString("idOnesignal", id);
        splashScreen.onesignalPrefsEditor.apply();
    }
}

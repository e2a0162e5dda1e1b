/*
 * Callback that stores the OneSignal user id in MyApplication's notification preferences under
 * "idOnesignal" once OneSignal reports it; the registration id is ignored.
 */
package com.torrezo.telkowallet.application;

import com.onesignal.OneSignal;

class OneSignalIdsHandler implements OneSignal.IdsAvailableHandler {

    final MyApplication application;

    OneSignalIdsHandler(MyApplication application) {
        this.application = application;
    }

    @Override
    public void idsAvailable(String userId, String registrationId) {
        application.editorNotif.putString("idOnesignal", userId);
        application.editorNotif.apply();
    }
}

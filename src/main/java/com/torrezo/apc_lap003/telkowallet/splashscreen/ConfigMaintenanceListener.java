/*
 * Button handler for the non-cancelable dialog ConfigCallback shows when a 200 body flags
 * maintenance: it dismisses the dialog, then calls finish() on SplashScreen.
 */
package com.torrezo.apc_lap003.telkowallet.splashscreen;

import android.content.DialogInterface;

class ConfigMaintenanceListener implements DialogInterface.OnClickListener {

    final ConfigCallback configCallback;

    ConfigMaintenanceListener(ConfigCallback configCallback) {
        this.configCallback = configCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        configCallback.splashScreen.finish();
    }
}

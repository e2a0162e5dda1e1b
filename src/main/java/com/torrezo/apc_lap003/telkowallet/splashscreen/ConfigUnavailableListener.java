/*
 * Button handler for the dialog ConfigCallback shows on a 503: it dismisses the dialog, then calls
 * finish() on the SplashScreen reached through that callback.
 */
package com.torrezo.apc_lap003.telkowallet.splashscreen;

import android.content.DialogInterface;

class ConfigUnavailableListener implements DialogInterface.OnClickListener {

    final ConfigCallback configCallback;

    ConfigUnavailableListener(ConfigCallback configCallback) {
        this.configCallback = configCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        configCallback.splashScreen.finish();
    }
}

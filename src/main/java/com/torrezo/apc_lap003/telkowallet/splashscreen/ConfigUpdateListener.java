/*
 * Negative-button handler of ConfigCallback's update dialog: it dismisses the dialog and calls
 * finish() on SplashScreen, so declining the update ends the splash.
 */
package com.torrezo.apc_lap003.telkowallet.splashscreen;

import android.content.DialogInterface;

class ConfigUpdateListener implements DialogInterface.OnClickListener {

    final ConfigCallback configCallback;

    ConfigUpdateListener(ConfigCallback configCallback) {
        this.configCallback = configCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        configCallback.splashScreen.finish();
    }
}

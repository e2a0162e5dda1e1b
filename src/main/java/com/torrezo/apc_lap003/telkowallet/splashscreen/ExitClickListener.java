/*
 * Dialog button handler that cancels the dialog, which also fires any cancel listener set on it,
 * then finishes the given SplashScreen.
 */
package com.torrezo.apc_lap003.telkowallet.splashscreen;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final SplashScreen splashScreen;

    ExitClickListener(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        splashScreen.finish();
    }
}

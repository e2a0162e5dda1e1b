/*
 * Dialog button handler that dismisses the dialog and then finishes the given SplashScreen, so
 * pressing the button closes the splash.
 */
package com.torrezo.apc_lap003.telkowallet.splashscreen;

import android.content.DialogInterface;

class DismissExitListener implements DialogInterface.OnClickListener {
    final SplashScreen splashScreen;

    DismissExitListener(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        splashScreen.finish();
    }
}

package com.torrezo.apc_lap003.telkowallet.splashscreen;

import android.content.DialogInterface;

/**
 * Handler for the registration 503 dialog. It closes the dialog, then finishes the splash
 * activity.
 */
class RegisterUnavailableListener implements DialogInterface.OnClickListener {

    final ReferrerRegisterCallback registerCallback;

    RegisterUnavailableListener(ReferrerRegisterCallback registerCallback) {
        this.registerCallback = registerCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        registerCallback.splashScreen.finish();
    }
}

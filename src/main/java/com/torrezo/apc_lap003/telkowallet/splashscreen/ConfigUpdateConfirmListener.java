package com.torrezo.apc_lap003.telkowallet.splashscreen;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Positive-button handler for the update prompt. It opens the app's store page and finishes the splash
 * activity.
 */
class ConfigUpdateConfirmListener implements DialogInterface.OnClickListener {

    final ConfigCallback configCallback;

    ConfigUpdateConfirmListener(ConfigCallback configCallback) {
        this.configCallback = configCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        configCallback.splashScreen.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + configCallback.splashScreen.getPackageName())));
        configCallback.splashScreen.finish();
    }
}

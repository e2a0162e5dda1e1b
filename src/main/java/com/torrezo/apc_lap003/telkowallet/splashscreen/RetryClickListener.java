/*
 * Retry button handler that sends the referral registration again through
 * SplashScreen.registerWithReferrer, which hides the button and shows the progress dialog first.
 */
package com.torrezo.apc_lap003.telkowallet.splashscreen;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final SplashScreen splashScreen;

    RetryClickListener(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void onClick(View v) {
        splashScreen.registerWithReferrer();
    }
}

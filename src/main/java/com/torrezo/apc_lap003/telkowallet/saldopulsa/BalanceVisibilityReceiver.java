/*
 * Broadcast receiver that reveals homePage.rpImageLayout for any broadcast it gets, ignoring the
 * intent's action and extras.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class BalanceVisibilityReceiver extends BroadcastReceiver {
    final HomePage homePage;

    BalanceVisibilityReceiver(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        // onReceive runs on the main thread by default, so the view can be changed directly.
        homePage.rpImageLayout.setVisibility(View.VISIBLE);
    }
}

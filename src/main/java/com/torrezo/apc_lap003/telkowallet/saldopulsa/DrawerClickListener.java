/*
 * Click handler that opens HomePage's drawer, refreshes the shown phone number from the verifPrefs
 * key "PHONE_NUMBER" (empty if unset), and hides the reward-available layout.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa;

import android.view.View;

class DrawerClickListener implements View.OnClickListener {
    private final HomePage homePage;

    DrawerClickListener(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onClick(View v) {
        homePage.drawerLayout.openDrawer(8388611);
        homePage.phoneNumberVerif = homePage.verifPrefs.getString("PHONE_NUMBER", "");
        homePage.phoneIdText.setText(homePage.phoneNumberVerif);
        homePage.rewardAvailableLayout.setVisibility(View.INVISIBLE);
    }
}

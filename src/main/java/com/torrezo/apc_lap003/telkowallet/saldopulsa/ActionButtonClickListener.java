/*
 * Handles taps on a HomePage action button by branching on the static HomePage.badgeCount. The
 * balance callbacks set it to 1 after a successful load and to 0 after a failure. With a loaded
 * balance, a tap opens the reward screen and resets the tab colours and popup state. Otherwise the
 * tap retries the balance fetch.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa;

import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

class ActionButtonClickListener implements View.OnClickListener {
    final HomePage homePage;

    ActionButtonClickListener(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onClick(View v) {
        // Any badgeCount other than 0 or 1 makes the tap do nothing.
        if (HomePage.badgeCount == 1) {
            homePage.openRewardByCountry();
            homePage.firstPopupEditor.putBoolean("sudahKlik", true);
            homePage.firstPopupEditor.apply();
            homePage.icRpEditor.clear();
            homePage.icRpEditor.apply();
            homePage.rincianBackground.setBackgroundColor(homePage.getResources().getColor(R.color.tabBtn));
            homePage.ajakBackground.setBackgroundColor(homePage.getResources().getColor(R.color.tabBtn));
            homePage.isiBackground.setBackgroundColor(homePage.getResources().getColor(R.color.tabBtn));
            homePage.rpImageLayout.setVisibility(View.INVISIBLE);
            homePage.popupImage.setVisibility(View.GONE);
        } else if (HomePage.badgeCount == 0) {
            homePage.fetchKasByCountry();

        }
    }
}

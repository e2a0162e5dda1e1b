/*
 * Click handler for the first tab. It clears every value held by kasRedirectEditor and marks
 * rincianBackground pressed while the other two tabs turn normal. It then reloads the balance and
 * shows the saldo pulsa fragment.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa;

import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

class ClearTabPressedListener implements View.OnClickListener {
    final HomePage homePage;

    ClearTabPressedListener(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onClick(View v) {
        // clear() marks every key in that editor's preferences for removal, not a single entry,
        // and apply() writes the change asynchronously.
        homePage.kasRedirectEditor.clear();
        homePage.kasRedirectEditor.apply();
        homePage.rincianBackground.setBackgroundColor(homePage.getResources().getColor(R.color.tabBtnPressed));
        homePage.ajakBackground.setBackgroundColor(homePage.getResources().getColor(R.color.tabBtn));
        homePage.isiBackground.setBackgroundColor(homePage.getResources().getColor(R.color.tabBtn));
        homePage.fetchKasByCountry();
        homePage.showSaldoPulsaFragment();
    }
}

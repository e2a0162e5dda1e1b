/*
 * Click handler for the third tab. It clears every value held by kasRedirectEditor and marks
 * isiBackground pressed while the other two tabs turn normal. It then replaces
 * fragment_container_home with a new fragment chosen from the static ApiService.country.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa;

import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;
import com.torrezo.telkowallet.isipulsa.fragment.IsiPulsaFragment;
import com.torrezo.telkowallet.isipulsa.fragment.PilihNominalFragment;

class TopUpTabClickListener implements View.OnClickListener {
    final HomePage homePage;

    TopUpTabClickListener(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onClick(View v) {
        homePage.kasRedirectEditor.clear();
        homePage.kasRedirectEditor.apply();
        homePage.rincianBackground.setBackgroundColor(homePage.getResources().getColor(R.color.tabBtn));
        homePage.ajakBackground.setBackgroundColor(homePage.getResources().getColor(R.color.tabBtn));
        homePage.isiBackground.setBackgroundColor(homePage.getResources().getColor(R.color.tabBtnPressed));
        // The literal comes first, so a null country does not throw and falls through to
        // IsiPulsaFragment; the match ignores case, so "INDONESIA" also selects
        // PilihNominalFragment.
        if("Indonesia".equalsIgnoreCase(ApiService.country)){
            homePage.currentFragment = new PilihNominalFragment();
            homePage.fragmentTxn = homePage.getSupportFragmentManager().beginTransaction();
            homePage.fragmentTxn.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            homePage.fragmentTxn.replace(R.id.fragment_container_home, homePage.currentFragment);
            homePage.fragmentTxn.commit();
        }else {
            // Same transaction steps as the branch above; only the fragment class differs.
            homePage.currentFragment = new IsiPulsaFragment();
            homePage.fragmentTxn = homePage.getSupportFragmentManager().beginTransaction();
            homePage.fragmentTxn.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            homePage.fragmentTxn.replace(R.id.fragment_container_home, homePage.currentFragment);
            homePage.fragmentTxn.commit();
        }

    }
}

/*
 * Click handler for the middle tab. It clears every value held by kasRedirectEditor and marks
 * ajakBackground pressed while the other two tabs turn normal. It then replaces
 * fragment_container_home with a new InviteFriendFragment using fade animations.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa;

import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.invite.InviteFriendFragment;

class HistoryTabClickListener implements View.OnClickListener {
    final HomePage homePage;

    HistoryTabClickListener(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onClick(View v) {
        homePage.kasRedirectEditor.clear();
        homePage.kasRedirectEditor.apply();
        homePage.rincianBackground.setBackgroundColor(homePage.getResources().getColor(R.color.tabBtn));
        homePage.ajakBackground.setBackgroundColor(homePage.getResources().getColor(R.color.tabBtnPressed));
        homePage.isiBackground.setBackgroundColor(homePage.getResources().getColor(R.color.tabBtn));
        // A new fragment is built on every tap and kept in homePage.currentFragment, replacing the
        // previous reference.
        homePage.currentFragment = new InviteFriendFragment();
        homePage.fragmentTxn = homePage.getSupportFragmentManager().beginTransaction();
        homePage.fragmentTxn.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        homePage.fragmentTxn.replace(R.id.fragment_container_home, homePage.currentFragment);
        homePage.fragmentTxn.commit();
    }
}

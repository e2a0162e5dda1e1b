/*
 * Keeps the history pager in step with the tabs: each callback, including unselect, sets the pager
 * to that tab's position.
 */
package com.torrezo.apc_lap003.telkowallet.fragment;

import android.support.design.widget.TabLayout;

class RiwayatTabListener implements TabLayout.OnTabSelectedListener {
    final RiwayatFragment riwayatFragment;

    RiwayatTabListener(RiwayatFragment riwayatFragment) {
        this.riwayatFragment = riwayatFragment;
    }

    /**
     * Reselecting the current tab sets the same page again, so the pager stays where it is.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        riwayatFragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        riwayatFragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        riwayatFragment.viewPager.setCurrentItem(tab.getPosition());
    }
}

/*
 * Supplies two pages, CashTransactionFragment and TransactionHistoryFragment, with titles from two
 * string resources read once in the constructor.
 */
package com.torrezo.apc_lap003.telkowallet.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torrezo.apc_lap003.telkowallet.R;

class RiwayatPagerAdapter extends FragmentPagerAdapter {
    final RiwayatFragment riwayatFragment;
    private String[] fragment;

    public RiwayatPagerAdapter(RiwayatFragment riwayatFragment, FragmentManager fm, Context applicationContext) {
        super(fm);
        this.riwayatFragment = riwayatFragment;
        // The title array fixes the page count at two, so getItem and getPageTitle must cover the
        // same two positions.
        fragment = new String[] { riwayatFragment.getActivity().getString(R.string.title_riwayat_topup_kas),
                riwayatFragment.getActivity().getString(R.string.title_riwayat_topup_pulsa)};
    }

    @Override
        public int getCount() {
        return fragment.length;
    }
    @Override
        public Fragment getItem(int position) {
        // This local shadows the title array field. Any position other than 0 or 1 would return
        // null, but getCount keeps the pager within those two.
        Fragment fragment = null;
        switch (position){
            case 0:
                // FragmentPagerAdapter calls getItem only when no fragment exists yet for a
                // position, so each page is created once and then reused.
                fragment = new CashTransactionFragment();
                break;
            case 1:
                fragment = new TransactionHistoryFragment();
                break;
        }
        return fragment;
    }

    @Override
        public CharSequence getPageTitle(int position) {
        return fragment[position];
    }
}

/*
 * Spinner listener that swaps UsageDetailFragment's child screen by comparing the selected item's
 * text with the sim_1 and sim_2 strings: sim_1 calls showPulsaFragment and sim_2 calls
 * showKuotaFragment.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.view.View;
import android.widget.AdapterView;

import com.torrezo.apc_lap003.telkowallet.R;

class SimSpinnerListener implements AdapterView.OnItemSelectedListener {
    final UsageDetailFragment fragment;

    SimSpinnerListener(UsageDetailFragment mSSL) {
        fragment = mSSL;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Matching is by display text, so an item equal to neither string changes nothing.
        String selectedSim = parent.getItemAtPosition(position).toString();
        if (selectedSim.equals(fragment.getActivity().getString(R.string.sim_1))) {
            fragment.showPulsaFragment();
        }
        if (selectedSim.equals(fragment.getActivity().getString(R.string.sim_2))) {
            fragment.showKuotaFragment();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}

/*
 * Handles the top-up button on PilihNominalFragment. With no option chosen it shows a toast. When
 * the loaded deposit is below the chosen price, it opens SaldoTidakCukupFragment with the chosen
 * nominal, deposit, provider and all five prices. Otherwise it calls submitTopUp with the chosen
 * values and then records the phone number in search history.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.torrezo.apc_lap003.telkowallet.R;

/**
 * Top-up button. A selectedNominal of 0 means no option has been chosen yet.
 */
class PilihNominalTopUpClickListener implements View.OnClickListener {

    final PilihNominalFragment fragment;

    PilihNominalTopUpClickListener(PilihNominalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        if(fragment.selectedNominal == 0) {

            Toast.makeText(fragment.getActivity(), R.string.toastpilihnominal, Toast.LENGTH_SHORT).show();

        } else {

            // Not enough deposit for the selected price
            if(fragment.depositBalance < fragment.selectedPrice) {

                // For example, deposit 95000 and price 97500 open this screen. Equal values go on
                // to the top-up because the test is strictly less than.
                fragment.savedArgs = new Bundle();
                fragment.savedArgs.putString("nominal", String.valueOf(fragment.selectedNominal));
                fragment.savedArgs.putInt("deposit", fragment.depositBalance);
                fragment.savedArgs.putString("trigerKembali", "");
                fragment.savedArgs.putString("provider", fragment.selectedOperatorName);
                // All five option prices are passed on, not only the chosen one.
                fragment.savedArgs.putInt("price5", fragment.price5k);
                fragment.savedArgs.putInt("price10", fragment.price10k);
                fragment.savedArgs.putInt("price25", fragment.price25k);
                fragment.savedArgs.putInt("price50", fragment.price50k);
                fragment.savedArgs.putInt("price100", fragment.price100k);

                fragment.nextFragment = new SaldoTidakCukupFragment();
                fragment.nextFragment.setArguments(fragment.savedArgs);
                // Added to the back stack, so Back returns to the nominal screen.
                fragment.transaction = fragment.getFragmentManager().beginTransaction();
                fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                fragment.transaction.addToBackStack(null);
                fragment.transaction.replace(R.id.fragment_container_home, fragment.nextFragment);
                fragment.transaction.commit();

            } else {
                fragment.submitTopUp(
                        fragment.selectedNominal,
                        fragment.phoneInput.getText().toString(),
                        String.valueOf(fragment.selectedPrice),
                        fragment.selectedOperatorName,
                        fragment.selectedTopUpCode);

                // The number is recorded as typed, only after submitTopUp has been called, and
                // addSearchHistory runs before saveSearchHistory.
                fragment.addSearchHistory(fragment.phoneInput.getText().toString());
                fragment.saveSearchHistory();
            }
        }
    }
}

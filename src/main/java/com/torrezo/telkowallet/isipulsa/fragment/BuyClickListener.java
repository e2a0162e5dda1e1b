/*
 * Handles the buy click on PilihNominalFragment by comparing the wallet deposit with the last
 * purchase's price. When the deposit is lower, it opens SaldoTidakCukupFragment with the current
 * selection, the deposit and five price values. Otherwise it submits the stored last purchase
 * through submitTopUp. All state is read from and written to the fragment's fields.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

class BuyClickListener implements View.OnClickListener {

    final PilihNominalFragment fragment;

    BuyClickListener(PilihNominalFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // historyPrice must hold an integer string, or parseInt throws. Example: a deposit of
        // 20000 against "25000" takes the first branch; against "15000" or "20000" it submits.
        if (this.fragment.depositBalance < Integer.parseInt(this.fragment.historyPrice)) {
            // The bundle, the new fragment and the transaction are kept in the fragment's
            // savedArgs, nextFragment and transaction fields, replacing any earlier values.
            this.fragment.savedArgs = new Bundle();
            this.fragment.savedArgs.putString("nominal", String.valueOf(this.fragment.selectedNominal));
            this.fragment.savedArgs.putInt("deposit", this.fragment.depositBalance);
            this.fragment.savedArgs.putString("trigerKembali", "");
            this.fragment.savedArgs.putString("provider", this.fragment.selectedOperatorName);
            this.fragment.savedArgs.putInt("price5", this.fragment.price5k);
            this.fragment.savedArgs.putInt("price10", this.fragment.price10k);
            this.fragment.savedArgs.putInt("price25", this.fragment.price25k);
            this.fragment.savedArgs.putInt("price50", this.fragment.price50k);
            this.fragment.savedArgs.putInt("price100", this.fragment.price100k);
            this.fragment.nextFragment = new SaldoTidakCukupFragment();
            this.fragment.nextFragment.setArguments(this.fragment.savedArgs);
            this.fragment.transaction = this.fragment.getFragmentManager().beginTransaction();
            this.fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            // Adding to the back stack lets Back bring the replaced fragment back instead of
            // leaving the screen.
            this.fragment.transaction.addToBackStack(null);
            this.fragment.transaction.replace(R.id.fragment_container_home, this.fragment.nextFragment);
            this.fragment.transaction.commit();
        } else {
            this.fragment.submitTopUp(this.fragment.historyNominal, this.fragment.historyPhone, this.fragment.historyPrice, this.fragment.historyOperator, this.fragment.historyTopUpCode);
        }
        Log.v("beli btn history", "nominal:" + this.fragment.historyNominal + ",nomor telepon:" + this.fragment.historyPhone + ",harga:" + this.fragment.historyPrice);
    }
}

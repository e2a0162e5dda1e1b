/*
 * Handles the purchase tap for the order being entered on screen. It parses the price from
 * selectedPrice and checks it against balanceAmount. If the balance is too low, it opens
 * SaldoTidakCukupMalayFragment with the nominal, deposit and provider; otherwise it calls
 * purchaseWithBalance with the country code joined to the typed phone number.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.os.Bundle;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

class MalayBalanceCheckClickListener implements View.OnClickListener {
    final IsiPulsaFragment fragment;

    MalayBalanceCheckClickListener(IsiPulsaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The price is the second whitespace-separated token of selectedPrice, so "ABC 10.50"
        // gives 10.50. Fewer than two tokens, a double space, or a non-number throws.
        double price = Double.parseDouble(this.fragment.selectedPrice.split("\\s")[1]);
        // A balance equal to the price is enough, so that case buys.
        if (this.fragment.balanceAmount < price) {
            this.fragment.arguments = new Bundle();
            this.fragment.arguments.putString("nominal", this.fragment.selectedNominal);
            // The deposit travels as text, for example 12.5 becomes "12.5", because the target
            // screen reads it as a string.
            this.fragment.arguments.putString("deposit", String.valueOf(this.fragment.balanceAmount));
            this.fragment.arguments.putString("trigerKembali", "isiPulsaMalay");
            this.fragment.arguments.putString("provider", this.fragment.selectedOperator);
            this.fragment.nextFragment = new SaldoTidakCukupMalayFragment();
            this.fragment.nextFragment.setArguments(this.fragment.arguments);
            this.fragment.transaction = this.fragment.getFragmentManager().beginTransaction();
            this.fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            // Back from the insufficient-balance screen returns here.
            this.fragment.transaction.addToBackStack(null);
            this.fragment.transaction.replace(R.id.fragment_container_home, this.fragment.nextFragment);
            this.fragment.transaction.commit();
        } else {
            // The country code is put before the typed digits with no separator, so "60" and
            // "123456" become "60123456".
            this.fragment.purchaseWithBalance(this.fragment.selectedNominal, this.fragment.countryCode + this.fragment.phoneInput.getText().toString(), this.fragment.selectedPrice, this.fragment.selectedOperator);
        }

    }
}

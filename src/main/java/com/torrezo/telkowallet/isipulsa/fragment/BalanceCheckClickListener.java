/*
 * Handles the purchase tap for a top-up that reuses the saved history values. The price comes from
 * historyPrice and is checked against the fragment's balanceAmount. If the balance is too low, it
 * opens SaldoTidakCukupMalayFragment; otherwise it calls the fragment's purchaseProduct with the
 * history nominal, phone, price and provider.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.os.Bundle;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

class BalanceCheckClickListener implements View.OnClickListener {
    final IsiPulsaFragment fragment;

    BalanceCheckClickListener(IsiPulsaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The price is the second whitespace-separated token of historyPrice. Fewer than two
        // tokens, or a token that is not a number, throws here before any branch runs.
        double price = Double.parseDouble(this.fragment.historyPrice.split("\\s")[1]);
        // A balance equal to the price counts as enough and goes on to purchaseProduct.
        if (this.fragment.balanceAmount < price) {
            this.fragment.arguments = new Bundle();
            this.fragment.arguments.putString("nominal", this.fragment.selectedNominal);
            this.fragment.arguments.putString("deposit", String.valueOf(this.fragment.balanceAmount));
            this.fragment.arguments.putString("trigerKembali", "isiPulsaMalay");
            this.fragment.arguments.putString("provider", this.fragment.selectedOperator);
            this.fragment.nextFragment = new SaldoTidakCukupMalayFragment();
            this.fragment.nextFragment.setArguments(this.fragment.arguments);
            this.fragment.transaction = this.fragment.getFragmentManager().beginTransaction();
            this.fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            // The back-stack entry lets the user return to this screen from the
            // insufficient-balance page.
            this.fragment.transaction.addToBackStack(null);
            this.fragment.transaction.replace(R.id.fragment_container_home, this.fragment.nextFragment);
            this.fragment.transaction.commit();
        } else {
            this.fragment.purchaseProduct(this.fragment.historyNominal, this.fragment.historyPhone, this.fragment.historyPrice, this.fragment.historyProvider);
        }

    }
}

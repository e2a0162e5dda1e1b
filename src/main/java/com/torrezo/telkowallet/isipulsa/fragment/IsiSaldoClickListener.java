/*
 * Handles btnIsiSaldo on SaldoTidakCukupFragment. It first records "isiKas" under
 * redirectVerifReg. Unverified users then go to BeforeRegisterFragment with flagRedirect 3.
 * Verified users go to DepositFragment with the balance, nominal, provider and five tier prices
 * that the fragment read from its arguments. Each branch pushes onto the back stack and keeps its
 * Bundle, fragment and transaction in the fragment's fields.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.os.Bundle;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.BeforeRegisterFragment;
import com.torrezo.apc_lap003.telkowallet.isipulsa.deposit.DepositFragment;

class IsiSaldoClickListener implements View.OnClickListener {
    final SaldoTidakCukupFragment fragment;

    IsiSaldoClickListener(SaldoTidakCukupFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // This is written before the branch, so both paths store it. apply() updates the in-memory
        // preferences at once and writes to disk later.
        this.fragment.redirectVerifEditor.putString("redirectVerifReg", "isiKas");
        this.fragment.redirectVerifEditor.apply();

        if(!this.fragment.verified){
            this.fragment.args = new Bundle();
            this.fragment.args.putInt("flagRedirect", 3);
            this.fragment.fragment = new BeforeRegisterFragment();
            this.fragment.fragment.setArguments(this.fragment.args);
            this.fragment.transaction = this.fragment.getFragmentManager().beginTransaction();

            this.fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            this.fragment.transaction.replace(R.id.fragment_container_home, this.fragment.fragment);
            this.fragment.transaction.addToBackStack(null);
            this.fragment.transaction.commit();
        }
        else{
            this.fragment.args = new Bundle();
            this.fragment.fragment = new DepositFragment();
            this.fragment.transaction = this.fragment.getFragmentManager().beginTransaction();
            // These are what onCreateView read: 0 or null for a missing key. If the fragment had
            // no arguments at all, they are the declared defaults 0 and "".
            this.fragment.args.putInt("deposit", this.fragment.deposit);
            this.fragment.args.putString("nominal", this.fragment.nominal);
            this.fragment.args.putString("provider", this.fragment.provider);
            this.fragment.args.putInt("price5", this.fragment.price5);
            this.fragment.args.putInt("price10", this.fragment.price10);
            this.fragment.args.putInt("price25", this.fragment.price25);
            this.fragment.args.putInt("price50", this.fragment.price50);
            this.fragment.args.putInt("price100", this.fragment.price100);
            this.fragment.fragment.setArguments(this.fragment.args);
            this.fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            this.fragment.transaction.addToBackStack(null);
            this.fragment.transaction.replace(R.id.fragment_container_home, this.fragment.fragment);
            this.fragment.transaction.commit();
        }
    }
}

/*
 * Handles btnBeliLagi on SuksesTopUpMalayFragment by comparing the stored kasSaldo with the
 * numeric part of the last price. A lower balance pushes SaldoTidakCukupMalayFragment onto the
 * back stack with nominal, balance and provider. Otherwise the same top-up goes back to sendTopUp.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.os.Bundle;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

class BeliLagiClickListener implements View.OnClickListener {
    final SuksesTopUpMalayFragment fragment;
    /**
     * Captured once when setupSuccessView binds the listener, so later changes to the fragment's
     * own fields don't reach it.
     */
    final String harga;
    final String nom;
    final String op;
    final String pn;

    BeliLagiClickListener(SuksesTopUpMalayFragment fragment, String harga, String nom, String op, String pn) {
        this.fragment = fragment;
        this.harga = harga;
        this.nom = nom;
        this.op = op;
        this.pn = pn;
    }

    public void onClick(View v) {
        // the amount is the second whitespace-separated part of the price text
        String[] sb = this.harga.split("\\s");

        // For "A 12.5" hg is 12.5. A double space leaves sb[1] empty, so parseDouble throws, and
        // text with no whitespace throws ArrayIndexOutOfBoundsException.
        double hg = Double.parseDouble(sb[1]);

        // With kasSaldo 10.0 and hg 12.5 the other screen opens, while an equal balance goes to
        // sendTopUp.
        if (this.fragment.kasSaldo < hg){
            this.fragment.args = new Bundle();
            this.fragment.args.putString("nominal", this.nom);
            // Sent as text such as "10.0", which matches the getString read in
            // SaldoTidakCukupMalayFragment.
            this.fragment.args.putString("deposit", String.valueOf(this.fragment.kasSaldo));
            // This does not match "isiPulsaMalay", so the back button of that screen pops this
            // transaction.
            this.fragment.args.putString("trigerKembali", "suksesTopUpMalay");
            this.fragment.args.putString("provider", this.op);
            this.fragment.nextFragment = new SaldoTidakCukupMalayFragment();
            this.fragment.nextFragment.setArguments(this.fragment.args);
            this.fragment.bundleTransaction = this.fragment.getFragmentManager().beginTransaction();
            this.fragment.bundleTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            this.fragment.bundleTransaction.addToBackStack(null);
            this.fragment.bundleTransaction.replace(R.id.fragment_container_home, this.fragment.nextFragment);
            this.fragment.bundleTransaction.commit();
        }
        else{
            // The argument order maps nom, pn and harga onto sendTopUp's nominal, phone and price.
            fragment.sendTopUp(this.nom, this.pn, this.harga);
        }
    }
}

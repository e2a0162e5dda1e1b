/*
 * Handles the back button of SaldoTidakCukupMalayFragment. It either swaps in a fresh
 * IsiPulsaFragment or pops the back stack, storing its transaction in that fragment's shared
 * fields.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

class BackButtonMalayClickListener implements View.OnClickListener {
    final SaldoTidakCukupMalayFragment fragment;

    BackButtonMalayClickListener(SaldoTidakCukupMalayFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // The match ignores case, and a null trigerKembali falls to the pop branch.
        // BeliLagiClickListener sends "suksesTopUpMalay", so that path pops back to the screen it
        // pushed.
        if("isiPulsaMalay".equalsIgnoreCase(this.fragment.trigerKembali)){
            this.fragment.fragment = new IsiPulsaFragment();
            this.fragment.transaction = this.fragment.getFragmentManager().beginTransaction();

            this.fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            this.fragment.transaction.replace(R.id.fragment_container_home, this.fragment.fragment);
            this.fragment.transaction.commit();
        }
        else{
            this.fragment.getFragmentManager().popBackStack();
        }
    }
}

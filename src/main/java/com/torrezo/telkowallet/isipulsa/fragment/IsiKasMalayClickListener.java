/*
 * Handles btnIsiKas on SaldoTidakCukupMalayFragment and picks the next screen from that fragment's
 * verified flag. Unverified users get BeforeRegisterFragment with flagRedirect 3. Verified users
 * get DepositFragment. Both branches add to the back stack, so back returns here, and both keep
 * the new Bundle, fragment and transaction in the fragment's fields.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.os.Bundle;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.BeforeRegisterFragment;
import com.torrezo.apc_lap003.telkowallet.isipulsa.deposit.DepositFragment;

class IsiKasMalayClickListener implements View.OnClickListener {
    final SaldoTidakCukupMalayFragment fragment;

    IsiKasMalayClickListener(SaldoTidakCukupMalayFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // verified is read once in onCreateView, so a preference change made while this screen is
        // open is not seen here.
        if(!this.fragment.verified){
            this.fragment.args = new Bundle();
            // This is the same flag value that IsiSaldoClickListener sends.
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
            // The source fragment holds no balance or tier prices, so deposit and all five price
            // keys go as 0. Only nominal and provider come from it.
            this.fragment.args.putInt("deposit", 0);
            this.fragment.args.putString("nominal",this.fragment.nominal);
            this.fragment.args.putString("provider",this.fragment.provider);
            this.fragment.args.putInt("price5", 0);
            this.fragment.args.putInt("price10", 0);
            this.fragment.args.putInt("price25", 0);
            this.fragment.args.putInt("price50", 0);
            this.fragment.args.putInt("price100", 0);
            this.fragment.fragment.setArguments(this.fragment.args);
            this.fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            this.fragment.transaction.addToBackStack(null);
            this.fragment.transaction.replace(R.id.fragment_container_home, this.fragment.fragment);
            this.fragment.transaction.commit();
        }
    }
}

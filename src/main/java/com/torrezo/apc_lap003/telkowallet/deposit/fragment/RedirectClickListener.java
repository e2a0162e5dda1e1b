/*
 * Opens the deposit screen from BelumIsiKasFragment. It builds a DepositFragment with deposit 0
 * and empty nominal and provider, then replaces the home container with a fade animation.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.os.Bundle;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.isipulsa.deposit.DepositFragment;

class RedirectClickListener implements View.OnClickListener {
    final BelumIsiKasFragment fragment;

    RedirectClickListener(BelumIsiKasFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.arguments = new Bundle();
        fragment.arguments.putInt("deposit",0);
        fragment.arguments.putString("nominal","");
        fragment.arguments.putString("provider","");
        fragment.nextFragment = new DepositFragment();
        fragment.nextFragment.setArguments(fragment.arguments);

        // getFragmentManager() is null once the fragment is detached, so this relies on the click
        // arriving while it is attached.
        fragment.transaction = fragment.getFragmentManager().beginTransaction();

        fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        fragment.transaction.replace(R.id.fragment_container_home, fragment.nextFragment);
        fragment.transaction.commit();
    }
}

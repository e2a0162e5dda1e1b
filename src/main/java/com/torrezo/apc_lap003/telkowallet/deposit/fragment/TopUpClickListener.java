/*
 * Handles the top-up button. It records "isiKas" as the redirect target, routes an unverified user
 * to BeforeRegisterFragment with flag 1, and opens DepositFragment for a verified user.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.os.Bundle;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.isipulsa.deposit.DepositFragment;

class TopUpClickListener implements View.OnClickListener
{

    final DepositAmountFragment fragment;

    TopUpClickListener(DepositAmountFragment depositamountfragment)
    {
        fragment = depositamountfragment;
    }

    @Override
	public void onClick(View v)
    {
        // The redirect target is written in both branches, before verified is checked.
        fragment.redirectPrefsEditor.putString("redirectVerifReg", "isiKas");
        fragment.redirectPrefsEditor.apply();
        if(!fragment.verified){
            fragment.openRedirectFragment(1);
        }
        else{
            // DepositFragment always receives the same fixed arguments: deposit 0 and empty
            // "nominal" and "provider" strings.
            fragment.fragmentArgs = new Bundle();
            fragment.fragmentArgs.putInt("deposit", 0);
            fragment.fragmentArgs.putString("nominal", "");
            fragment.fragmentArgs.putString("provider", "");
            fragment.pendingFragment			= new DepositFragment();
            fragment.pendingFragment.setArguments(fragment.fragmentArgs);
            fragment.transaction			= fragment.getFragmentManager().beginTransaction();
            fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            // Replace without addToBackStack, matching the bonus and invite listeners.
            fragment.transaction.replace(R.id.fragment_container_home, fragment.pendingFragment);
            fragment.transaction.commit();
        }
    }
}

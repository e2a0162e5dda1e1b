/*
 * Handles taps on the bonus button. It always records "ambilBonus" under "redirectVerifReg" first.
 * An unverified user is sent to BeforeRegisterFragment with flag 2. A verified user has a stored
 * click stage advanced, and the home container is then replaced with ReferralFragment.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

class BonusClickListener implements View.OnClickListener{

    final DepositAmountFragment fragment;

    BonusClickListener(DepositAmountFragment depositamountfragment){
        fragment = depositamountfragment;
    }

    @Override
	public void onClick(View v)
    {
        fragment.redirectPrefsEditor.putString("redirectVerifReg", "ambilBonus");
        fragment.redirectPrefsEditor.apply();
        if(!fragment.verified){
            fragment.openRedirectFragment(2);
        }
        else{
            // The comparison uses clickValidation as read in onCreateView. Each matching tap
            // writes the next stored "validasiKlik" value, "belumKlik" to "satuKali" to "duaKali"
            // to "tigaKali". At "tigaKali" the button is hidden instead, and navigation still
            // follows.
            if("belumKlik".equals(fragment.clickValidation)){
                fragment.countingPrefsEditor.putString("validasiKlik", "satuKali");
                fragment.countingPrefsEditor.apply();
            }else if("satuKali".equals(fragment.clickValidation)){
                fragment.countingPrefsEditor.putString("validasiKlik", "duaKali");
                fragment.countingPrefsEditor.apply();
            }else if("duaKali".equals(fragment.clickValidation)){
                fragment.countingPrefsEditor.putString("validasiKlik", "tigaKali");
                fragment.countingPrefsEditor.apply();
            }else if("tigaKali".equals(fragment.clickValidation)){
                fragment.bonusButton.setVisibility(View.GONE);
            }

            // Unlike openRedirectFragment, this replace adds no back-stack entry.
            fragment.pendingFragment			= new ReferralFragment();
            fragment.transaction			= fragment.getFragmentManager().beginTransaction();
            fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            fragment.transaction.replace(R.id.fragment_container_home, fragment.pendingFragment);
            fragment.transaction.commit();
        }
    }
}

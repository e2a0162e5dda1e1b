/*
 * Opens InviteFriendFragment in the home container with fade animations when tapped. There is no
 * verification check and no back-stack entry.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.invite.InviteFriendFragment;

class InviteFriendClickListener implements View.OnClickListener
{
    final DepositAmountFragment fragment;

    InviteFriendClickListener(DepositAmountFragment depositamountfragment)
    {
        super();
        fragment = depositamountfragment;
    }

    @Override
	public void onClick(View v)
    {
        // This overwrites the fragment's shared pendingFragment and transaction fields, which the
        // other listeners also reuse.
        fragment.pendingFragment				= new InviteFriendFragment();
        fragment.transaction					= fragment.getFragmentManager().beginTransaction();
        fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        fragment.transaction.replace(R.id.fragment_container_home, fragment.pendingFragment);
        fragment.transaction.commit();
    }
}

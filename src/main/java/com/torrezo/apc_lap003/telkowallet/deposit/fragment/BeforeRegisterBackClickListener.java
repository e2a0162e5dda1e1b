/*
 * Handles the back button on BeforeRegisterFragment by popping the top entry of that fragment's
 * back stack, which does nothing when the stack is empty.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.view.View;

class BeforeRegisterBackClickListener implements View.OnClickListener {
    final BeforeRegisterFragment fragment;

    BeforeRegisterBackClickListener(BeforeRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getFragmentManager().popBackStack();
    }
}

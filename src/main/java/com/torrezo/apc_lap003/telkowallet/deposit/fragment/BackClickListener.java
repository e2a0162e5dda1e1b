/*
 * Click handler for RegisteredFragment's back button; it pops the top entry of the fragment back
 * stack.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final RegisteredFragment fragment;

    BackClickListener(RegisteredFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
    }
}

/*
 * Back button handler for VerifyCodeFragment; popping undoes the transaction that
 * RegisterResponseCallback added with addToBackStack, so the screen shown before it returns.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.view.View;

class BackToPreviousClickListener implements View.OnClickListener {
    final VerifyCodeFragment fragment;

    BackToPreviousClickListener(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
    }
}

/*
 * Each tap on skip builds a new SkipDialog, stores it in the fragment and shows it.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.view.View;

import com.torrezo.apc_lap003.telkowallet.deposit.dialog.SkipDialog;

class SkipClickListener implements View.OnClickListener {
    final ReferralFragment fragment;

    SkipClickListener(ReferralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.progressDialog = new SkipDialog(fragment.getActivity());
        // A non-cancelable dialog is not closed by the back key or a touch outside it.
        fragment.progressDialog.setCancelable(false);
        fragment.progressDialog.show();
    }
}

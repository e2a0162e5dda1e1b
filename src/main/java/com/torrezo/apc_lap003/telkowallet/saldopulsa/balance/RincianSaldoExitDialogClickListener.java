/*
 * Cancels the dialog, then finishes the fragment's host activity; getActivity() must be non-null,
 * so the fragment has to be attached when this is clicked.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.content.DialogInterface;

class RincianSaldoExitDialogClickListener implements DialogInterface.OnClickListener {
    final RincianSaldoFragment fragment;

    RincianSaldoExitDialogClickListener(RincianSaldoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        fragment.getActivity().finish();
    }
}

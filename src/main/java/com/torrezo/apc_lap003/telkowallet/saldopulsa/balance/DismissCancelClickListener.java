/*
 * Cancels the dialog when its button is pressed, then sets the static
 * ExitDialogFragment.dialogShown flag to true, a value shared by every instance.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.content.DialogInterface;

class DismissCancelClickListener implements DialogInterface.OnClickListener {
    final ExitDialogFragment fragment;

    DismissCancelClickListener(ExitDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        ExitDialogFragment.dialogShown = true;
    }
}

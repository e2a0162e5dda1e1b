/*
 * Positive-button handler for the dialog built by ChangeNumberClickListener; it closes that dialog
 * by cancelling it.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ChangeNumberClickListener listener;

    DismissDialogListener(ChangeNumberClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        di.cancel();
    }
}

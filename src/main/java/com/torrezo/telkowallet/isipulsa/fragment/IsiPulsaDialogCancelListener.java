/*
 * Button listener for the error dialog in TopUpResponseCallback; a tap cancels and closes the
 * dialog.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.content.DialogInterface;

class IsiPulsaDialogCancelListener implements DialogInterface.OnClickListener {
    final TopUpResponseCallback callback;

    IsiPulsaDialogCancelListener(TopUpResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

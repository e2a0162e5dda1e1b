/*
 * Dialog button handler that closes the dialog with cancel(). PilihNominalTopUpCallback uses it as
 * the close button of its 403 error dialog.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.content.DialogInterface;

class PilihNominalDialogCancelListener implements DialogInterface.OnClickListener {

    final PilihNominalTopUpCallback callback;

    PilihNominalDialogCancelListener(PilihNominalTopUpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

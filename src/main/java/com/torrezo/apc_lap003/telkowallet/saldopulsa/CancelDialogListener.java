/*
 * Dialog button handler that cancels the dialog and leaves HomePage open, whichever button id it
 * receives.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final HomePage homePage;

    CancelDialogListener(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}

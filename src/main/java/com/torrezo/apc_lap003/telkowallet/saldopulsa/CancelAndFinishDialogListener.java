/*
 * Dialog button handler that cancels the dialog and then finishes HomePage, closing the screen.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa;

import android.content.DialogInterface;

class CancelAndFinishDialogListener implements android.content.DialogInterface.OnClickListener {
    final HomePage homePage;

    CancelAndFinishDialogListener(HomePage homePage) {
        this.homePage = homePage;
    }

    /**
     * The button id is ignored, so any button wired to this listener closes the screen.
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        homePage.finish();
    }
}

/*
 * Dialog button handler that cancels the dialog and then finishes the HomePage activity, so
 * choosing this button leaves the screen.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    private final HomePage homePage;

    DialogCancelListener(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        homePage.finish();
    }
}

/*
 * Dialog button handler that only cancels the dialog and leaves its activity open.
 */
package com.torrezo.apc_lap003.telkowallet.splashscreen;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

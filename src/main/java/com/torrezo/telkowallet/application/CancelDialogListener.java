/*
 * Dialog button handler that cancels its own dialog; SignatureUtil uses it for the close button of
 * its permission alert.
 */
package com.torrezo.telkowallet.application;

import android.content.DialogInterface;

final class CancelDialogListener
        implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

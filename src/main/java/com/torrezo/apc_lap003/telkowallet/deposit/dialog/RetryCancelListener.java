/*
 * Positive-button handler for the maintenance alert: it resends the skip request through
 * submitDeposit, which shows the progress dialog again, then cancels the alert.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.dialog;

import android.content.DialogInterface;

class RetryCancelListener implements android.content.DialogInterface.OnClickListener {
  final SkipRequestCallback dialog;

  RetryCancelListener( SkipRequestCallback skipRequestCallback) {
    dialog = skipRequestCallback;
  }
  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialog.skipDialog.submitDeposit();
    dialogInterface.cancel();
  }
}

/*
 * Negative-button handler for the maintenance alert built by SkipRequestCallback; it only cancels
 * that alert. The parameter named dialog hides the field, so the call acts on the alert.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.dialog;

import android.content.DialogInterface;

class CancelListener implements android.content.DialogInterface.OnClickListener {
  final SkipRequestCallback dialog;

  CancelListener( SkipRequestCallback skipRequestCallback) {
    dialog = skipRequestCallback;
  }
  @Override
  public void onClick(DialogInterface dialog, int i) {
    dialog.cancel();
  }
}

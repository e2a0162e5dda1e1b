/*
 * Dismisses a DetailDialog when its close button is pressed; those dialogs are made
 * non-cancelable, so this button is how they close.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.dialog;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {
  final DetailDialog dialog;

  CloseClickListener( DetailDialog detailDialog) {
    dialog = detailDialog;
  }
  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}

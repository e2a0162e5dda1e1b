/*
 * Cancels the dialog whose button was pressed; IndonesiaTopUpCallback attaches it to the close
 * button of its 403 error dialog.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
   final IndonesiaTopUpCallback callback;

   DialogCancelListener(IndonesiaTopUpCallback callback) {
      this.callback = callback;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}

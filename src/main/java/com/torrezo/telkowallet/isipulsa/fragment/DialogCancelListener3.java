package com.torrezo.telkowallet.isipulsa.fragment;

import android.content.DialogInterface;

class DialogCancelListener3 implements DialogInterface.OnClickListener {

    final TopUpCallback2 callback;

    DialogCancelListener3(TopUpCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses the dialog. The current screen stays and nothing is retried.
        dialog.cancel();
    }
}

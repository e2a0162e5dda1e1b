/*
 * Opens an informational dialog from RegisteredFragment's change-number button; the dialog's
 * single positive button only closes it, through DismissDialogListener.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

class ChangeNumberClickListener implements View.OnClickListener {
    final RegisteredFragment fragment;

    ChangeNumberClickListener(RegisteredFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment's activity is the dialog context, so the fragment must be attached when the
        // button is clicked.
        AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.getActivity());
        dialog.setTitle(R.string.titledialoggantinomor);
        dialog.setMessage(R.string.messagegantinomor);
        dialog.setPositiveButton(R.string.button_dialog_tutup, new DismissDialogListener(this));
        dialog.create().show();
    }
}

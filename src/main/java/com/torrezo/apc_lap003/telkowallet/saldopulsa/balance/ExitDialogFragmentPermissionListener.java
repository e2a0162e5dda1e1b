/*
 * Dialog button listener that cancels the dialog and then finishes the activity hosting
 * ExitDialogFragment, closing that screen.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.content.DialogInterface;

class ExitDialogFragmentPermissionListener implements DialogInterface.OnClickListener {
    final ExitDialogFragment fragment;

    ExitDialogFragmentPermissionListener(ExitDialogFragment edf) {
        fragment = edf;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        fragment.getActivity().finish();
    }
}

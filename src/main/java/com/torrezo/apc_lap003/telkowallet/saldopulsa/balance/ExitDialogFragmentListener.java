/*
 * Dialog button handler that cancels the dialog and then finishes the activity hosting the
 * ExitDialogFragment.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.content.DialogInterface;

class ExitDialogFragmentListener implements android.content.DialogInterface.OnClickListener {
    final ExitDialogFragment exitDialogFragment;

    ExitDialogFragmentListener(ExitDialogFragment kuotaDialogFragment) {
        exitDialogFragment = kuotaDialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        // The dialog fragment must still be attached here, since getActivity() is read at click
        // time.
        exitDialogFragment.getActivity().finish();
    }
}

/*
 * Dialog button handler that cancels the dialog and then finishes the BalanceFragment's host
 * activity, closing the screen.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.content.DialogInterface;

class ExitDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final BalanceFragment balanceFragment;

    ExitDialogClickListener(BalanceFragment balanceFragment) {
        this.balanceFragment = balanceFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        // getActivity() is read at click time, so the fragment must still be attached.
        balanceFragment.getActivity().finish();
    }
}

/*
 * Click listener that dismisses the given TermsDialog; TermsDialog attaches it to its close button
 * in onCreate.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.dialog;

import android.view.View;

class TermsCloseClickListener implements View.OnClickListener {
    final TermsDialog termsDialog;

    TermsCloseClickListener(TermsDialog termsDialog) {
        this.termsDialog = termsDialog;
    }

    @Override
    public void onClick(View v) {
        termsDialog.dismiss();
    }
}

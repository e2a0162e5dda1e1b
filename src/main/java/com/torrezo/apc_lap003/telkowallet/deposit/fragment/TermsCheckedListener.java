/*
 * Ties the terms checkbox to the next button. Checking it shows TermsDialog, hides the overlay and
 * enables next; unchecking shows the overlay and disables next.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.view.View;
import android.widget.CompoundButton;

import com.torrezo.apc_lap003.telkowallet.deposit.dialog.TermsDialog;

class TermsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ReferralFragment fragment;

    TermsCheckedListener(ReferralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b){
            fragment.termsDialog = new TermsDialog(fragment.getActivity());
            fragment.termsDialog.show();
            fragment.transparentOverlay.setVisibility(View.GONE);
            fragment.nextButton.setEnabled(true);
            // The return skips the unchecked branch below.
            return;
        }
        fragment.transparentOverlay.setVisibility(View.VISIBLE);
        fragment.nextButton.setEnabled(false);
    }
}

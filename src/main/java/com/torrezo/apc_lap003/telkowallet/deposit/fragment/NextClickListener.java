/*
 * Handles the next button on ReferralFragment. Only when the terms box is checked does it read the
 * typed code, submit it, and store "lanjutorlewati" = 1 in the skip preferences.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final ReferralFragment fragment;

    NextClickListener(ReferralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // An unchecked box makes the click do nothing. TermsCheckedListener also disables this
        // button in that state.
        if (fragment.termsCheckBox.isChecked()){
            fragment.referralCode = fragment.referralInput.getText().toString();
            fragment.submitReferral(fragment.referralCode);
            fragment.skipEditor.putInt("lanjutorlewati", 1);
            fragment.skipEditor.apply();
        }
    }
}

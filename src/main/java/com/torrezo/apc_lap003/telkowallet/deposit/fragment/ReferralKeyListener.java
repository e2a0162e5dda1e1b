/*
 * Lets the Enter key in the referral input submit the code, with the same rule as the next button.
 * It submits only when the terms are checked, then records the submit and hides the soft keyboard.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ReferralKeyListener implements View.OnKeyListener {
    final ReferralFragment fragment;

    ReferralKeyListener(ReferralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // The value 0 is KeyEvent.ACTION_DOWN, so a press fires the submit once and the matching
        // key-up does not.
        switch (keyEvent.getAction()) {
            case 0:
                switch (i) {
                    // The value 66 is KeyEvent.KEYCODE_ENTER.
                    case 66:
                        if (fragment.termsCheckBox.isChecked()){
                            fragment.referralCode = fragment.referralInput.getText().toString();
                            fragment.submitReferral(fragment.referralCode);
                            fragment.skipEditor.putInt("lanjutorlewati", 1);
                            fragment.skipEditor.apply();
                            ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                            // Returning true consumes the key. With the terms unchecked, control
                            // falls through to return false, and the input handles Enter normally.
                            return true;
                        }
                    default:
                        break;
                }
            default:
                break;
        }

        return false;
    }
}

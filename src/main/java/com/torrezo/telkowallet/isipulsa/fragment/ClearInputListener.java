package com.torrezo.telkowallet.isipulsa.fragment;

import android.view.View;

/**
 * Clears the phone field and phoneCache together, and sets isFreshInputFlag back to true.
 */
class ClearInputListener implements View.OnClickListener {
    final IsiPulsaFragment fragment;

    ClearInputListener(IsiPulsaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.phoneInput.setText("");
        this.fragment.isFreshInputFlag = true;
        this.fragment.phoneCache = "";
    }
}

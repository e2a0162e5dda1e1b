package com.torrezo.telkowallet.isipulsa.fragment;

import android.view.View;

class ClearNumberClickListener implements View.OnClickListener {

    final PilihNominalFragment fragment;

    ClearNumberClickListener(PilihNominalFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Clearing lastOperator and canDetectOperator lets the watcher run detection again for the
        // next number.
        this.fragment.phoneInput.setText("");
        this.fragment.canDetectOperator = true;
        this.fragment.lastOperator = "";
    }
}

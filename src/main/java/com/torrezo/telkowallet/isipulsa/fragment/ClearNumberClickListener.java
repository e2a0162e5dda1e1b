package com.torrezo.telkowallet.isipulsa.fragment;

import android.view.View;

class ClearNumberClickListener implements View.OnClickListener {

    final PilihNominalFragment this$0;

    ClearNumberClickListener(PilihNominalFragment this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View view) {
        // Clearing lastOperator and isInfoVisible lets the watcher run detection again for the
        // next number.
        this.this$0.phoneInput.setText("");
        this.this$0.isInfoVisible = true;
        this.this$0.lastOperator = "";
    }
}

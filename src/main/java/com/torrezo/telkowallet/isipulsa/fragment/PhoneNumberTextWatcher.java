package com.torrezo.telkowallet.isipulsa.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Drives operator detection and the buttons that depend on the input for PilihNominalFragment.
 */
class PhoneNumberTextWatcher implements TextWatcher {

    final PilihNominalFragment this$0;

    PhoneNumberTextWatcher(PilihNominalFragment this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Below six characters substring throws. The exception is logged and lastPhone keeps
            // its earlier value.
            this.this$0.lastPhone = this.this$0.phoneInput.getText().toString().substring(0, 6);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        // Detection runs once per six-character prefix, and only at 11 or more characters.
        // isInfoVisible blocks reruns until the input drops below 11.
        if (this.this$0.isInfoVisible && !this.this$0.lastOperator.equals(this.this$0.lastPhone)) {
            if (this.this$0.phoneInput.getText().length() >= 11) {
                this.this$0.infoLayout.setVisibility(View.GONE);
                this.this$0.isInfoVisible = false;
                this.this$0.lastOperator = this.this$0.phoneInput.getText().toString().substring(0, 6);
                this.this$0.detectOperator();
            }
        } else if (this.this$0.phoneInput.getText().toString().length() < 11) {
            this.this$0.isInfoVisible = true;
        }

        if (this.this$0.phoneInput.getText().toString().length() > 0) {
            this.this$0.isFreshInput = false;
            this.this$0.infoLayout.setVisibility(View.GONE);
            this.this$0.openContactButton.setVisibility(View.INVISIBLE);
            this.this$0.resetNumberButton.setVisibility(View.VISIBLE);
            this.this$0.shortcutLayout.setVisibility(View.GONE);
            if (!"".equals(this.this$0.historyPhone)) {
                this.this$0.buyButton.setVisibility(View.GONE);
            }
        } else if (this.this$0.phoneInput.getText().toString().length() == 0) {
            this.this$0.openContactButton.setVisibility(View.VISIBLE);
            this.this$0.resetNumberButton.setVisibility(View.INVISIBLE);
            this.this$0.lastOperator = "";
            this.this$0.operatorFound = 0;
            this.this$0.showOperatorLogo("");
            this.this$0.selectedOperatorName = "";
            this.this$0.retryCount = 0;
            this.this$0.pendingCount = 0;
            this.this$0.nominalPickerLayout.setVisibility(View.INVISIBLE);
            this.this$0.buyButton.setVisibility(View.GONE);
            if (!"".equals(this.this$0.historyPhone)) {
                this.this$0.isFreshInput = true;
                this.this$0.shortcutLayout.setVisibility(View.VISIBLE);
                this.this$0.buyButton.setVisibility(View.VISIBLE);
            } else {
                this.this$0.infoLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}

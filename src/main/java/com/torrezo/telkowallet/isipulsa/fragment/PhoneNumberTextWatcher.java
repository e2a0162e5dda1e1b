/*
 * Reacts to each edit of the phone field on PilihNominalFragment. It tracks the first six
 * characters, starts operator detection once the number is long enough, and switches the screen
 * between its typing state and its empty state. All of this state lives in fragment fields, some
 * of which ClearNumberClickListener also resets.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PhoneNumberTextWatcher implements TextWatcher {

    final PilihNominalFragment fragment;

    PhoneNumberTextWatcher(PilihNominalFragment fragment) {
        super();
        this.fragment = fragment;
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
            // Below six characters substring throws. The exception is logged and phonePrefix keeps
            // its earlier value.
            this.fragment.phonePrefix = this.fragment.phoneInput.getText().toString().substring(0, 6);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        // Detection runs once per six-character prefix, and only at 11 or more characters.
        // canDetectOperator blocks reruns until the input drops below 11.
        if (this.fragment.canDetectOperator && !this.fragment.lastOperator.equals(this.fragment.phonePrefix)) {
            // Example: typing an 11-character number that starts with "081234" runs detectOperator
            // once. A 12th character does nothing; deleting back to 10 re-enables detection, and
            // typing back to 11 with the same prefix still skips it.
            if (this.fragment.phoneInput.getText().length() >= 11) {
                this.fragment.infoLayout.setVisibility(View.GONE);
                this.fragment.canDetectOperator = false;
                this.fragment.lastOperator = this.fragment.phoneInput.getText().toString().substring(0, 6);
                this.fragment.detectOperator();
            }
        } else if (this.fragment.phoneInput.getText().toString().length() < 11) {
            this.fragment.canDetectOperator = true;
        }

        // Any text hides the info and shortcut areas and swaps the contact button for the reset
        // button. The buy button is hidden only when a last purchase exists.
        if (this.fragment.phoneInput.getText().toString().length() > 0) {
            this.fragment.isFreshInput = false;
            this.fragment.infoLayout.setVisibility(View.GONE);
            this.fragment.openContactButton.setVisibility(View.INVISIBLE);
            this.fragment.resetNumberButton.setVisibility(View.VISIBLE);
            this.fragment.shortcutLayout.setVisibility(View.GONE);
            if (!"".equals(this.fragment.historyPhone)) {
                this.fragment.buyButton.setVisibility(View.GONE);
            }
        } else if (this.fragment.phoneInput.getText().toString().length() == 0) {
            this.fragment.openContactButton.setVisibility(View.VISIBLE);
            this.fragment.resetNumberButton.setVisibility(View.INVISIBLE);
            this.fragment.lastOperator = "";
            this.fragment.operatorFound = 0;
            this.fragment.showOperatorLogo("");
            this.fragment.selectedOperatorName = "";
            this.fragment.selectedPrice = 0;
            this.fragment.selectedNominal = 0;
            this.fragment.nominalPickerLayout.setVisibility(View.INVISIBLE);
            this.fragment.buyButton.setVisibility(View.GONE);
            if (!"".equals(this.fragment.historyPhone)) {
                this.fragment.isFreshInput = true;
                this.fragment.shortcutLayout.setVisibility(View.VISIBLE);
                this.fragment.buyButton.setVisibility(View.VISIBLE);
            } else {
                this.fragment.infoLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}

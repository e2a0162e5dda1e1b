/*
 * Keeps an amount field formatted as the user types. After each change it strips the text to
 * digits, then either clears the field when the text starts with 0 or writes the formatted amount
 * back and moves the cursor to the end.
 */
package com.torrezo.apc_lap003.telkowallet.isipulsa.deposit;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class AmountTextWatcher implements TextWatcher {
    final EditText editText;

    AmountTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        try {
            String originalText = AmountFormatter.stripFormatting(editText.getText().toString());
            originalText = "" + originalText;

            String firstDigit = originalText.substring(0, 1);

            if ("0".equals(firstDigit)) {
                // The watcher is detached around setText, because setting text fires
                // afterTextChanged again and would recurse.
                editText.removeTextChangedListener(this);
                editText.setText("");
                editText.addTextChangedListener(this);
            } else {
                editText.removeTextChangedListener(this);
                editText.setText(AmountFormatter.formatAmount(originalText));
                editText.addTextChangedListener(this);
                editText.setSelection(editText.getText().length());
            }
        } catch (Exception e) {
            // An emptied field lands here, because taking the first character of an empty string
            // throws, so the field is reset to empty.
            e.printStackTrace();
            editText.removeTextChangedListener(this);
            editText.setText("");
            editText.addTextChangedListener(this);
        }

    }
}

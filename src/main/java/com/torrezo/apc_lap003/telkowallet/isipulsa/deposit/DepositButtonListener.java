/*
 * Handles the deposit screen's next button. It hides the soft keyboard, parses the stripped field
 * text into fragment.amount, and then either shows an error on the field or calls submitDeposit.
 */
package com.torrezo.apc_lap003.telkowallet.isipulsa.deposit;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;

class DepositButtonListener implements View.OnClickListener {

    final DepositFragment fragment;

    DepositButtonListener(DepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        InputMethodManager inputManager = (InputMethodManager)
                fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        try {
            // If parsing fails, for instance on an empty field, amount keeps its earlier value and
            // the empty-text check below produces the error.
            fragment.amount = Integer.parseInt(AmountFormatter.stripFormatting(fragment.amountField.getText().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the Indonesia branch enforces a minimum: "Rp 12,000" strips to 12000, which is
        // below 15000 and is rejected. The other branch accepts any non-empty text.
        if ("Indonesia".equalsIgnoreCase(ApiService.country)) {

            if ("".equals(fragment.amountField.getText().toString()) | fragment.amountField.getText().toString().isEmpty()) {
                fragment.amountField.setError(fragment.getString(R.string.error_kolom_nominal_deposit_kosong));
            } else if (fragment.amount < 15000) {
                fragment.amountField.setError(fragment.getString(R.string.error_kolom_nominal_terlalu_kecil));
            } else {
                fragment.submitDeposit();
            }
        } else {
            if ("".equals(fragment.amountField.getText().toString()) | fragment.amountField.getText().toString().isEmpty()) {
                fragment.amountField.setError(fragment.getString(R.string.error_kolom_nominal_deposit_kosong));
            } else {
                fragment.submitDeposit();
            }
        }



    }
}

/*
 * Handles the next button on the verification screen: an empty code field shows an error, and any
 * other text is sent through VerifyCodeFragment.verifyCode.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

class VerifyCodeClickListener implements View.OnClickListener {
    final VerifyCodeFragment fragment;

    VerifyCodeClickListener(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if ("".equals(fragment.codeInput.getText().toString()) | fragment.codeInput.getText().toString().isEmpty()){
            fragment.codeInput.setError(fragment.getString(R.string.error_kolom_verif_code));
        } else {
            fragment.verifyCode(fragment.codeInput.getText().toString());
        }
    }
}

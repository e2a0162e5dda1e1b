/*
 * Checks RegisterUser's phone field on click: an empty field gets an error message, and any other
 * value submits the registration.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

class PhoneSubmitListener implements View.OnClickListener {
    final RegisterUser user;

    PhoneSubmitListener(RegisterUser user) {
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if ("".equals(user.phoneInput.getText().toString()) | user.phoneInput.getText().toString().isEmpty()){
            user.phoneInput.setError(user.getString(R.string.error_kolom_nomor_telepon_kosong));
        } else {
            // An empty string goes where FacebookLoginCallback passes the Facebook token.
            user.submitRegistration("");
        }
    }
}

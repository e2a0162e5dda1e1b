/*
 * Starts phone registration from BeforeRegisterFragment when clicked: it logs a registration
 * event, launches the phone login with the clicked view, and then sets the fragment's blocked
 * title and content texts.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

class RegisterClickListener implements View.OnClickListener {
    final BeforeRegisterFragment fragment;

    RegisterClickListener(BeforeRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sendEvent("Registrasi", "Register", "Register Nomor Handphone");
        fragment.startPhoneLogin(v);
        fragment.blockedTitle.setText(R.string.titleandabelumterdaftar);
        fragment.blockedContent.setText(R.string.contentandabelumterdaftar);
    }
}

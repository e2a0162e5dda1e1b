/*
 * Carries a code to VerifyCodeFragment.verifyCode on the UI thread, as posted by
 * submitCodeOnUiThread, because verifyCode shows the loading dialog.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

class VerifyCodeRunnable implements Runnable {
    final VerifyCodeFragment fragment;
    final String verificationCode;

    VerifyCodeRunnable(VerifyCodeFragment fragment, String verificationCode) {
        this.fragment = fragment;
        this.verificationCode = verificationCode;
    }

    @Override
    public void run() {
        this.fragment.verifyCode(this.verificationCode);
    }
}

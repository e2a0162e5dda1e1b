/*
 * Passes the result of an Account Kit phone login to BeforeRegisterFragment: on success the
 * account's phone number is turned into text and handed to registerPhone, and on error only a log
 * line is written.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.util.Log;

import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;

class AccountKitListener implements AccountKitCallback<com.facebook.accountkit.Account> {
    final BeforeRegisterFragment fragment;

    AccountKitListener(BeforeRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(com.facebook.accountkit.Account result) {
        // String.valueOf gives the text "null" instead of throwing when getPhoneNumber returns
        // null.
        String token = String.valueOf(result.getPhoneNumber());
        Log.v("pnaccountkit", token);
        fragment.registerPhone(token);
    }

    @Override
    public void onError(AccountKitError error) {
        Log.v("pnaccountkit", "error");
    }
}

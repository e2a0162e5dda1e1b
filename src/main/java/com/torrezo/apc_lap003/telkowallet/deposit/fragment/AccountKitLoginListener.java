/*
 * Receives the Account Kit login result and passes the account's phone number, as text, to
 * DepositAmountFragment.submitPhoneNumber; errors are only logged.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.util.Log;

import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;

class AccountKitLoginListener implements AccountKitCallback<com.facebook.accountkit.Account> {
    final DepositAmountFragment fragment;

    AccountKitLoginListener(DepositAmountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(AccountKitError error) {
        Log.v("pnaccountkit", "error");
    }

    @Override
    public void onSuccess(com.facebook.accountkit.Account loginResult) {
        String toastMessage ;

        // String.valueOf gives the text "null" instead of throwing when the account has no phone
        // number.
        toastMessage = String.valueOf(loginResult.getPhoneNumber());

        Log.v("pnaccountkit",toastMessage);

        fragment.submitPhoneNumber(toastMessage);
    }
}

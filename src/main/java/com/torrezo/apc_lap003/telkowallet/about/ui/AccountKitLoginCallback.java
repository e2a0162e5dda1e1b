/*
 * Receives the answer to AboutFragment's account request. On success it logs the account's phone
 * number and toasts it over the fragment's activity; on error it only logs.
 */
package com.torrezo.apc_lap003.telkowallet.about.ui;

import android.util.Log;
import android.widget.Toast;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;

class AccountKitLoginCallback implements AccountKitCallback<Account> {

    final AboutFragment fragment;

    AccountKitLoginCallback(AboutFragment aboutFragment) {
        this.fragment = aboutFragment;
    }

    @Override
    public void onSuccess(Account result) {
        // String.valueOf turns a null phone number into the text "null" instead of failing.
        String obj = String.valueOf(result.getPhoneNumber());
        Log.v("pnaccountkit", obj);
        Toast.makeText(this.fragment.getActivity(), obj, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(AccountKitError error) {
        Log.v("pnaccountkit", "error");
    }
}

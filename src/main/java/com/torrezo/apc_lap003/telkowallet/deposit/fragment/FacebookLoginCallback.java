/*
 * Handles the Facebook login result for RegisterUser. On success it stores the token value in
 * pendingToken and submits registration with it. On error or cancel it only shows a toast.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final RegisterUser user;

    FacebookLoginCallback(RegisterUser user) {
        this.user = user;
    }


    @Override
    public void onSuccess(LoginResult loginResult) {
        user.pendingToken = loginResult.getAccessToken().i();

        Toast.makeText(user.getActivity(), "berhasil login fb", Toast.LENGTH_SHORT).show();
        // This is the same submitRegistration entry point that PhoneSubmitListener uses, but that
        // listener passes an empty string instead of a token.
        user.submitRegistration(user.pendingToken);
    }

    @Override
    public void onError(FacebookException error) {
        Toast.makeText(user.getActivity(), "gagal login fb", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(user.getActivity(), "cancel login fb", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Completes the registration request started from RegisterUser. On success it opens
 * VerifyCodeFragment with the phone number and adds it to the back stack, so that screen's back
 * button can return here. An error status shows the server's message parsed from the error body.
 * Every path dismisses the loading dialog before anything else.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.application.model.ErrorResponse;
import com.torrezo.apc_lap003.telkowallet.deposit.model.ContactInfo;

import java.io.IOException;

class RegisterResponseCallback implements retrofit2.Callback<ContactInfo> {
    final RegisterUser user;

    RegisterResponseCallback(RegisterUser user) {
        this.user = user;
    }

    @Override
    public void onFailure(retrofit2.Call<ContactInfo> call, Throwable t) {
        user.loadingHelper.dismiss();
        Toast.makeText(user.getActivity(), R.string.wording_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(retrofit2.Call<ContactInfo> call, retrofit2.Response<ContactInfo> response) {
        if (response.isSuccessful()) {
            user.loadingHelper.dismiss();

            user.pendingBundle = new Bundle();
            // This key must match the one VerifyCodeFragment reads in onCreateView.
            user.pendingBundle.putString("np_user_register", user.phoneNumber);
            user.pendingFragment = new VerifyCodeFragment();
            user.pendingFragment.setArguments(user.pendingBundle);
            user.supportManager = user.getFragmentManager().beginTransaction();
            user.supportManager.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            user.supportManager.addToBackStack(null);
            user.supportManager.replace(R.id.fragment_container_home,user.pendingFragment);
            user.supportManager.commit();
        } else {
            user.loadingHelper.dismiss();
            try {

                // The error body is parsed as JSON into ErrorResponse, and its message is shown as
                // is.
                Gson gson = new GsonBuilder().create();
                ErrorResponse mError= new ErrorResponse();
                try {
                    // If reading or parsing the error body fails, the exception is printed and a
                    // generic failure toast appears.
                    mError = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                    Toast.makeText(user.getActivity(), mError.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(user.getActivity(), R.string.wording_terjadi_kesalahan, Toast.LENGTH_SHORT).show();
                }

            }catch (Exception e){
                // Any other failure, such as a null error body or malformed JSON, lands here; the
                // toast is skipped when the fragment is detached.
                e.printStackTrace();
                if (user.getActivity() != null) Toast.makeText(user.getActivity(), R.string.wording_terjadi_kesalahan, Toast.LENGTH_SHORT).show();
            }

        }
    }
}

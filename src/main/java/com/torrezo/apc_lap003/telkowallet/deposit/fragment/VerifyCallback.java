/*
 * Handles the reply to VerifyCodeFragment's verification request. A successful reply saves the
 * returned phone number, email and verified flag to the fragment's preferences, then moves on
 * according to redirectTarget. "isiKas" opens DepositFragment, "ambilBonus" opens
 * ReferralFragment, and any other value asks HomePage to fetch its data. Error replies show the
 * server's message or a generic one, and every path dismisses the loading dialog first.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model.DataResponse;
import com.torrezo.apc_lap003.telkowallet.deposit.model.VerificationRequest;
import com.torrezo.apc_lap003.telkowallet.isipulsa.deposit.DepositFragment;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.HomePage;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class VerifyCallback implements Callback<DataResponse<VerificationRequest>> {
    final VerifyCodeFragment fragment;

    VerifyCallback(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<DataResponse<VerificationRequest>> call, Response<DataResponse<VerificationRequest>> response) {
        if (response.isSuccessful()) {
            fragment.loadingHelper.dismiss();
            // The data's phone number, email and verified flag are kept and stored under the prefs
            // keys below.
            fragment.verifiedPhone = response.body().getData().getPhoneNumber();
            fragment.verifiedEmail = response.body().getData().getEmail();
            fragment.phoneVerified = response.body().getData().isVerified();
            fragment.verifPrefsEditor.putString("PHONE_NUMBER", fragment.verifiedPhone);
            fragment.verifPrefsEditor.putString("EMAIL", fragment.verifiedEmail);
            fragment.verifPrefsEditor.putBoolean("VERIF", fragment.phoneVerified);
            // apply() updates the in-memory preferences at once and writes them to disk in the
            // background.
            fragment.verifPrefsEditor.apply();
            // The activity check comes after the save, so the verified data is stored even when
            // the screen is gone before the reply arrives.
            if (fragment.getActivity() == null) {
                return;
            }
            Toast.makeText(fragment.getActivity(), "Verifikasi berhasil!", Toast.LENGTH_LONG).show();
            // Target matching ignores case, so "ISIKAS" also opens DepositFragment; because
            // equalsIgnoreCase is called on the literal, a null target falls through to the last
            // branch.
            if ("isiKas".equalsIgnoreCase(fragment.redirectTarget)) {
                // These are deposit 0 with an empty nominal and provider, the same arguments
                // CaptchaWebViewClient passes for its cash-reload redirect.
                fragment.arguments = new Bundle();
                fragment.arguments.putInt("deposit", 0);
                fragment.arguments.putString("nominal", "");
                fragment.arguments.putString("provider", "");
                fragment.parentFragment = new DepositFragment();
                fragment.parentFragment.setArguments(fragment.arguments);
                fragment.fragmentTransaction = fragment.getFragmentManager().beginTransaction();
                fragment.fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                fragment.fragmentTransaction.replace(R.id.fragment_container_home, fragment.parentFragment);
                // commitAllowingStateLoss lets the replace run even after the activity has saved
                // its state, where commit would throw; the change can then be lost if the activity
                // is restored.
                fragment.fragmentTransaction.commitAllowingStateLoss();
            } else if ("ambilBonus".equalsIgnoreCase(fragment.redirectTarget)) {
                fragment.parentFragment = new ReferralFragment();
                fragment.fragmentTransaction = fragment.getFragmentManager().beginTransaction();
                fragment.fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                fragment.fragmentTransaction.replace(R.id.fragment_container_home, fragment.parentFragment);
                fragment.fragmentTransaction.commitAllowingStateLoss();
            } else if ("registerBiasa".equalsIgnoreCase(fragment.redirectTarget)) {
                // "registerBiasa" and every other target, null included, end in the same
                // fetchPulsaByCountry call.
                HomePage.getInstance().fetchPulsaByCountry();
            } else {
                HomePage.getInstance().fetchPulsaByCountry();
            }
        } else {
            fragment.loadingHelper.dismiss();
            Gson gson = new GsonBuilder().create();
            com.torrezo.apc_lap003.telkowallet.application.model.ErrorResponse mError = new com.torrezo.apc_lap003.telkowallet.application.model.ErrorResponse();
            try {
                // errorBody() can be read only once. A body that is not valid JSON is handled
                // by the catch below.
                mError = gson.fromJson(response.errorBody().string(), com.torrezo.apc_lap003.telkowallet.application.model.ErrorResponse.class);
                fragment.loadingHelper.dismiss();
                // Gson returns null for an empty error body, which takes the generic-message
                // branch.
                if (mError != null) {
                    Toast.makeText(fragment.getActivity(), mError.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fragment.getActivity(), R.string.wording_terjadi_kesalahan, Toast.LENGTH_SHORT).show();
                }
            } catch (IOException | JsonParseException e) {
                // handle failure to read error
                e.printStackTrace();
                Toast.makeText(fragment.getActivity(), R.string.wording_terjadi_kesalahan, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<DataResponse<VerificationRequest>> call, Throwable throwable) {
        // Network failures dismiss the dialog and show a toast, without touching the saved
        // preferences or retrying.
        fragment.loadingHelper.dismiss();
        Toast.makeText(fragment.getActivity(), R.string.wording_failure, Toast.LENGTH_SHORT).show();
    }
}

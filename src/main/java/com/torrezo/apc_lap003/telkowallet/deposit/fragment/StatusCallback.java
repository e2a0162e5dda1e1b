/*
 * Handles the reply to CaptchaFragment.verifyCaptcha. A passed check leads to loadByCountry and a
 * second request for balance data. A failed check replaces the home container with
 * ReferralFragment. Error replies toast the parsed ErrorResponse message, and network failures
 * only show a toast, with no retry, unlike the balance callbacks.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model.PassStatusResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class StatusCallback implements Callback<PassStatusResponse> {
    final CaptchaFragment fragment;

    StatusCallback(CaptchaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<PassStatusResponse> call, Response<PassStatusResponse> response) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (response.isSuccessful()) {
            // The pass flag is saved before branching, so CaptchaFragment.verified reflects the
            // latest check on either path.
            fragment.verified = response.body().isPass();

            if (fragment.verified) {
                // Chains the next request; its own callback, ConfigCallback or AmountCallback,
                // decides the next screen.
                fragment.loadByCountry();
            } else {
                fragment.fragmentClass = ReferralFragment.class;
                try {
                    // A failed instantiation is only printed, and the replace then uses the
                    // previous currentFragment.
                    fragment.currentFragment = (Fragment) fragment.fragmentClass.newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    e.printStackTrace();
                }
                // No back stack entry is added, so Back does not return to the screen being
                // replaced.
                fragment.fragmentManager = fragment.getActivity().getSupportFragmentManager();
                fragment.pendingTransaction = fragment.fragmentManager.beginTransaction();
                fragment.pendingTransaction.replace(R.id.fragment_container_home, fragment.currentFragment);
                fragment.pendingTransaction.commit();
            }
        } else {
            try {
                Gson gson = new GsonBuilder().create();
                com.torrezo.apc_lap003.telkowallet.application.model.ErrorResponse mError = new com.torrezo.apc_lap003.telkowallet.application.model.ErrorResponse();
                try {
                    // If Gson returns null for an empty body, getMessage throws; the outer catch
                    // prints the exception and no toast appears.
                    mError = gson.fromJson(response.errorBody().string(), com.torrezo.apc_lap003.telkowallet.application.model.ErrorResponse.class);
                    Toast.makeText(fragment.getActivity(), mError.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    // handle failure to read error
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<PassStatusResponse> call, Throwable throwable) {
        if (fragment.getActivity() == null) {
            return;
        }
        Toast.makeText(fragment.getActivity(), R.string.wording_failure, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Handles the reply to CaptchaFragment.loadIndonesiaData. A successful reply stores the response
 * code in the static CaptchaFragment.responseCode and the rank and status in the fragment. It then
 * shows FollowersFragment for a status above zero, or DepositAmountFragment otherwise. Error
 * replies toast the parsed ErrorResponse message, and network failures show a toast and retry
 * after three seconds.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model.RupiahBalanceResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ConfigCallback implements Callback<RupiahBalanceResponse> {
    final CaptchaFragment fragment;

    ConfigCallback(CaptchaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<RupiahBalanceResponse> call, Response<RupiahBalanceResponse> response) {
        // Unlike AmountCallback, only the activity is checked here, not isAdded, before the fields
        // and the transaction are touched.
        if (fragment.getActivity() == null) {
            return;
        }
        if (response.isSuccessful()) {

            // Written to the static field, so the value outlives this fragment and is seen by
            // every instance.
            CaptchaFragment.responseCode = response.body().getResponseCode();
            fragment.rank = response.body().getRank();
            fragment.status = response.body().getStatus();

            // For example, status 2 routes to FollowersFragment, while 0 routes to
            // DepositAmountFragment.
            if (fragment.status > 0) {
                fragment.fragmentClass = FollowersFragment.class;
                try {
                    // If instantiation fails, the exception is only printed and the replace below
                    // runs with whatever currentFragment held before.
                    fragment.currentFragment = (Fragment) fragment.fragmentClass.newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    e.printStackTrace();
                }
                // The replace goes through the activity's manager without addToBackStack, so Back
                // does not return to the screen being replaced.
                fragment.fragmentManager = fragment.getActivity().getSupportFragmentManager();
                fragment.pendingTransaction = fragment.fragmentManager.beginTransaction();
                fragment.pendingTransaction.replace(R.id.fragment_container_home, fragment.currentFragment);
                fragment.pendingTransaction.commit();
            } else {
                fragment.fragmentClass = DepositAmountFragment.class;
                try {
                    fragment.currentFragment = (Fragment) fragment.fragmentClass.newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    e.printStackTrace();
                }
                fragment.fragmentManager = fragment.getActivity().getSupportFragmentManager();
                fragment.pendingTransaction = fragment.fragmentManager.beginTransaction();
                fragment.pendingTransaction.replace(R.id.fragment_container_home, fragment.currentFragment);
                fragment.pendingTransaction.commit();
            }
        } else {
            // A null result from Gson, as with an empty body, makes getMessage throw; the outer
            // catch prints it and no toast appears.
            try {
                Gson gson = new GsonBuilder().create();
                com.torrezo.apc_lap003.telkowallet.application.model.ErrorResponse mError = new com.torrezo.apc_lap003.telkowallet.application.model.ErrorResponse();
                try {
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
    public void onFailure(Call<RupiahBalanceResponse> call, Throwable throwable) {
        // Failures that arrive after the activity is gone are dropped without a retry.
        if (fragment.getActivity() == null) {
            return;
        }
        Toast.makeText(fragment.getActivity(), R.string.wording_failure, Toast.LENGTH_SHORT).show();
        // Each network failure shows a toast and sends the same request again after a pause, for
        // as long as the screen is still there.
        fragment.webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This is checked when the timer fires, so leaving the screen during the three
                // seconds ends the retry chain; while the screen stays, failures repeat without
                // limit.
                if (fragment.isAdded()) {
                    fragment.loadIndonesiaData();
                }
            }
        }, 3000);
    }
}

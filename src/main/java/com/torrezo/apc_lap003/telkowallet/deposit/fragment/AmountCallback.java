/*
 * Handles the reply to CaptchaFragment.loadOtherCountryData. A successful reply writes the amount,
 * rank and status into the fragment's fields. It then replaces the home container with
 * FollowersFragment when status is above zero, or with DepositAmountFragment otherwise. An error
 * reply's body is parsed as ErrorResponse and its message is toasted, and a network failure shows
 * a toast and sends the request again after three seconds.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model.BalanceResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AmountCallback implements Callback<BalanceResponse> {
    final CaptchaFragment fragment;

    AmountCallback(CaptchaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
        // The reply can arrive after the user has left the screen; without this check
        // getActivity() below would be null and the fragment transaction would throw.
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }
        if (response.isSuccessful()) {
            // The amount is kept both as text and as a parsed value: "12500.50" gives amount
            // 12500.5, while non-numeric text makes parseDouble throw NumberFormatException before
            // rank and status are set.
            fragment.amountText = response.body().getAmount();
            fragment.amount = Double.parseDouble(fragment.amountText);
            fragment.rank = response.body().getRank();
            fragment.status = response.body().getStatus();

            // A status of 1 or more routes to FollowersFragment; 0 or any negative value routes to
            // DepositAmountFragment.
            if (fragment.status > 0) {
                fragment.fragmentClass = FollowersFragment.class;
                try {
                    // newInstance needs a public no-argument constructor; if it fails, the
                    // exception is only printed and currentFragment keeps its previous value.
                    fragment.currentFragment = (Fragment) fragment.fragmentClass.newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    e.printStackTrace();
                }
                // The activity's manager replaces whatever is in fragment_container_home without
                // addToBackStack, so Back does not return to the replaced screen.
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
            // Any exception here, including a NullPointerException when Gson returns null for an
            // empty body, is caught by the outer catch and only printed, so no toast is shown.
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
    public void onFailure(Call<BalanceResponse> call, Throwable throwable) {
        // Only the activity is checked here; the retry below checks isAdded separately when it
        // fires.
        if (fragment.getActivity() == null) {
            return;
        }
        Toast.makeText(fragment.getActivity(), R.string.wording_failure, Toast.LENGTH_SHORT).show();
        // Each network failure shows a toast and sends the same request again after a pause, for
        // as long as the screen is still there.
        fragment.webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // isAdded is read when the three-second delay ends, not when the retry was
                // scheduled, so leaving the screen during the wait stops the retry loop.
                if (fragment.isAdded()) {
                    fragment.loadOtherCountryData();
                }
            }
        }, 3000);
    }
}

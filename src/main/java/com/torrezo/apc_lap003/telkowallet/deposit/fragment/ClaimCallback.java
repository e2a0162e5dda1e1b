/*
 * Handles the reply to the reward claim request that FollowersFragment.claimReward enqueues. It
 * reads and writes that fragment's package-private fields directly. A success shows the server
 * message and swaps the home container to DepositAmountFragment. A 403 moves to
 * BelumIsiKasFragment with the server's error message, and other codes show a toast. Every path,
 * including onFailure, dismisses the loader that claimReward showed.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.application.model.ErrorResponse;
import com.torrezo.apc_lap003.telkowallet.deposit.model.MessageResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ClaimCallback implements Callback<MessageResponse> {
    /**
     * The fragment whose loader, claimMessage, arguments, nextFragment and transaction fields this
     * callback fills.
     */
    final FollowersFragment fragment;

    ClaimCallback(FollowersFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * Retrofit calls this when no HTTP response arrived or the response could not be converted, so
     * only a generic failure text is shown.
     */
    @Override
    public void onFailure(Call<MessageResponse> call, Throwable th) {
        fragment.loader.dismiss();
        Toast.makeText(fragment.getActivity(), R.string.wording_failure, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
        if (response.isSuccessful()) {
            // The analytics event is sent only for a successful claim, before the screen changes.
            fragment.trackEvent("Followers", "Ambil", "Ambil Hadiah dari Referral");
            fragment.loader.dismiss();
            // Assumes a successful response has a body. A null body would throw here, after the
            // loader is already dismissed.
            fragment.claimMessage = response.body().getMessage();
            Toast.makeText(fragment.getActivity(), fragment.claimMessage, Toast.LENGTH_LONG).show();
            fragment.nextFragment = new DepositAmountFragment();
            fragment.transaction = fragment.getFragmentManager().beginTransaction();
            // replace swaps out whatever fragment is in fragment_container_home, which is this
            // FollowersFragment, for the deposit amount screen.
            fragment.transaction.replace(R.id.fragment_container_home, fragment.nextFragment);
            fragment.transaction.commit();
        } else if (response.code() == 404) {
            fragment.loader.dismiss();
            Toast.makeText(fragment.getActivity(), R.string.wording_server_sedang_bermasalah, Toast.LENGTH_SHORT).show();
        } else if (response.code() == 500) {
            fragment.loader.dismiss();
            Toast.makeText(fragment.getActivity(), R.string.wording_server_error_coba_cobalagi_nanti, Toast.LENGTH_SHORT).show();
        } else if (response.code() == 403) {
            fragment.loader.dismiss();
            try {
                ErrorResponse responseModel = new ErrorResponse();
                try {
                    // errorBody().string() can throw IOException, which the inner catch handles.
                    // Parse errors or a null result fall to the outer catch. Either way the loader
                    // is already gone and the screen stays as it is.
                    responseModel = new GsonBuilder().create().fromJson(response.errorBody().string(), ErrorResponse.class);
                    fragment.arguments = new Bundle();
                    fragment.arguments.putString("message_isi_kas", responseModel.getMessage());
                    fragment.nextFragment = new BelumIsiKasFragment();
                    fragment.nextFragment.setArguments(fragment.arguments);
                    fragment.transaction = fragment.getFragmentManager().beginTransaction();
                    fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                    fragment.transaction.replace(R.id.fragment_container_home, fragment.nextFragment);
                    fragment.transaction.commit();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            fragment.loader.dismiss();
            try {
                ErrorResponse responseModel = new ErrorResponse();
                try {
                    responseModel = new GsonBuilder().create().fromJson(response.errorBody().string(), ErrorResponse.class);
                    Toast.makeText(fragment.getActivity(), responseModel.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}

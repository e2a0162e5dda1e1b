/*
 * Handles the reply to a VerifyCodeFragment request that returns a message. Both reply branches
 * and the failure path first dismiss the fragment's loading dialog. A successful reply stores the
 * message in pendingRedirect and shows it as a long toast. An error reply shows the server's
 * message or a generic one.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model.MessageResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MessageCallback implements Callback<MessageResponse> {
    final VerifyCodeFragment fragment;

    MessageCallback(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
        if (response.isSuccessful()) {
            fragment.loadingHelper.dismiss();
            // The server's message replaces whatever pendingRedirect held before.
            fragment.pendingRedirect = response.body().getMessage();
            Toast.makeText(fragment.getActivity(), fragment.pendingRedirect, Toast.LENGTH_LONG).show();
        } else {
            fragment.loadingHelper.dismiss();
            Gson gson = new GsonBuilder().create();
            com.torrezo.apc_lap003.telkowallet.application.model.ErrorResponse mError = new com.torrezo.apc_lap003.telkowallet.application.model.ErrorResponse();
            try {
                // The error body is a one-shot stream, so it is read once and parsed as
                // ErrorResponse. Read and parse failures show a generic failure message.
                mError = gson.fromJson(response.errorBody().string(), com.torrezo.apc_lap003.telkowallet.application.model.ErrorResponse.class);
                fragment.loadingHelper.dismiss();
                // Gson returns null for an empty body, which takes the generic-message branch
                // instead of throwing.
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
    public void onFailure(Call<MessageResponse> call, Throwable throwable) {
        // Network failures only dismiss the loading dialog and show a failure toast; no retry is
        // made.
        fragment.loadingHelper.dismiss();
        Toast.makeText(fragment.getActivity(), R.string.wording_failure, Toast.LENGTH_SHORT).show();
    }
}

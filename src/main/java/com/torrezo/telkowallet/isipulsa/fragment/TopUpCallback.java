/*
 * Retrofit callback for a products request made before a purchase. The loading dialog is dismissed
 * on every outcome. A 200 goes on to purchaseWithBalance with a cleaned phone number. Any other
 * code shows the server's error message from the JSON error body, or nothing if that body cannot
 * be read or parsed.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.torrezo.apc_lap003.telkowallet.application.model.ErrorResponse;
import com.torrezo.apc_lap003.telkowallet.isipulsa.model.OperatorProducts;

import java.io.IOException;

class TopUpCallback implements retrofit2.Callback<OperatorProducts> {
    final IsiPulsaFragment fragment;
    final String nominal;
    final String phoneNumber;
    final String price;
    final String provider;

    TopUpCallback(IsiPulsaFragment fragment, String nominal, String phoneNumber, String price, String provider) {
        this.fragment = fragment;
        this.nominal = nominal;
        this.phoneNumber = phoneNumber;
        this.price = price;
        this.provider = provider;
    }

    @Override
    public void onFailure(retrofit2.Call<OperatorProducts> call, Throwable t) {
        // A failed request shows a short "Failure" toast and does not go on to the purchase.
        this.fragment.loadingHelper.dismiss();
        Toast.makeText(this.fragment.getActivity(), "Failure", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(retrofit2.Call<OperatorProducts> call, retrofit2.Response<OperatorProducts> response) {
        this.fragment.loadingHelper.dismiss();
        // Only 200 counts as success here; other 2xx codes go to the error-body path.
        if (response.code() == 200) {
            // Removes "+", "-" and spaces, so "+60 12-345" becomes "6012345".
            this.fragment.purchaseWithBalance(this.nominal, this.phoneNumber.replace("+", "").replace("-", "").replace(" ", ""), this.price, this.provider);
        } else {
            Gson gson = (new GsonBuilder()).create();
            ErrorResponse errorResponse = new ErrorResponse();

            try {
                // Gson returns null for an empty body, which is why the result is checked before
                // the toast.
                errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                if (errorResponse != null) {
                    Toast.makeText(this.fragment.getActivity(), errorResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }

    }
}

/*
 * Retrofit callback for the user profile request. On 200 it copies the reference code, auth token,
 * provider, player id, user id and verified flag from the body into HomePage fields. It then saves
 * them, together with HomePage.phoneNumber, through sessionEditor, and saves the verified flag
 * through verifEditor. Other codes show the error message parsed from the error body, and a failed
 * request shows a generic failure toast.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.application.model.ErrorResponse;
import com.torrezo.apc_lap003.telkowallet.user.session.UserProfile;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProfileCallback implements Callback<UserProfile> {
    private final HomePage homePage;

    ProfileCallback(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onFailure(Call<UserProfile> call, Throwable t) {
        homePage.loadingHelper.dismiss();
        Toast.makeText(homePage.getApplicationContext(), homePage.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
        if (response.code() == 200) {
            homePage.loadingHelper.dismiss();

            // If the body is null or a getter throws, the exception is printed and the HomePage
            // fields keep their previous values, which are still saved below.
            try {
                homePage.operatorCode = response.body().getRefCode();
                homePage.networkInfo = response.body().getTokenAuth();
                homePage.simSlotInfo = response.body().getProvider();
                homePage.regionCode = response.body().getPlayersId();
                homePage.errorCount = response.body().getId();
                homePage.isLoading = response.body().isVerified();
            } catch (Exception e) {
                e.printStackTrace();
            }

            homePage.sessionEditor.putString("idOnesignalServer", homePage.regionCode);
            homePage.sessionEditor.putString("token_authentication", homePage.networkInfo);
            // This phone number comes from HomePage.phoneNumber, not from this response.
            homePage.sessionEditor.putString("phoneNumber", homePage.phoneNumber);
            homePage.sessionEditor.putString("refferal_code", homePage.operatorCode);
            homePage.sessionEditor.putString("providerName", homePage.simSlotInfo);
            homePage.sessionEditor.putInt("userId", homePage.errorCount);

            // commit writes synchronously on this thread, unlike the apply used for verifEditor
            // below.
            homePage.sessionEditor.commit();

            homePage.verifEditor.putBoolean("VERIF", homePage.isLoading);
            homePage.verifEditor.apply();
        } else {
            homePage.loadingHelper.dismiss();
            try {
                // A Gson instance with default settings parses the error body.
                Gson errorGson = new GsonBuilder().create();
                ErrorResponse errorResponse = new ErrorResponse();
                try {
                    // The error body is parsed as ErrorResponse JSON. If it is null or not valid
                    // JSON, the outer catch shows the generic failure toast instead.
                    errorResponse = errorGson.fromJson(response.errorBody().string(), ErrorResponse.class);
                    Toast.makeText(homePage.getApplicationContext(), errorResponse.getError(), Toast.LENGTH_SHORT).show();
                } catch (IOException exception) {
                    // An IOException while reading the error body is only printed, so no toast
                    // appears in that case.
                    exception.printStackTrace();
                }
            } catch (Exception e) {
                Toast.makeText(homePage.getApplicationContext(), homePage.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
            }
        }
    }
}

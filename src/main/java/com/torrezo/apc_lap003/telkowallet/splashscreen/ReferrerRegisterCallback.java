/*
 * Handles the answer to the referrer registration call. On a 200 it copies the returned profile
 * into SplashScreen fields and saves them in the app and VERIF preferences. It then runs
 * DelayedAccessibilityRedirect after SplashScreen.splashDelayMs. A 503 or 404 shows a dialog whose
 * button finishes the splash. Other statuses toast the server's error message. When that message
 * cannot be read, and on transport failure, it toasts the failure wording and swaps the loading
 * layout for the retry button.
 */
package com.torrezo.apc_lap003.telkowallet.splashscreen;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.application.model.ErrorResponse;
import com.torrezo.apc_lap003.telkowallet.user.session.UserProfile;

import java.io.IOException;

class ReferrerRegisterCallback implements Callback<UserProfile> {

    final SplashScreen splashScreen;

    ReferrerRegisterCallback(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    /**
     * On a transport failure nothing is stored: the loading layout is hidden and the retry button
     * is made visible.
     */
    @Override
    public void onFailure(Call<UserProfile> call, Throwable t) {
        splashScreen.progressDialog.dismiss();
        Toast.makeText(splashScreen, splashScreen.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
        splashScreen.loadLayout.setVisibility(View.INVISIBLE);
        splashScreen.retryButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
        if (response.code() == 200) {

            splashScreen.progressDialog.dismiss();
            // A missing body or failing getter is caught, so the fields keep whatever they held
            // before, and the preference writes below still run with those values.
            try {
                splashScreen.sessionToken = response.body().getRefCode();
                splashScreen.providerName = response.body().getTokenAuth();
                splashScreen.deviceId = response.body().getProvider();
                splashScreen.referralCode = response.body().getPlayersId();
                splashScreen.counter = response.body().getId();
                splashScreen.initialized = response.body().isVerified();


            } catch (Exception e) {
                e.printStackTrace();
            }

            // The phoneNumber key gets SplashScreen's defaultId, not a value from this response.
            splashScreen.appPrefsEditor.putString("idOnesignalServer", splashScreen.referralCode);
            splashScreen.appPrefsEditor.putString("token_authentication", splashScreen.providerName);
            splashScreen.appPrefsEditor.putString("phoneNumber", splashScreen.defaultId);
            splashScreen.appPrefsEditor.putString("refferal_code", splashScreen.sessionToken);
            splashScreen.appPrefsEditor.putString("providerName", splashScreen.deviceId);
            splashScreen.appPrefsEditor.putInt("userId", splashScreen.counter);
            // commit writes synchronously, so these values are on disk before the delayed redirect
            // runs.
            splashScreen.appPrefsEditor.commit();


            // VERIF lives in its own preference store; if the try above failed, initialized keeps
            // its earlier value.
            splashScreen.verifPrefsEditor.putBoolean("VERIF", splashScreen.initialized);
            splashScreen.verifPrefsEditor.apply();

            // new Handler() binds to the current thread's looper, which is the main thread for
            // Retrofit callbacks on Android, so the redirect runs there after splashDelayMs
            // milliseconds.
            new Handler().postDelayed(new DelayedAccessibilityRedirect(this), SplashScreen.splashDelayMs);


        } else if (response.code() == 503) {
            // A 503 and a 404 share a title and message but use separate listeners, each of which
            // finishes the splash; no retry button is shown.
            AlertDialog alertDialog = new AlertDialog.Builder(splashScreen).create();
            alertDialog.setTitle(splashScreen.getString(R.string.title_dialog_maintenance));
            alertDialog.setCancelable(false);
            alertDialog.setMessage(splashScreen.getString(R.string.sistem_maintenance));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, splashScreen.getString(R.string.button_dialog_tutup), new RegisterUnavailableListener(this));
            splashScreen.progressDialog.dismiss();
            alertDialog.show();


        } else if (response.code() == 404) {
            AlertDialog alertDialog = new AlertDialog.Builder(splashScreen).create();
            alertDialog.setTitle(splashScreen.getString(R.string.title_dialog_maintenance));
            alertDialog.setCancelable(false);
            alertDialog.setMessage(splashScreen.getString(R.string.sistem_maintenance));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, splashScreen.getString(R.string.button_dialog_tutup), new RegisterNotFoundListener(this));
            splashScreen.progressDialog.dismiss();
            alertDialog.show();
        } else {
            // Any other code parses the error body as ErrorResponse and toasts its message. Read
            // or parse failures, including a null error body, show the failure wording and the
            // retry button.
            splashScreen.progressDialog.dismiss();
            try {
                Gson gson = new GsonBuilder()
                        .create();

                ErrorResponse error = new ErrorResponse();

                try {
                    error = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                    // When the error body parses, the message is only toasted: the loading layout
                    // stays and no retry button appears.
                    Toast.makeText(splashScreen, error.getMessage(), Toast.LENGTH_SHORT).show();

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(splashScreen, splashScreen.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
                    splashScreen.loadLayout.setVisibility(View.INVISIBLE);
                    splashScreen.retryButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(splashScreen, splashScreen.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
                splashScreen.loadLayout.setVisibility(View.INVISIBLE);
                splashScreen.retryButton.setVisibility(View.VISIBLE);
            }


        }

    }
}

/*
 * Handles a profile sync answer. On a 200 it copies the returned profile into SplashScreen fields
 * and commits them to the app preferences under the same keys ReferrerRegisterCallback uses. A
 * 401, 500 or 404 toasts the maintenance wording, and other statuses do nothing. No navigation,
 * dialog or retry button follows any outcome.
 */
package com.torrezo.apc_lap003.telkowallet.splashscreen;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.user.session.UserProfile;

class SyncCallback implements Callback<UserProfile> {


    private final SplashScreen splashScreen;

    SyncCallback(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void onFailure(Call<UserProfile> call, Throwable t) {
        // A transport failure only shows a toast, and the progress dialog and layout are left as
        // they are.
        Toast.makeText(splashScreen, splashScreen.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
        // There is no try block here, so a null body throws. The VERIF flag is not written, unlike
        // in ReferrerRegisterCallback.
        if (response.code() == 200) {

            //get data from endpoint
            splashScreen.sessionToken = response.body().getRefCode();
            splashScreen.providerName = response.body().getTokenAuth();
            splashScreen.deviceId = response.body().getProvider();
            splashScreen.referralCode = response.body().getPlayersId();
            splashScreen.counter = response.body().getId();


            //put data from endpoint to sharedPreferences
            splashScreen.appPrefsEditor.putString("idOnesignalServer", splashScreen.referralCode);
            splashScreen.appPrefsEditor.putString("token_authentication", splashScreen.providerName);
            // defaultId, not the response, supplies the phone number.
            splashScreen.appPrefsEditor.putString("phoneNumber", splashScreen.defaultId);
            splashScreen.appPrefsEditor.putString("refferal_code", splashScreen.sessionToken);
            splashScreen.appPrefsEditor.putString("providerName", splashScreen.deviceId);
            splashScreen.appPrefsEditor.putInt("userId", splashScreen.counter);
            // commit writes synchronously on the calling thread before this method returns.
            splashScreen.appPrefsEditor.commit();


        } else if (response.code() == 401) {
            // A 401, 500 or 404 gets the same toast; any other non-200 status falls through
            // without feedback.
            Toast.makeText(splashScreen, splashScreen.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();

        } else if (response.code() == 500) {
            Toast.makeText(splashScreen, splashScreen.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
        } else if (response.code() == 404) {
            Toast.makeText(splashScreen, splashScreen.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
        }


    }
}

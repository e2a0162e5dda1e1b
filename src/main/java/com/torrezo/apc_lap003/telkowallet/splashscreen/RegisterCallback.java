/*
 * Handles the registration reply for SplashRegistrar: a 200 copies the returned profile into
 * SplashRegistrar's static fields and saves them through its app preferences editor. Failures do
 * nothing. Because idOnesignalServer is saved only on success, a later initRegistration still
 * finds it unset and sends again.
 */
package com.torrezo.apc_lap003.telkowallet.splashscreen;

import retrofit2.Response;

import com.torrezo.apc_lap003.telkowallet.user.session.UserProfile;

final class RegisterCallback implements retrofit2.Callback<UserProfile> {
    @Override
    public void onFailure(retrofit2.Call<UserProfile> call, Throwable t) {
    }

    @Override
    public void onResponse(retrofit2.Call<UserProfile> call, Response<UserProfile> response) {
        // Only when code() returns 200 are values saved. The other listed values are received and
        // dropped.
        if (response.code() == 200) {
            SplashRegistrar.referralCode = response.body().getRefCode();
            SplashRegistrar.authToken = response.body().getTokenAuth();
            SplashRegistrar.providerName = response.body().getProvider();
            SplashRegistrar.oneSignalServerId = response.body().getPlayersId();
            SplashRegistrar.userId = response.body().getId();
            // appPrefsEditor is set by SplashRegistrar.initRegistration, so that must have run
            // before this reply arrives.
            SplashRegistrar.appPrefsEditor.putString("idOnesignalServer", SplashRegistrar.oneSignalServerId);
            SplashRegistrar.appPrefsEditor.putString("token_authentication", SplashRegistrar.authToken);
            SplashRegistrar.appPrefsEditor.putString("phoneNumber", SplashRegistrar.phoneNumber);
            SplashRegistrar.appPrefsEditor.putString("refferal_code", SplashRegistrar.referralCode);
            SplashRegistrar.appPrefsEditor.putString("providerName", SplashRegistrar.providerName);
            SplashRegistrar.appPrefsEditor.putInt("userId", SplashRegistrar.userId);
            // commit() writes all six values to disk before returning, rather than queueing them
            // as apply() does.
            SplashRegistrar.appPrefsEditor.commit();
        } else if (response.code() == 401) {

        } else if (response.code() == 500) {

        } else if (response.code() == 404) {

        }
    }
}

package com.torrezo.apc_lap003.telkowallet.splashscreen;

import c.aw;

import com.torrezo.apc_lap003.telkowallet.user.session.UserProfile;

/**
 * Persists the registration result. Failures and responses other than 200 change nothing, so the
 * next initRegistration sends again.
 */
final class RegisterCallback implements c.k<UserProfile> {
    @Override
    public void onFailure(c.h<UserProfile> call, Throwable t) {
    }

    @Override
    public void onResponse(c.h<UserProfile> call, aw<UserProfile> response) {
        // Only when a() returns 200 are values saved. The other listed values are received and
        // dropped.
        if (response.a() == 200) {
            SplashRegistrar.referralCode = response.c().getRefCode();
            SplashRegistrar.authToken = response.c().getTokenAuth();
            SplashRegistrar.providerName = response.c().getProvider();
            SplashRegistrar.oneSignalServerId = response.c().getPlayersId();
            SplashRegistrar.userId = response.c().getId();
            SplashRegistrar.appPrefsEditor.putString("idOnesignalServer", SplashRegistrar.oneSignalServerId);
            SplashRegistrar.appPrefsEditor.putString("token_authentication", SplashRegistrar.authToken);
            // phoneNumber is written exactly as SplashRegistrar holds it; no code shown here
            // assigns it.
            SplashRegistrar.appPrefsEditor.putString("phoneNumber", SplashRegistrar.phoneNumber);
            SplashRegistrar.appPrefsEditor.putString("refferal_code", SplashRegistrar.referralCode);
            SplashRegistrar.appPrefsEditor.putString("providerName", SplashRegistrar.providerName);
            SplashRegistrar.appPrefsEditor.putInt("userId", SplashRegistrar.userId);
            // commit writes synchronously, so the token is stored before this callback returns.
            SplashRegistrar.appPrefsEditor.commit();
        } else if (response.a() == 401) {

        } else if (response.a() == 500) {

        } else if (response.a() == 404) {

        }
    }
}

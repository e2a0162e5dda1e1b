/*
 * Subclass of RetrofitClient that holds a SplashScreen reference and returns the parent's Retrofit
 * from retrofit() unchanged.
 */
package com.torrezo.apc_lap003.telkowallet.splashscreen;

import retrofit2.Retrofit;

import com.torrezo.telkowallet.application.RetrofitClient;

class SplashScreenApiHolder extends RetrofitClient {
    private final SplashScreen splashScreen;

    SplashScreenApiHolder(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public Retrofit retrofit() {
        return super.retrofit();
    }
}

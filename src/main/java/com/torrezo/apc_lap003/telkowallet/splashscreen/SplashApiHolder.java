/*
 * RetrofitProvider subclass that returns the parent's Retrofit unchanged; SplashRegistrar uses it
 * as its static API client.
 */
package com.torrezo.apc_lap003.telkowallet.splashscreen;

import retrofit2.Retrofit;

import com.torrezo.telkowallet.application.RetrofitProvider;

final class SplashApiHolder extends RetrofitProvider {
    @Override
    public Retrofit retrofit() {
        return super.retrofit();
    }
}

package com.torrezo.apc_lap003.telkowallet.splashscreen;

import c.ax;

import com.torrezo.telkowallet.application.RetrofitProvider;

/**
 * Adds nothing; it only delegates to RetrofitProvider.retrofit().
 */
final class SplashApiHolder extends RetrofitProvider {
    @Override
    public ax retrofit() {
        return super.retrofit();
    }
}

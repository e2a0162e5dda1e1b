/*
 * Wraps RetrofitProvider for the balance screen and keeps a reference to the fragment; retrofit()
 * returns whatever the superclass builds.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import com.torrezo.telkowallet.application.RetrofitProvider;

import retrofit2.Retrofit;

class PulsaApplication extends RetrofitProvider {
    final RincianSaldoFragment fragment;

    PulsaApplication(RincianSaldoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Retrofit retrofit() {
        return super.retrofit();
    }
}

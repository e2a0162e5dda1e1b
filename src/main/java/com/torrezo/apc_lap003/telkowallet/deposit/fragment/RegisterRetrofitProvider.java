/*
 * Supplies BeforeRegisterFragment's Retrofit instance by passing retrofit() straight through to
 * RetrofitProvider, while holding the fragment it was created for.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import com.torrezo.telkowallet.application.RetrofitProvider;

import retrofit2.Retrofit;

class RegisterRetrofitProvider extends RetrofitProvider {
    final BeforeRegisterFragment fragment;

    RegisterRetrofitProvider(BeforeRegisterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public Retrofit retrofit() {
        return super.retrofit();
    }
}

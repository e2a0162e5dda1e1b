/*
 * RetrofitProvider subclass that HomePage uses as its Retrofit source. Its retrofit() returns the
 * parent's instance unchanged.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa;

import com.torrezo.telkowallet.application.RetrofitProvider;

import retrofit2.Retrofit;

class HomePageApiClient extends RetrofitProvider {
    private final HomePage homePage;

    HomePageApiClient(HomePage homePage) {
        super();
        this.homePage = homePage;
    }

    @Override
    public Retrofit retrofit() {
        return super.retrofit();
    }
}

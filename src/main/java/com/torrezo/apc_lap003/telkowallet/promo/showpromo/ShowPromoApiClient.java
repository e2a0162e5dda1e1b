/*
 * RetrofitProvider subclass that ShowPromo uses as its Retrofit source. Its retrofit() returns the
 * instance built by RetrofitProvider.
 */
package com.torrezo.apc_lap003.telkowallet.promo.showpromo;

import com.torrezo.telkowallet.application.RetrofitProvider;

import retrofit2.Retrofit;

class ShowPromoApiClient extends RetrofitProvider {
    private final ShowPromo showPromo;

    ShowPromoApiClient(ShowPromo showPromo) {
        super();
        this.showPromo = showPromo;
    }

    @Override
    public Retrofit retrofit() {
        return super.retrofit();
    }
}

/*
 * Supplies the promo fragment's Retrofit instance; it holds the fragment, but retrofit() returns
 * whatever the base RetrofitProvider builds.
 */
package com.torrezo.apc_lap003.telkowallet.promo.fragment;

import retrofit2.Retrofit;

import com.torrezo.telkowallet.application.RetrofitProvider;

class PromoRetrofitProvider extends RetrofitProvider {
    final PromoFragment fragment;
    PromoRetrofitProvider(final PromoFragment f) {
        super();
        fragment = f;
    }

    @Override
    public Retrofit retrofit() {
        return super.retrofit();
    }
}

/*
 * Exposes the Retrofit instance built by RetrofitProvider unchanged. Each RewardWebFragment
 * creates one and builds its ApiService from it.
 */
package com.torrezo.apc_lap003.telkowallet.luckydraw;

import retrofit2.Retrofit;

import com.torrezo.telkowallet.application.RetrofitProvider;

class RetrofitApiClient extends RetrofitProvider {
    final RewardWebFragment fragment;

    RetrofitApiClient(RewardWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Retrofit retrofit() {
        return super.retrofit();
    }
}

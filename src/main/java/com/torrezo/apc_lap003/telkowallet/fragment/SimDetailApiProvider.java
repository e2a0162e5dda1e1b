/*
 * Supplies the Retrofit client for SimDetailFragment by returning RetrofitProvider's instance
 * unchanged.
 */
package com.torrezo.apc_lap003.telkowallet.fragment;

import retrofit2.Retrofit;

import com.torrezo.telkowallet.application.RetrofitProvider;

class SimDetailApiProvider extends RetrofitProvider {

    final SimDetailFragment fragment;

    SimDetailApiProvider(SimDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Retrofit retrofit() {
        return super.retrofit();
    }
}

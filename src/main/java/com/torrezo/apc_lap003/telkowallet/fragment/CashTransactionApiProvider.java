/*
 * Supplies the Retrofit client for CashTransactionFragment's requests. retrofit() returns what
 * RetrofitProvider gives unchanged, so all client setup lives in that base class.
 */
package com.torrezo.apc_lap003.telkowallet.fragment;

import retrofit2.Retrofit;

import com.torrezo.telkowallet.application.RetrofitProvider;

class CashTransactionApiProvider extends RetrofitProvider {
    final CashTransactionFragment fragment;

    CashTransactionApiProvider(CashTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Retrofit retrofit() {
        return super.retrofit();
    }
}

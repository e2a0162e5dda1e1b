/*
 * Retrofit source for the deposit request: it returns the inherited RetrofitProvider instance
 * unchanged and only keeps a reference to its DepositFragment.
 */
package com.torrezo.apc_lap003.telkowallet.isipulsa.deposit;

import retrofit2.Retrofit;

import com.torrezo.telkowallet.application.RetrofitProvider;

class DepositApiClient extends RetrofitProvider {
    final DepositFragment fragment;
    DepositApiClient(DepositFragment depositFragment) {
        fragment = depositFragment;
    }

    @Override
    public Retrofit retrofit() {
        return super.retrofit();
    }
}

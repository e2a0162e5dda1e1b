/*
 * Supplies the Retrofit instance from RetrofitProvider unchanged, keeping a reference to the
 * BalanceFragment it was created for.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import com.torrezo.telkowallet.application.RetrofitProvider;

class ApiRetrofitProvider extends RetrofitProvider {
    final BalanceFragment balanceFragment;

    ApiRetrofitProvider(BalanceFragment fragment) {
        balanceFragment = fragment;
    }

    @Override
    public retrofit2.Retrofit retrofit() {
        return super.retrofit();
    }
}

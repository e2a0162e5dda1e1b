/*
 * Supplies DepositAmountFragment's Retrofit instance by returning RetrofitProvider's own
 * retrofit() result unchanged.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import com.torrezo.telkowallet.application.RetrofitProvider;

class DefaultApiClient extends RetrofitProvider {
    final DepositAmountFragment fragment;

    DefaultApiClient(DepositAmountFragment depositamountfragment){
        fragment = depositamountfragment;
    }

    @Override
    public retrofit2.Retrofit retrofit(){
        return super.retrofit();
    }
}

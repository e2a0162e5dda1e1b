/*
 * Supplies the Retrofit instance SkipDialog uses for its requests by passing straight through to
 * RetrofitProvider, while keeping a reference to the SkipDialog that built it.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.dialog;

import retrofit2.Retrofit;

import com.torrezo.telkowallet.application.RetrofitProvider;

class DepositApiClient extends RetrofitProvider{
  final SkipDialog skipDialog;

  DepositApiClient( SkipDialog skipDialog) {
    this.skipDialog = skipDialog;
  }

  @Override
  public Retrofit retrofit() {
    return super.retrofit();
  }
}

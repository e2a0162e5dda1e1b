package com.torrezo.apc_lap003.telkowallet.deposit.dialog;

import c.ax;

import com.torrezo.telkowallet.application.RetrofitProvider;

class DepositApiClient extends RetrofitProvider{
  final SkipDialog skipDialog;

  DepositApiClient( SkipDialog skipDialog) {
    this.skipDialog = skipDialog;
  }

  @Override
  public ax retrofit() {
    return super.retrofit();
  }
}

/*
 * RetrofitProvider subclass that RewardFragment creates for its API calls; it keeps a reference to
 * that fragment, and its retrofit() returns the parent's instance unchanged.
 */
package com.torrezo.apc_lap003.telkowallet.luckydraw;

import retrofit2.Retrofit;

import com.torrezo.telkowallet.application.RetrofitProvider;

class ApiClientHolder extends RetrofitProvider {
  private final RewardFragment rewardFragment;

  ApiClientHolder(RewardFragment holder) {
    this.rewardFragment = holder;
  }

  @Override public Retrofit retrofit() {
    return super.retrofit();
  }
}

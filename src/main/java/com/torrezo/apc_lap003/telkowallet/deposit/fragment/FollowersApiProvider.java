/*
 * Extends RetrofitProvider, keeps a FollowersFragment reference, and returns the parent's Retrofit
 * instance unchanged.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import com.torrezo.telkowallet.application.RetrofitProvider;

import retrofit2.Retrofit;

class FollowersApiProvider extends RetrofitProvider {
    final FollowersFragment fragment;

    FollowersApiProvider(FollowersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Retrofit retrofit() {
        return super.retrofit();
    }
}

/*
 * Supplies the Retrofit instance the notification fragment uses to build its ApiService, returning
 * RetrofitProvider's own retrofit() unchanged.
 */
package com.torrezo.apc_lap003.telkowallet.notification.fragment;

import retrofit2.Retrofit;

import com.torrezo.telkowallet.application.RetrofitProvider;

class ApiHolder extends RetrofitProvider {
    final NotificationFragment fragment;

    ApiHolder(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Retrofit retrofit() {
        return super.retrofit();
    }
}

/*
 * Supplies IsiPulsaFragment's Retrofit instance by returning RetrofitProvider's retrofit()
 * unchanged, and holds a reference to that fragment.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import com.torrezo.telkowallet.application.RetrofitProvider;

class PhoneRetrofitFragment extends RetrofitProvider {

    final IsiPulsaFragment fragment;

    PhoneRetrofitFragment(IsiPulsaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public retrofit2.Retrofit retrofit() {
        return super.retrofit();
    }

}

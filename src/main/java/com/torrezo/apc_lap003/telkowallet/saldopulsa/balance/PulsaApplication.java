package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import com.torrezo.telkowallet.application.RetrofitProvider;

import c.ax;

/**
 * Only delegates to the superclass; the fragment reference is held but never used.
 */
class PulsaApplication extends RetrofitProvider {
    final RincianSaldoFragment fragment;

    PulsaApplication(RincianSaldoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ax retrofit() {
        return super.retrofit();
    }
}

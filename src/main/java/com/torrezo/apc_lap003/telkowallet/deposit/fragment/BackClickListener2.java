package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final BeforeRegisterFragment fragment;

    BackClickListener2(BeforeRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getFragmentManager().popBackStack();
    }
}

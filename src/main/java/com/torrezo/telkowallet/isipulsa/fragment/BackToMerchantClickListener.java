/*
 * Handles btnNominalLebihKecil of SaldoTidakCukupFragment, and acts only when trigerKembali is
 * exactly empty.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.view.View;

class BackToMerchantClickListener implements View.OnClickListener {
    final SaldoTidakCukupFragment fragment;

    BackToMerchantClickListener(SaldoTidakCukupFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // A null trigerKembali, which getString gives for a missing argument, makes the click do
        // nothing.
        if("".equals(this.fragment.trigerKembali)){
            this.fragment.getFragmentManager().popBackStack();
            // clear() drops every key in AOP_PREFS_REDIRECT_ISI_KAS, including the value
            // onCreateView wrote there.
            this.fragment.redirectIsiKasEditor.clear();
            this.fragment.redirectIsiKasEditor.apply();
        }
    }
}

/*
 * Click handler that closes the ShowPromo activity it was given by calling its finish method.
 */
package com.torrezo.apc_lap003.telkowallet.promo.showpromo;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    private final ShowPromo showPromo;

    BackClickListener(ShowPromo showPromo) {
        this.showPromo = showPromo;
    }

    @Override
    public void onClick(View v) {
        showPromo.finish();
    }

}

package com.torrezo.apc_lap003.telkowallet.saldopulsa;

import android.view.View;
import android.widget.Toast;

import c.aw;
import c.h;
import c.k;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model.PassStatusResponse;

class BalanceVisibilityCallback implements k<PassStatusResponse> {
    final HomePage homePage;

    BalanceVisibilityCallback(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onFailure(h<PassStatusResponse> call, Throwable t) {
        Toast.makeText(homePage, homePage.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(h<PassStatusResponse> call, aw<PassStatusResponse> response) {
        if (response.b()) {
            homePage.isReady = response.c().a();
            // popupImage stays hidden if either the server flag or the static promoClicked is
            // true. It is shown only when both are false.
            if (homePage.isReady || HomePage.promoClicked) {
                homePage.popupImage.setVisibility(View.GONE);
            } else {
                homePage.popupImage.setVisibility(View.VISIBLE);
            }
        } else if (response.a() == 404) {
            // Only 404 and 500 produce a message. A failure or any other code leaves popupImage as
            // it was.
            Toast.makeText(homePage, homePage.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
        } else if (response.a() == 500) {
            Toast.makeText(homePage, homePage.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();

        }
    }
}

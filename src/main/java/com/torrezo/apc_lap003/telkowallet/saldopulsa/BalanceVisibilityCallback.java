/*
 * Asks for the pass status and keeps the answer in homePage.isReady. The popup image is shown only
 * when the status is not set and no promo has been clicked. Network failures and 404 or 500
 * replies show a toast. Other error codes leave the popup as it was.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa;

import android.view.View;
import android.widget.Toast;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model.PassStatusResponse;

class BalanceVisibilityCallback implements Callback<PassStatusResponse> {
    final HomePage homePage;

    BalanceVisibilityCallback(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onFailure(Call<PassStatusResponse> call, Throwable t) {
        Toast.makeText(homePage, homePage.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<PassStatusResponse> call, Response<PassStatusResponse> response) {
        if (response.isSuccessful()) {
            homePage.isReady = response.body().isPass();
            // Either flag hides the popup: isReady true or the static promoClicked true gives
            // GONE, and only both false give VISIBLE.
            if (homePage.isReady || HomePage.promoClicked) {
                homePage.popupImage.setVisibility(View.GONE);
            } else {
                homePage.popupImage.setVisibility(View.VISIBLE);
            }
        } else if (response.code() == 404) {
            Toast.makeText(homePage, homePage.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
        } else if (response.code() == 500) {
            Toast.makeText(homePage, homePage.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();

        }
    }
}

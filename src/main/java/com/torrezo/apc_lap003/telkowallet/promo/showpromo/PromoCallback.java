package com.torrezo.apc_lap003.telkowallet.promo.showpromo;

import android.view.View;
import android.widget.Toast;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.promo.showpromo.model.PromoDetail;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the promo detail reply by writing directly into ShowPromo's package-visible fields.
 */
class PromoCallback implements Callback<PromoDetail> {
    private final ShowPromo showPromo;

    PromoCallback(ShowPromo showPromo) {
        this.showPromo = showPromo;
    }

    /**
     * This method if failure sending request to server.
     * @param call send promo request has pramoId.
     * @param t the cause of the failure.
     */
    @Override
    public void onFailure(Call<PromoDetail> call, Throwable t) {
        showPromo.loadingManager.dismiss();
        Toast.makeText(showPromo, showPromo.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
    }

    /**
     * This method show promo response .
     * @param call send promo request has promoId.
     * @param response if success response is content, periode and image url.
     */
    @Override
    public void onResponse(Call<PromoDetail> call, Response<PromoDetail> response) {
        // Only 200 fills the views. Any other code falls through to the last branch.
        if (response.code() == 200) {
            showPromo.loadingManager.dismiss();
            String description = response.body().getContent();
            String period = response.body().getPeriode();
            // The URL is kept on the activity as well as being loaded below.
            showPromo.imageUrl = response.body().getImageUrl();

            // Only null hides the image. Any non-null URL is passed to Picasso.
            if (showPromo.imageUrl == null) {
                showPromo.promoImage.setVisibility(View.GONE);
            } else {
                showPromo.promoImage.setVisibility(View.VISIBLE);
                // The same drawable is shown while the image loads and if the load fails.
                Picasso
                        .with(showPromo.context)
                        .load(showPromo.imageUrl)
                        .placeholder(R.drawable.promo_img)
                        .error(R.drawable.promo_img)
                        .into(showPromo.promoImage);
            }

            // A null content or period shows as empty text.
            showPromo.descriptionView.setText(description);
            showPromo.periodView.setText(period);

        } else if (response.code() == 401) {
            showPromo.loadingManager.dismiss();
            // 401, 404 and 500 all show the same maintenance message.
            Toast.makeText(showPromo, showPromo.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();

        } else if (response.code() == 500) {
            showPromo.loadingManager.dismiss();
            Toast.makeText(showPromo, showPromo.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();

        } else if (response.code() == 404) {
            showPromo.loadingManager.dismiss();
            Toast.makeText(showPromo, showPromo.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();

        } else {
            showPromo.loadingManager.dismiss();
            Toast.makeText(showPromo, showPromo.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
        }
    }
}

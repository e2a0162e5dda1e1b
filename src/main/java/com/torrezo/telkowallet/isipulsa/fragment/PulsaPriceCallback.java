/*
 * Handles the price-list reply for the pulsa nominal picker. On a successful reply it hides the
 * progress view, shows the picker and buy button, and copies the price and top-up code of each of
 * the five nominals into the fragment. It then formats each price and writes it after a currency
 * prefix into five labels. Any other code only hides the progress view. A network failure also
 * hides it and shows a fixed toast while the fragment has an activity.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.view.View;
import android.widget.Toast;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.isipulsa.model.PulsaPriceList;

import java.text.DecimalFormat;

class PulsaPriceCallback implements retrofit2.Callback<PulsaPriceList>{
    final PilihNominalFragment fragment;
    PulsaPriceCallback(final PilihNominalFragment f) {
        fragment = f;
    }

    @Override
    public void onFailure(retrofit2.Call<PulsaPriceList> call, Throwable t) {
        // Hidden before the activity check, so it runs even after the fragment has lost its
        // activity.
        fragment.indoProgress.setVisibility(View.GONE);
        if (fragment.getActivity() == null) return;
        Toast.makeText(fragment.getActivity(),"Jaringan Anda bermasalah, tolong coba lagi",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(retrofit2.Call<PulsaPriceList> call, retrofit2.Response<PulsaPriceList> response) {

        // isSuccessful is true for any 2xx code, not only 200.
        if(response.isSuccessful()) {
            fragment.indoProgress.setVisibility(View.GONE);
            fragment.nominalPickerLayout.setVisibility(View.VISIBLE);
            // The picker and button stay hidden on every other path, so the user can only pick
            // once a successful reply has filled the fields below.
            fragment.buyButton.setVisibility(View.VISIBLE);
            // Each of the five nominal entries gives two values: its first value goes to a price
            // field and its second to a topUpCode field.
            fragment.price5k = response.body().getPulsa5().getPrice();
            fragment.price10k = response.body().getPulsa10().getPrice();
            fragment.price25k = response.body().getPulsa25().getPrice();
            fragment.price50k = response.body().getPulsa50().getPrice();
            fragment.price100k = response.body().getPulsa100().getPrice();
            fragment.topUpCode5k = response.body().getPulsa5().getTopupCode();
            fragment.topUpCode10k = response.body().getPulsa10().getTopupCode();
            fragment.topUpCode25k = response.body().getPulsa25().getTopupCode();
            fragment.topUpCode50k = response.body().getPulsa50().getTopupCode();
            fragment.topUpCode100k = response.body().getPulsa100().getTopupCode();

            // The labels show the reply's prices, the ones charged. The pattern's
            // grouping separator follows the default locale, and the replace below turns every dot
            // into a comma. For example, in a locale that groups with dots, 5500 is formatted as
            // "5.500" and shown as "5,500".
            fragment.formattedPrice5k = new DecimalFormat("#,###.##").format(fragment.price5k);
            fragment.formattedPrice10k = new DecimalFormat("#,###.##").format(fragment.price10k);
            fragment.formattedPrice25k = new DecimalFormat("#,###.##").format(fragment.price25k);
            fragment.formattedPrice50k = new DecimalFormat("#,###.##").format(fragment.price50k);
            fragment.formattedPrice100k = new DecimalFormat("#,###.##").format(fragment.price100k);

            // The fields above are already filled, so they keep the reply's values even when the
            // labels can no longer be set.
            if (fragment.getActivity() == null) return;
            // The prefix comes from a string resource and is joined to the formatted price without
            // a space of its own.
            fragment.price5Text.setText(fragment.getActivity().getString(R.string.hargabuttonisipulsarp) + fragment.formattedPrice5k.replace(".", ","));
            fragment.price10Text.setText(fragment.getActivity().getString(R.string.hargabuttonisipulsarp) + fragment.formattedPrice10k.replace(".", ","));
            fragment.price25Text.setText(fragment.getActivity().getString(R.string.hargabuttonisipulsarp) + fragment.formattedPrice25k.replace(".", ","));
            fragment.price50Text.setText(fragment.getActivity().getString(R.string.hargabuttonisipulsarp) + fragment.formattedPrice50k.replace(".", ","));
            fragment.price100Text.setText(fragment.getActivity().getString(R.string.hargabuttonisipulsarp) + fragment.formattedPrice100k.replace(".", ","));
        }
        else if(response.code() == 404) {
            // 404, 500 and any other code only hide the progress view; no message is shown and the
            // fields keep their earlier values.
            fragment.indoProgress.setVisibility(View.GONE);
        }
        else if(response.code() == 500) {
            fragment.indoProgress.setVisibility(View.GONE);
        }
        else {
            //response lain
            fragment.indoProgress.setVisibility(View.GONE);
        }

    }
}

/*
 * Selects the 100,000 nominal on PilihNominalFragment when clicked. It stores that option's
 * amount, price and top-up code in the fragment's selected fields, then restyles the five option
 * rows so that only the 100 row looks pressed.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.graphics.Color;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

class NominalResetClickListener implements View.OnClickListener {

    final PilihNominalFragment fragment;

    NominalResetClickListener(PilihNominalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // A non-zero selectedNominal lets PilihNominalTopUpClickListener go ahead instead of showing the
        // choose-nominal toast. selectedPrice takes price100k, the same value that is sent as
        // "price100".
        fragment.selectedNominal = 100000;
        fragment.selectedPrice = fragment.price100k;
        // The top-up code goes with the selection into submitTopUp through
        // PilihNominalTopUpClickListener.
        fragment.selectedTopUpCode = fragment.topUpCode100k;

        // Every row is set, not only the new one, so whichever option was highlighted before
        // returns to the normal shape.
        fragment.nominal5Layout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.shape_nominal));
        fragment.nominal10Layout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.shape_nominal));
        fragment.nominal25Layout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.shape_nominal));
        fragment.nominal50Layout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.shape_nominal));
        fragment.nominal100Layout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.shape_nominal_pressed));

        // Only the chosen option's price row stays visible.
        fragment.price5Layout.setVisibility(View.GONE);
        fragment.price10Layout.setVisibility(View.GONE);
        fragment.price25Layout.setVisibility(View.GONE);
        fragment.price50Layout.setVisibility(View.GONE);
        fragment.price100Layout.setVisibility(View.VISIBLE);

        // Unselected labels turn grey and the selected one white, to match its pressed background.
        fragment.nominal5Text.setTextColor(Color.parseColor("#5A5A5A"));
        fragment.nominal10Text.setTextColor(Color.parseColor("#5A5A5A"));
        fragment.nominal25Text.setTextColor(Color.parseColor("#5A5A5A"));
        fragment.nominal50Text.setTextColor(Color.parseColor("#5A5A5A"));
        fragment.nominal100Text.setTextColor(Color.parseColor("#FFFFFF"));
    }
}

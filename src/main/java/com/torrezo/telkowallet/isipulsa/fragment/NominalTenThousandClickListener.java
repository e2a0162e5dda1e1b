/*
 * Selects the 10000 tier on PilihNominalFragment by copying its nominal, price and top-up code
 * into the selected fields. It then restyles all five tiles so that only the 10000 tile is
 * pressed, only its price row shows, and only its label is #FFFFFF.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.graphics.Color;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

class NominalTenThousandClickListener implements View.OnClickListener {
    final PilihNominalFragment fragment;

    NominalTenThousandClickListener(PilihNominalFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Nominal, price and code are assigned as a set, so they always describe the tier this
        // listener owns.
        fragment.selectedNominal = 10000;
        // This tier copies price10k and topUpCode10k; the other tiers copy different fields.
        fragment.selectedPrice = fragment.price10k;
        fragment.selectedTopUpCode = fragment.topUpCode10k;
        // All five backgrounds are written on each click, which clears whatever tile was
        // highlighted before without tracking it.
        fragment.nominal5Layout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.shape_nominal));
        fragment.nominal10Layout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.shape_nominal_pressed));
        fragment.nominal25Layout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.shape_nominal));
        fragment.nominal50Layout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.shape_nominal));
        fragment.nominal100Layout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.shape_nominal));

        // After this block only price10Layout is visible. The others are GONE and take no layout
        // space.
        fragment.price5Layout.setVisibility(View.GONE);
        fragment.price10Layout.setVisibility(View.VISIBLE);
        fragment.price25Layout.setVisibility(View.GONE);
        fragment.price50Layout.setVisibility(View.GONE);
        fragment.price100Layout.setVisibility(View.GONE);

        // The unselected labels return to #5A5A5A, so repeated taps on different tiles leave one
        // #FFFFFF label.
        fragment.nominal5Text.setTextColor(Color.parseColor("#5A5A5A"));
        fragment.nominal10Text.setTextColor(Color.parseColor("#FFFFFF"));
        fragment.nominal25Text.setTextColor(Color.parseColor("#5A5A5A"));
        fragment.nominal50Text.setTextColor(Color.parseColor("#5A5A5A"));
        fragment.nominal100Text.setTextColor(Color.parseColor("#5A5A5A"));
    }
}

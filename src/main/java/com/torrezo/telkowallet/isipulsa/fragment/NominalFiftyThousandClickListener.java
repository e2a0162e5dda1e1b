/*
 * Selects the 50000 tier on PilihNominalFragment. It copies that tier's nominal, price and top-up
 * code into the fragment's selected fields, then restyles all five tiles so only this one looks
 * pressed, shows its price row and has #FFFFFF text.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.graphics.Color;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

class NominalFiftyThousandClickListener implements View.OnClickListener {
    final PilihNominalFragment fragment;

    NominalFiftyThousandClickListener(PilihNominalFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // The three selected fields are set together from one tier, so code that reads them later
        // sees the last tile tapped.
        fragment.selectedNominal = 50000;
        // The sources for this tier are price50k and topUpCode50k.
        fragment.selectedPrice = fragment.price50k;
        fragment.selectedTopUpCode = fragment.topUpCode50k;
        // Every tile is reset, not just the previous choice, so the outcome doesn't depend on
        // which tile was pressed before.
        fragment.nominal5Layout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.shape_nominal));
        fragment.nominal10Layout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.shape_nominal));
        fragment.nominal25Layout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.shape_nominal));
        fragment.nominal50Layout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.shape_nominal_pressed));
        fragment.nominal100Layout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.shape_nominal));

        // Exactly one price row ends up VISIBLE. GONE also takes the others out of layout so they
        // use no space.
        fragment.price5Layout.setVisibility(View.GONE);
        fragment.price10Layout.setVisibility(View.GONE);
        fragment.price25Layout.setVisibility(View.GONE);
        fragment.price50Layout.setVisibility(View.VISIBLE);
        fragment.price100Layout.setVisibility(View.GONE);

        // Color.parseColor throws IllegalArgumentException on a malformed string, so these must
        // stay in #RRGGBB form.
        fragment.nominal5Text.setTextColor(Color.parseColor("#5A5A5A"));
        fragment.nominal10Text.setTextColor(Color.parseColor("#5A5A5A"));
        fragment.nominal25Text.setTextColor(Color.parseColor("#5A5A5A"));
        fragment.nominal50Text.setTextColor(Color.parseColor("#FFFFFF"));
        fragment.nominal100Text.setTextColor(Color.parseColor("#5A5A5A"));
    }
}

/*
 * Selects the 25000 tier on PilihNominalFragment. The tier's nominal, price and top-up code become
 * the selected values, then all five tiles are restyled so that only the 25000 tile is pressed,
 * shows its price row and has #FFFFFF text.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.graphics.Color;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

class NominalTwentyFiveThousandClickListener implements View.OnClickListener {
    final PilihNominalFragment fragment;

    NominalTwentyFiveThousandClickListener(PilihNominalFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Writing all three selected fields in one click keeps nominal, price and code from
        // different tiers from being mixed.
        fragment.selectedNominal = 25000;
        // The sources for this tier are price25k and topUpCode25k.
        fragment.selectedPrice = fragment.price25k;
        fragment.selectedTopUpCode = fragment.topUpCode25k;
        // Resetting every background means the previously pressed tile needs no separate handling.
        fragment.nominal5Layout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.shape_nominal));
        fragment.nominal10Layout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.shape_nominal));
        fragment.nominal25Layout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.shape_nominal_pressed));
        fragment.nominal50Layout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.shape_nominal));
        fragment.nominal100Layout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.shape_nominal));

        // Exactly one row, price25Layout, stays visible. GONE removes the other four from layout.
        fragment.price5Layout.setVisibility(View.GONE);
        fragment.price10Layout.setVisibility(View.GONE);
        fragment.price25Layout.setVisibility(View.VISIBLE);
        fragment.price50Layout.setVisibility(View.GONE);
        fragment.price100Layout.setVisibility(View.GONE);

        // Only nominal25Text turns #FFFFFF. A malformed color string here would make parseColor
        // throw IllegalArgumentException.
        fragment.nominal5Text.setTextColor(Color.parseColor("#5A5A5A"));
        fragment.nominal10Text.setTextColor(Color.parseColor("#5A5A5A"));
        fragment.nominal25Text.setTextColor(Color.parseColor("#FFFFFF"));
        fragment.nominal50Text.setTextColor(Color.parseColor("#5A5A5A"));
        fragment.nominal100Text.setTextColor(Color.parseColor("#5A5A5A"));
    }
}

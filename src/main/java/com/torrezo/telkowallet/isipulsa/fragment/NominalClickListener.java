/*
 * Selects the 5000 option on PilihNominalFragment. It records the choice in the fragment's fields,
 * then restyles the five nominal tiles so only the 5000 tile looks pressed and only its price row
 * is visible.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.graphics.Color;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

class NominalClickListener implements View.OnClickListener {

    final PilihNominalFragment fragment;

    NominalClickListener(PilihNominalFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Sets 5000 as the chosen nominal, copies price5k into selectedPrice and
        // topUpCode5k into selectedTopUpCode.
        this.fragment.selectedNominal = 5000;
        this.fragment.selectedPrice = this.fragment.price5k;
        this.fragment.selectedTopUpCode = this.fragment.topUpCode5k;
        // The pressed shape goes on the 5000 tile and the plain shape on the other four, which
        // clears the highlight of any earlier choice.
        this.fragment.nominal5Layout.setBackgroundDrawable(this.fragment.getResources().getDrawable(R.drawable.shape_nominal_pressed));
        this.fragment.nominal10Layout.setBackgroundDrawable(this.fragment.getResources().getDrawable(R.drawable.shape_nominal));
        this.fragment.nominal25Layout.setBackgroundDrawable(this.fragment.getResources().getDrawable(R.drawable.shape_nominal));
        this.fragment.nominal50Layout.setBackgroundDrawable(this.fragment.getResources().getDrawable(R.drawable.shape_nominal));
        this.fragment.nominal100Layout.setBackgroundDrawable(this.fragment.getResources().getDrawable(R.drawable.shape_nominal));
        // Only the matching price row stays visible; GONE also takes the others out of the layout.
        this.fragment.price5Layout.setVisibility(View.VISIBLE);
        this.fragment.price10Layout.setVisibility(View.GONE);
        this.fragment.price25Layout.setVisibility(View.GONE);
        this.fragment.price50Layout.setVisibility(View.GONE);
        this.fragment.price100Layout.setVisibility(View.GONE);
        // The chosen tile's text gets the first color and the other tiles the shared unselected
        // color, matching the backgrounds set above.
        this.fragment.nominal5Text.setTextColor(Color.parseColor("#FFFFFF"));
        this.fragment.nominal10Text.setTextColor(Color.parseColor("#5A5A5A"));
        this.fragment.nominal25Text.setTextColor(Color.parseColor("#5A5A5A"));
        this.fragment.nominal50Text.setTextColor(Color.parseColor("#5A5A5A"));
        this.fragment.nominal100Text.setTextColor(Color.parseColor("#5A5A5A"));
    }
}

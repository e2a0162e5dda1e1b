package com.torrezo.telkowallet.isipulsa.fragment;

import android.graphics.Color;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

/**
 * Selects the 5000 nominal tile.
 */
class NominalClickListener implements View.OnClickListener {

    final PilihNominalFragment this$0;

    NominalClickListener(PilihNominalFragment this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View view) {
        // Sets 5000 as the chosen nominal, copies nominalCount into retryCount and
        // lastOperatorCode into lastNumber.
        this.this$0.pendingCount = 5000;
        this.this$0.retryCount = this.this$0.nominalCount;
        this.this$0.lastNumber = this.this$0.lastOperatorCode;
        // Exactly one tile gets the pressed shape and white text and the other four are reset. Any
        // other tile's listener must reset all five the same way.
        this.this$0.nominal5Layout.setBackgroundDrawable(this.this$0.getResources().getDrawable(R.drawable.shape_nominal_pressed));
        this.this$0.nominal10Layout.setBackgroundDrawable(this.this$0.getResources().getDrawable(R.drawable.shape_nominal));
        this.this$0.nominal25Layout.setBackgroundDrawable(this.this$0.getResources().getDrawable(R.drawable.shape_nominal));
        this.this$0.nominal50Layout.setBackgroundDrawable(this.this$0.getResources().getDrawable(R.drawable.shape_nominal));
        this.this$0.nominal100Layout.setBackgroundDrawable(this.this$0.getResources().getDrawable(R.drawable.shape_nominal));
        // Only the price panel for this tile stays visible.
        this.this$0.price5Layout.setVisibility(View.VISIBLE);
        this.this$0.price10Layout.setVisibility(View.GONE);
        this.this$0.price25Layout.setVisibility(View.GONE);
        this.this$0.price50Layout.setVisibility(View.GONE);
        this.this$0.price100Layout.setVisibility(View.GONE);
        this.this$0.nominal5Text.setTextColor(Color.parseColor("#FFFFFF"));
        this.this$0.nominal10Text.setTextColor(Color.parseColor("#5A5A5A"));
        this.this$0.nominal25Text.setTextColor(Color.parseColor("#5A5A5A"));
        this.this$0.nominal50Text.setTextColor(Color.parseColor("#5A5A5A"));
        this.this$0.nominal100Text.setTextColor(Color.parseColor("#5A5A5A"));
    }
}

/*
 * Holds the views of one product tile, looked up once when the holder is made, so AdapterProduct
 * can set the nominal, price, background and price-container visibility on every bind.
 */
package com.torrezo.apc_lap003.telkowallet.isipulsa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrezo.apc_lap003.telkowallet.R;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    TextView nominalText;
    TextView priceText;
    LinearLayout card;
    /**
     * Shown only for the selected tile; AdapterProduct sets it to GONE on all the others.
     */
    RelativeLayout priceContainer;

    public ProductViewHolder(View itemView) {
        super(itemView);

        nominalText = (TextView) itemView.findViewById(R.id.tv_product_nominal);
        priceText = (TextView) itemView.findViewById(R.id.tv_product_price);
        card = (LinearLayout) itemView.findViewById(R.id.ll_product);
        priceContainer = (RelativeLayout) itemView.findViewById(R.id.rl_product_price);
    }
}

/*
 * Backs a RecyclerView of product tiles with single selection: each bind shows an item's nominal
 * and price, and marks the tile at selectedPosition as chosen. ProductClickListener is attached on
 * each bind with the row position. On a tap it reports the item through ItemSelected, stores the
 * position into selectedPosition and calls notifyDataSetChanged, so every tile rebinds and only
 * the new one looks selected.
 */
package com.torrezo.apc_lap003.telkowallet.isipulsa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.isipulsa.model.NominalPrice;

import java.util.ArrayList;

public class AdapterProduct extends RecyclerView.Adapter<ProductViewHolder> {

    Context context;
    ArrayList<NominalPrice> products;
    ItemSelected listener;
    /**
     * -1 means no tile is selected; only ProductClickListener writes this.
     */
    int selectedPosition = -1;

    public AdapterProduct(Context context, ArrayList<NominalPrice> products, ItemSelected listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item, parent, false);
        ProductViewHolder holder = new ProductViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, final int position) {
        holder.nominalText.setText(products.get(position).getNominal());
        holder.priceText.setText("Price "+ products.get(position).getPrice());
        holder.card.setOnClickListener(new ProductClickListener(this, position));

        // Both branches set the background, the price visibility and the text color, because a
        // recycled holder would otherwise keep the styling of the tile it last showed. For
        // example, after position 2 is tapped, only that tile gets the pressed shape, white text
        // and a visible price.
        if (selectedPosition == position) {
            holder.card.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_nominal_pressed));
            holder.priceContainer.setVisibility(View.VISIBLE);
            holder.nominalText.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.card.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_nominal));
            holder.priceContainer.setVisibility(View.GONE);
            holder.nominalText.setTextColor(Color.parseColor("#5A5A5A"));
        }

    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public interface ItemSelected {
        void itemSelected(String number, String name, String price);
    }

}

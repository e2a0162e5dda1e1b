/*
 * Caches the label and the clickable container of one country row, found once per inflated view,
 * so AdapterKodeNegara can bind them without searching the layout again.
 */
package com.torrezo.apc_lap003.telkowallet.isipulsa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrezo.apc_lap003.telkowallet.R;

public class CountryViewHolder extends RecyclerView.ViewHolder {

    TextView labelText;
    RelativeLayout itemContainer;

    public CountryViewHolder(View itemView) {
        super(itemView);

        labelText = (TextView) itemView.findViewById(R.id.tv_item_kode_negara);
        itemContainer = (RelativeLayout) itemView.findViewById(R.id.rl_item_kode_negara);
    }
}

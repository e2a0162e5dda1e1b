/*
 * Caches the date, month, credit and quota text views plus the row container of one SIM row, so
 * binding only writes text. Unlike SimKuotaViewHolder, the four text views are public.
 */
package com.torrezo.apc_lap003.telkowallet.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrezo.apc_lap003.telkowallet.R;

public class SimPulsaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    public TextView dateText,monthText,pulsaText,kuotaText;
    LinearLayout itemLayout;

    public SimPulsaViewHolder(View itemView) {
        super(itemView);

        // The lookups run once per holder, because RecyclerView reuses holders across positions
        // instead of rebuilding them.
        dateText = (TextView) itemView.findViewById(R.id.tgl_rincian);
        monthText = (TextView) itemView.findViewById(R.id.bln_rincian);
        pulsaText = (TextView) itemView.findViewById(R.id.tv_rincian_pulsa);
        kuotaText = (TextView) itemView.findViewById(R.id.tv_rincian_kuota);

        itemLayout = (LinearLayout) itemView.findViewById(R.id.item_sim);
    }

    @Override
    public void onClick(View v) {
    }
}

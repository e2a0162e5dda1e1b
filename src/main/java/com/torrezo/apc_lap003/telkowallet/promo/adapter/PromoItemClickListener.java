/*
 * Handles a tap on a promo row: it saves the tapped item's id on the adapter, stores that id under
 * "idDeskripsi" in the "AOP_PREFSS" preferences file, and then starts ShowPromo.
 */
package com.torrezo.apc_lap003.telkowallet.promo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.api.ItemClickListener;
import com.torrezo.apc_lap003.telkowallet.promo.showpromo.ShowPromo;

class PromoItemClickListener implements ItemClickListener {
    final PromoAdapter adapter;
    PromoItemClickListener(final PromoAdapter a) {
        adapter = a;
    }

    @Override
    public void onItemClick(View v, int pos) {
        adapter.selectedPromoId = adapter.promos.get(pos).getId();
        adapter.prefs = v.getContext().getSharedPreferences("AOP_PREFSS",Context.MODE_PRIVATE);
        adapter.prefsEditor = adapter.prefs.edit();
        adapter.prefsEditor.putInt("idDeskripsi",adapter.selectedPromoId);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the new id can already be read when the activity below starts.
        adapter.prefsEditor.apply();

        Intent intent = new Intent(v.getContext(), ShowPromo.class);
        v.getContext().startActivity(intent);
    }
}

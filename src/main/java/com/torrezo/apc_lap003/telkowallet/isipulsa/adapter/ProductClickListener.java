/*
 * Click handler for a product tile that reports the chosen item and then moves the adapter's
 * selection to its position.
 */
package com.torrezo.apc_lap003.telkowallet.isipulsa.adapter;

import android.view.View;

class ProductClickListener implements View.OnClickListener {

    final int position;
    final AdapterProduct adapter;

    ProductClickListener(AdapterProduct adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        try {
            String nominalText = adapter.products.get(position).getNominal();
            // For example, the nominal "Pulsa 10.000" gives the second token "10.000", which
            // becomes "10000" once dots and commas are removed. A parse failure is caught, so the
            // selection below still changes.
            String nominalSplit = nominalText.split("\\s")[1];
            String nominalNumber = nominalSplit.replace(".","").replace(",","");
            adapter.listener.itemSelected(nominalNumber, adapter.products.get(position).getNominal(), adapter.products.get(position).getPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}

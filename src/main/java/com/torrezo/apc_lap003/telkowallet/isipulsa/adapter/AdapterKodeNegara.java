/*
 * Backs a RecyclerView of country rows: each ValueHolder's value becomes a row label, and each row
 * container gets a CountryClickListener holding this adapter and that item. On a tap, the listener
 * extracts a code from the value and passes it to the ItemSelected callback given at construction.
 * The list is kept by reference, so the row count follows whatever the caller's list holds.
 */
package com.torrezo.apc_lap003.telkowallet.isipulsa.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.isipulsa.model.ValueHolder;

import java.util.ArrayList;

public class AdapterKodeNegara extends RecyclerView.Adapter<CountryViewHolder> {

    Activity activity;
    ArrayList<ValueHolder> countries;
    /**
     * Package-visible so that CountryClickListener can call it directly.
     */
    ItemSelected listener;

    public AdapterKodeNegara(Activity activity, ArrayList<ValueHolder> countries, ItemSelected listener) {
        this.activity = activity;
        this.countries = countries;
        this.listener = listener;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with its parent, so the root layout params from item_kode_negara
        // are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kode_negara, parent, false);
        CountryViewHolder holder = new CountryViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        final ValueHolder country = countries.get(position);
        holder.labelText.setText(country.getValue());
        // A fresh listener on each bind captures the item itself, so a recycled holder never
        // reports the row it showed before.
        holder.itemContainer.setOnClickListener(new CountryClickListener(this, country));
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    public interface ItemSelected {
        void itemSelected(String code);
    }

}

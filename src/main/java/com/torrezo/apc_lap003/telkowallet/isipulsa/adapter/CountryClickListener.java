/*
 * Click handler for a country row that turns the row's value into a bare dialing code and hands it
 * to the adapter's listener.
 */
package com.torrezo.apc_lap003.telkowallet.isipulsa.adapter;

import android.view.View;

import com.torrezo.apc_lap003.telkowallet.isipulsa.model.ValueHolder;

class CountryClickListener implements View.OnClickListener {

    final ValueHolder country;
    final AdapterKodeNegara adapter;

    CountryClickListener(AdapterKodeNegara adapter, ValueHolder country) {
        this.adapter = adapter;
        this.country = country;
    }

    @Override
    public void onClick(View view) {
        String[] countryArray = country.getValue().split("\\s");
        // Takes the second whitespace-separated token and drops parentheses and plus signs, so
        // "Indonesia (+62)" gives "62"; a value without whitespace throws here.
        String countryNumber = countryArray[1].replace("(", "").replace(")", "").replace("+", "");
        adapter.listener.itemSelected(countryNumber);

    }
}

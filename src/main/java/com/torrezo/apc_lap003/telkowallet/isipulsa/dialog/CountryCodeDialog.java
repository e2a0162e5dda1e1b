/*
 * Dialog that lists countries in a RecyclerView and acts as the adapter's ItemSelected callback. A
 * chosen code is prefixed with "+" and passed to IsiPulsaFragment's shared instance, and then the
 * dialog closes.
 */
package com.torrezo.apc_lap003.telkowallet.isipulsa.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.isipulsa.adapter.AdapterKodeNegara;
import com.torrezo.telkowallet.isipulsa.fragment.IsiPulsaFragment;
import com.torrezo.apc_lap003.telkowallet.isipulsa.model.ValueHolder;

import java.util.ArrayList;

public class CountryCodeDialog extends Dialog implements AdapterKodeNegara.ItemSelected {

    private Activity activity;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ArrayList<ValueHolder> countries = new ArrayList<>();

    public CountryCodeDialog(Activity activity, ArrayList<ValueHolder> countries) {
        super(activity);
        this.activity = activity;
        this.countries = countries;
    }

    @Override
    public void itemSelected(String code) {
        // CountryClickListener strips the plus sign, so it is added back here: "62" becomes "+62".
        IsiPulsaFragment.getInstance().showOnUiThread("+"+code);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialo_kode_negara);

        layoutManager = new LinearLayoutManager(activity);

        recyclerView = (RecyclerView) findViewById(R.id.rv_kode_negara);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Uses the list given to the constructor, which replaced the field's initial empty list.
        AdapterKodeNegara adapter = new AdapterKodeNegara(activity, countries, this);

        recyclerView.setAdapter(adapter);

    }
}

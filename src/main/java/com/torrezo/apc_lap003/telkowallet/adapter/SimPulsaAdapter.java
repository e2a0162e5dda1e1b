package com.torrezo.apc_lap003.telkowallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model.items.SimItem;

import java.util.ArrayList;

/**
 * Lists SimItem rows, but only items in SIM slot 1 are bound. RincianSimFragment adds only slot-1
 * items to this list.
 */
public class SimPulsaAdapter extends RecyclerView.Adapter<SimPulsaViewHolder> {

    Context context;
    ArrayList<SimItem> items;
    /**
     * Per-bind scratch values kept on the adapter. They hold only the row bound most recently.
     */
    String[] parts;
    int simType;


    public SimPulsaAdapter(Context context, ArrayList<SimItem> items) {
        this.context=context;
        this.items=items;
    }

    @Override
    public SimPulsaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SimPulsaViewHolder holder, int position) {
        populateViewHolder(holder, position);
    }

    public SimPulsaViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached here; RecyclerView attaches the
        // returned view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_sim_satu, parent, false);
        SimPulsaViewHolder viewHolder2 = new SimPulsaViewHolder(view);
        return viewHolder2;
    }

    /**
     * Fills the view holder with the item at the given position; only items of SIM 1 are shown
     * @param viewHolder The {@link SimPulsaViewHolder} to be updated
     * @param position The position in the adapter
     */
    public void populateViewHolder(SimPulsaViewHolder viewHolder, int position) {
        simType = items.get(position).getSimSlot();

        if (simType == 1) {
            // The date needs at least two whitespace-separated words, and the second needs three
            // or more characters, or binding throws. A second word such as "Maret" shows as "Mar".
            parts = items.get(position).getDate().split("\\s");
            viewHolder.dateText.setText(parts[0]);
            viewHolder.monthText.setText(parts[1].substring(0,3));
            viewHolder.pulsaText.setText(items.get(position).getPulsa()+" ");
            // No quota yet shows the not-checked text, and a quota of "0" shows the no-package
            // text. Any other value is shown with a trailing space.
            if (items.get(position).getKuota() == null){
                viewHolder.kuotaText.setText(R.string.belum_cek_data);
            }else if ("0".equalsIgnoreCase(items.get(position).getKuota())){
                viewHolder.kuotaText.setText(R.string.paket_internet_tidak_ada);
            }else{
                viewHolder.kuotaText.setText(items.get(position).getKuota()+" ");
            }
        }
    }

    /**
     * Adapter's item count: the size of the items ArrayList
     * @return The number of item in the adapter
     */
    @Override
    public int getItemCount() {
        return items.size();
    }
}

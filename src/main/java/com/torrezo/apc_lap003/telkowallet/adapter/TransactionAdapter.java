/*
 * Binds a list of transaction history records to rows of the history layout, one row per record.
 * When a holder is created, the status text's original colours and the status icon's original
 * drawable are saved as view tags. On each bind, the status word selects a fixed colour and icon
 * for a success or a failure; any other status restores the saved defaults, so a recycled row
 * never keeps an earlier row's styling. The list is held by reference, so whoever changes it must
 * call a notify method afterwards.
 */
package com.torrezo.apc_lap003.telkowallet.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model2.HistoryItem;

import java.util.ArrayList;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionViewHolder> {

    Context context;
    /**
     * Shared with the caller, not copied; getItemCount reads its current size on every call.
     */
    ArrayList<HistoryItem> items;

    public TransactionAdapter(Context context, ArrayList<HistoryItem> items) {
        this.context=context;
        this.items=items;
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        populateViewHolder(holder, position);
    }

    public TransactionViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_riwayat_transaksi, parent, false);
        TransactionViewHolder viewHolder2 = new TransactionViewHolder(view);
        // These are saved before any bind changes them, so the else branch in populateViewHolder
        // can restore the layout's defaults after the holder has been recycled.
        viewHolder2.statusText.setTag(viewHolder2.statusText.getTextColors());
        viewHolder2.statusIcon.setTag(viewHolder2.statusIcon.getDrawable());
        return viewHolder2;
    }

    /**
     * Fills the view holder with the item at the given position
     * @param viewHolder The {@link TransactionViewHolder} to be updated
     * @param position The position in the adapter
     */
    public void populateViewHolder(TransactionViewHolder viewHolder, int position) {

        viewHolder.statusText.setText(items.get(position).getStatus());
        // Compares the text just written to the view, case-insensitively, so "Sukses" or "SUKSES"
        // also match. Only "sukses" and "gagal" set a colour and an icon; others get the layout's back.
        if ("sukses".equalsIgnoreCase(viewHolder.statusText.getText().toString())){
            viewHolder.statusText.setTextColor(Color.parseColor("#3ed311"));
            viewHolder.statusIcon.setImageResource(R.drawable.success);
        }else if ("gagal".equalsIgnoreCase(viewHolder.statusText.getText().toString())){
            viewHolder.statusText.setTextColor(Color.parseColor("#f91c4b"));
            viewHolder.statusIcon.setImageResource(R.drawable.failed);
        }else {
            // The casts depend on the tags set in inflateViewHolder. Without this reset, a
            // recycled row that once showed a success would keep that colour and icon for an
            // unknown status.
            viewHolder.statusText.setTextColor((ColorStateList) viewHolder.statusText.getTag());
            viewHolder.statusIcon.setImageDrawable((Drawable) viewHolder.statusIcon.getTag());
        }
        // The remaining fields are written on every bind, so each one overwrites the value left
        // from the holder's previous position.
        viewHolder.nominalText.setText(items.get(position).getNominal());
        viewHolder.dateText.setText(items.get(position).getDate());
        viewHolder.timeText.setText(items.get(position).getTime());
        viewHolder.numberText.setText(items.get(position).getNumber());
        viewHolder.time2Text.setText(items.get(position).getSecondTime());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

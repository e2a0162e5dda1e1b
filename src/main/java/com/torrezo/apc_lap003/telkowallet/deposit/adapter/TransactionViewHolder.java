/*
 * Holds the invoice text, status text and status icon of one transaction row, and forwards taps on
 * the whole row to an ItemClickListener along with the row's position. The adapter fills the views
 * and sets the listener right after constructing the holder.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ItemClickListener;

public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

   ItemClickListener clickListener;
   TextView invoiceText, statusText;
   ImageView statusIcon;

    public TransactionViewHolder(View v) {
        super(v);
        invoiceText=(TextView)v.findViewById(R.id.tv_invoice);
        statusText=(TextView)v.findViewById(R.id.tv_status_transaksi);
        statusIcon=(ImageView)v.findViewById(R.id.img_stat_transaksi);
        v.setOnClickListener(this);
    }

    public void setItemClickListener(ItemClickListener ic) {
        this.clickListener=ic;
    }

    @Override
    public void onClick(View v) {
        // clickListener has to be set before the first tap or this throws NullPointerException;
        // getLayoutPosition gives the position as currently laid out.
        this.clickListener.onItemClick(v, getLayoutPosition());
    }
}
